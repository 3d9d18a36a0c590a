// Stand-in for the AnyThink (Taku/TopOn) ad SDK: SDK init, plus the plumbing the stand-in ads share
// (main-looper posting, filling a load with a fresh ATAdInfo, the plain "AD" placeholder view). No network.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.function.Consumer;

public final class ATSDK {
  private static volatile boolean inited;

  private ATSDK() {}

  /** Succeeds when appId and appKey are given; until then every load fails. */
  public static void init(Context context, String appId, String appKey) {
    inited = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
  }

  public static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }

  /** Fills one load request on the main looper: a fresh ATAdInfo, or an AdError when it can't be served. */
  public static void load(String placementId, String format, ATAdSourceStatusListener status,
      Consumer<ATAdInfo> onFilled, Consumer<AdError> onFail) {
    AdError err = TextUtils.isEmpty(placementId) ? new AdError("3001", "placementId is empty")
        : !inited ? new AdError("3002", "SDK not initialized") : null;
    post(() -> {
      if (err != null) { onFail.accept(err); return; }
      ATAdInfo info = new ATAdInfo(placementId, format);
      if (status != null) { status.onAdSourceAttempt(info); status.onAdSourceLoadFilled(info); }
      onFilled.accept(info);
    });
  }

  /** The plain ad view: an "AD" label (click = ad click) and, when onClose is given, a "×" (content description "close"). */
  public static View placeholder(Context context, int height, View.OnClickListener onClick, View.OnClickListener onClose) {
    FrameLayout box = new FrameLayout(context);
    TextView ad = new TextView(context);
    ad.setText("AD");
    ad.setGravity(Gravity.CENTER);
    ad.setOnClickListener(onClick);
    box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    if (onClose != null) {
      TextView close = new TextView(context);
      close.setText("×");
      close.setContentDescription("close");
      close.setOnClickListener(onClose);
      box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
    return box;
  }
}
