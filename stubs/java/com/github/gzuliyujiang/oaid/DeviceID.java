// Stand-in for the Android_CN_OAID library (DeviceID): the OAID is a stable id derived from the device's ANDROID_ID
// (SHA-256, hex); a device that gives no ANDROID_ID counts as unsupported (onOAIDGetError). Answers on the main looper.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import java.security.MessageDigest;

public class DeviceID {
  public static void getOAID(Context context, IGetter getter) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (TextUtils.isEmpty(id)) {
        getter.onOAIDGetError(new RuntimeException("OAID unsupported on this device"));
        return;
      }
      try {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(("oaid:" + id).getBytes("UTF-8"))) sb.append(String.format("%02x", b));
        getter.onOAIDGetComplete(sb.toString());
      } catch (Exception e) {
        getter.onOAIDGetError(e);
      }
    });
  }
}
