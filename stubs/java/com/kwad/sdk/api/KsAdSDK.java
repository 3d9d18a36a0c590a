// Stand-in for the Kuaishou ad/content SDK (KsAdSDK): init and the load manager. No network; init succeeds when an appId is set.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdSDK {
  public static final AtomicBoolean sHasInit = new AtomicBoolean(false);
  private static SdkConfig config;
  private static KsLoadManager loadManager;

  public static boolean init(Context context, SdkConfig sdkConfig) {
    if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) return false;
    config = sdkConfig;
    loadManager = new KsLoadManager();
    sHasInit.set(true);
    return true;
  }

  public static boolean start() { return sHasInit.get(); }

  public static String getSDKVersion() { return "3.3.76"; }

  public static String getAppId() { return config == null ? null : config.appId; }

  public static boolean isDebugLogEnable() { return config != null && config.debug; }

  public static KsLoadManager getLoadManager() { return loadManager; }
}
