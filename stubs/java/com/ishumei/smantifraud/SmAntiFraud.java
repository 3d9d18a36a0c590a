// Stand-in for the Shumei anti-fraud SDK (SmAntiFraud): create gives a device id derived from the device (ANDROID_ID,
// else build fields, SHA-256 hex) and reports it to the registered server-id callback on the main looper. No network.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import java.security.MessageDigest;
import java.util.Set;

public class SmAntiFraud {
  private static volatile IServerSmidCallback callback;
  private static volatile String deviceId = "";

  public interface IServerSmidCallback {
    void onSuccess(String deviceId);

    void onError(int errorCode);
  }

  public static class SmOption {
    private String organization, appId, publicKey;
    private Set<String> notCollect;

    public void setOrganization(String organization) { this.organization = organization; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPublicKey() { return publicKey; }
    public void setPublicKey(String publicKey) { this.publicKey = publicKey; }
    public Set<String> getNotCollect() { return notCollect; }
    public void setNotCollect(Set<String> notCollect) { this.notCollect = notCollect; }
  }

  public static void registerServerIdCallback(IServerSmidCallback cb) {
    callback = cb;
  }

  /** False without an organization; otherwise makes the device id and reports it. */
  public static boolean create(Context context, SmOption option) {
    if (option == null || TextUtils.isEmpty(option.organization)) return false;
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (TextUtils.isEmpty(id)) id = Build.FINGERPRINT + Build.MODEL + Build.BOARD;
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(("smid:" + id).getBytes("UTF-8"))) sb.append(String.format("%02x", b));
      deviceId = sb.toString();
    } catch (Exception e) {
      return false;
    }
    String smid = deviceId;
    new Handler(Looper.getMainLooper()).post(() -> {
      IServerSmidCallback cb = callback;
      if (cb != null) cb.onSuccess(smid);
    });
    return true;
  }

  public static String getDeviceId() {
    return deviceId;
  }
}
