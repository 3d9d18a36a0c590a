// Stand-in for the AnyThink (Taku/TopOn) ad SDK: splash ad. loadAd fills one ad on the main looper (onAdLoaded);
// show puts the plain placeholder (height: local extra "key_height"; "AD" = click, "×" = skip) into the container,
// reports the show, and then the countdown ends at once: onAdDismiss with dismiss type 2 (skip: 1, click: 3).
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import java.util.Map;

public class ATSplashAd {
  private final Context context;
  private final String placementId;
  private final ATSplashAdListener listener;
  private Map<String, Object> localExtra;
  private ATAdInfo ready, showing;

  public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
    this.context = context;
    this.placementId = placementId;
    this.listener = listener;
  }

  public void setLocalExtra(Map<String, Object> extra) { localExtra = extra; }

  public void loadAd() {
    ATSDK.load(placementId, "Splash", null, info -> {
      ready = info;
      if (listener != null) listener.onAdLoaded(false);
    }, err -> { if (listener != null) listener.onNoAdError(err); });
  }

  public void show(Activity activity, ViewGroup container) {
    ATAdInfo info = ready;
    if (info == null) return;
    ready = null;
    showing = info;
    container.removeAllViews();
    Object h = localExtra == null ? null : localExtra.get("key_height");
    container.addView(ATSDK.placeholder(context, h instanceof Integer ? (Integer) h : ViewGroup.LayoutParams.MATCH_PARENT, v -> {
      if (listener != null && showing == info) listener.onAdClick(info);
      dismiss(info, 3);
    }, v -> dismiss(info, 1)));
    ATSDK.post(() -> { if (listener != null) listener.onAdShow(info); });
    ATSDK.post(() -> dismiss(info, 2));
  }

  private void dismiss(ATAdInfo info, int type) {
    if (showing != info) return;
    showing = null;
    if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo(type));
  }
}
