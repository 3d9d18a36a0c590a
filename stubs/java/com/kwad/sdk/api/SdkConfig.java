// Stand-in for the Kuaishou ad/content SDK (KsAdSDK): init settings.
package com.kwad.sdk.api;

public class SdkConfig {
  final String appId, appName;
  final boolean debug;

  SdkConfig(Builder b) {
    appId = b.appId;
    appName = b.appName;
    debug = b.debug;
  }

  public static class Builder {
    String appId, appName;
    boolean debug;

    public Builder appId(String id) { appId = id; return this; }
    public Builder appName(String name) { appName = name; return this; }
    public Builder debug(boolean d) { debug = d; return this; }
    public SdkConfig build() { return new SdkConfig(this); }
  }
}
