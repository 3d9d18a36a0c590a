// Stand-in for the Umeng common SDK (UMConfigure): pre-init, policy grant and init; after init with the policy
// granted, getUMIDString gives a stable id derived from the device (ANDROID_ID, else build fields, hashed). No network.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import java.security.MessageDigest;

public class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;
  private static volatile boolean granted, inited;

  public static void preInit(Context context, String appkey, String channel) {}

  public static void submitPolicyGrantResult(Context context, boolean granted) {
    UMConfigure.granted = granted;
  }

  public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    inited = granted && !TextUtils.isEmpty(appkey);
  }

  /** Null until init has run with the policy granted. */
  public static String getUMIDString(Context context) {
    if (!inited) return null;
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (TextUtils.isEmpty(id)) id = Build.FINGERPRINT + Build.MODEL + Build.BOARD;
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(("umid:" + id).getBytes("UTF-8"))) sb.append(String.format("%02x", b));
      return sb.toString();
    } catch (Exception e) {
      return null;
    }
  }
}
