// Stand-in for the AnyThink (Taku/TopOn) ad SDK: banner view (a plain FrameLayout). loadAd fills one ad on the main
// looper, puts the plain placeholder in itself ("AD" = click, "×" = close button), then reports loaded and shown.
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
  private String placementId;
  private ATBannerListener listener;

  public ATBannerView(Context context) { super(context); }
  public ATBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setPlacementId(String placementId) { this.placementId = placementId; }
  public void setBannerAdListener(ATBannerListener l) { listener = l; }

  public void loadAd() {
    ATSDK.load(placementId, "Banner", null, this::fill,
        err -> { if (listener != null) listener.onBannerFailed(err); });
  }

  private void fill(ATAdInfo info) {
    removeAllViews();
    addView(ATSDK.placeholder(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT,
        v -> { if (listener != null) listener.onBannerClicked(info); },
        v -> { if (listener != null) listener.onBannerClose(info); }));
    if (listener != null) listener.onBannerLoaded();
    ATSDK.post(() -> { if (listener != null) listener.onBannerShow(info); });
  }
}
