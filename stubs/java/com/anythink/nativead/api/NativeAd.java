// Stand-in for the AnyThink (Taku/TopOn) ad SDK: one loaded native (template) ad. renderAdContainer puts the plain
// placeholder into the view (height from local extra "key_height"); prepare reports the impression on the main
// looper; the placeholder's "AD" is the ad click and its "×" the close (dislike) button.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATSDK;
import java.util.Map;

public class NativeAd {
  private final Context context;
  private final ATAdInfo info;
  private final Map<String, Object> localExtra;
  private ATAdRevenueListener revenueListener;
  private ATNativeEventExListener eventListener;
  private ATNativeDislikeListener dislikeListener;
  private ATNativeAdView adView;
  private boolean muted, impressed, destroyed;

  NativeAd(Context context, ATAdInfo info, Map<String, Object> localExtra) {
    this.context = context;
    this.info = info;
    this.localExtra = localExtra;
  }

  public void setVideoMute(boolean mute) { muted = mute; }
  public void setAdRevenueListener(ATAdRevenueListener l) { revenueListener = l; }
  public void setNativeEventListener(ATNativeEventExListener l) { eventListener = l; }
  public void setDislikeCallbackListener(ATNativeDislikeListener l) { dislikeListener = l; }
  public boolean isNativeExpress() { return true; }

  public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    adView = view;
    Object h = localExtra == null ? null : localExtra.get("key_height");
    view.removeAllViews();
    view.addView(ATSDK.placeholder(context, h instanceof Integer ? (Integer) h : ViewGroup.LayoutParams.WRAP_CONTENT,
        v -> { if (eventListener != null) eventListener.onAdClicked(view, info); },
        v -> { if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info); }));
  }

  public void prepare(ATNativeAdView view, Object prepareInfo) {
    if (impressed || destroyed) return;
    impressed = true;
    ATSDK.post(() -> {
      if (destroyed) return;
      if (eventListener != null) eventListener.onAdImpressed(view, info);
      if (revenueListener != null) revenueListener.onAdRevenuePaid(info);
    });
  }

  public void destory() {
    destroyed = true;
    if (adView != null) adView.removeAllViews();
    eventListener = null;
    dislikeListener = null;
  }
}
