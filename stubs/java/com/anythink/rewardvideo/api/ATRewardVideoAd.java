// Stand-in for the AnyThink (Taku/TopOn) ad SDK: rewarded video. load fills one ad on the main looper; show plays it
// through the callbacks (play start, revenue, play end, reward, close) on the main looper, with no screen of its own.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
  private final String placementId;
  private ATRewardVideoListener listener;
  private ATAdRevenueListener revenueListener;
  private ATAdSourceStatusListener statusListener;
  private ATAdInfo ready;

  public ATRewardVideoAd(Context context, String placementId) { this.placementId = placementId; }

  public void setAdListener(ATRewardVideoListener l) { listener = l; }
  public void setAdRevenueListener(ATAdRevenueListener l) { revenueListener = l; }
  public void setAdSourceStatusListener(ATAdSourceStatusListener l) { statusListener = l; }
  public boolean isAdReady() { return ready != null; }

  public void load() {
    ATSDK.load(placementId, "RewardedVideo", statusListener, info -> {
      ready = info;
      if (listener != null) listener.onRewardedVideoAdLoaded();
    }, err -> { if (listener != null) listener.onRewardedVideoAdFailed(err); });
  }

  public void show(Activity activity) {
    ATAdInfo info = ready;
    if (info == null) return;
    ready = null;
    ATSDK.post(() -> {
      if (listener != null) listener.onRewardedVideoAdPlayStart(info);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
    });
    ATSDK.post(() -> {
      if (listener == null) return;
      listener.onRewardedVideoAdPlayEnd(info);
      listener.onReward(info);
      listener.onRewardedVideoAdClosed(info);
    });
  }
}
