// Stand-in for the AnyThink (Taku/TopOn) ad SDK: interstitial ad. load fills one ad on the main looper; show plays it
// through the callbacks (show, revenue, video start/end, close) on the main looper, with no screen of its own.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;

public class ATInterstitial {
  private final String placementId;
  private ATInterstitialExListener listener;
  private ATAdRevenueListener revenueListener;
  private ATAdSourceStatusListener statusListener;
  private ATAdInfo ready;

  public ATInterstitial(Context context, String placementId) { this.placementId = placementId; }

  public void setAdListener(ATInterstitialExListener l) { listener = l; }
  public void setAdRevenueListener(ATAdRevenueListener l) { revenueListener = l; }
  public void setAdSourceStatusListener(ATAdSourceStatusListener l) { statusListener = l; }
  public boolean isAdReady() { return ready != null; }

  public void load() {
    ATSDK.load(placementId, "Interstitial", statusListener, info -> {
      ready = info;
      if (listener != null) listener.onInterstitialAdLoaded();
    }, err -> { if (listener != null) listener.onInterstitialAdLoadFail(err); });
  }

  public void show(Activity activity) {
    ATAdInfo info = ready;
    if (info == null) return;
    ready = null;
    ATSDK.post(() -> {
      if (listener != null) listener.onInterstitialAdShow(info);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
      if (listener != null) listener.onInterstitialAdVideoStart(info);
    });
    ATSDK.post(() -> {
      if (listener != null) listener.onInterstitialAdVideoEnd(info);
      if (listener != null) listener.onInterstitialAdClose(info);
    });
  }
}
