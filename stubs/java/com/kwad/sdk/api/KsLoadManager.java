// Stand-in for the Kuaishou ad/content SDK (KsAdSDK): loads content pages (null for a posId of 0 or less).
package com.kwad.sdk.api;

public class KsLoadManager {
  public KsContentPage loadContentPage(KsScene scene) {
    return scene == null || scene.posId <= 0 ? null : new KsContentPage(scene);
  }
}
