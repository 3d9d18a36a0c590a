// Stand-in for the AnyThink (Taku/TopOn) ad SDK: native ad loader. makeAdRequest fills one cached NativeAd on the main
// looper (then onNativeAdLoaded); getNativeAd hands it out once.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills requests locally without network in this stub, unlike the real SDK; getNativeAd also
 * ignores its show config.
 */
public class ATNative {
  private final Context context;
  private final String placementId;
  private final ATNativeNetworkListener listener;
  private ATAdSourceStatusListener statusListener;
  private Map<String, Object> localExtra = new HashMap<>();
  private NativeAd cached;

  public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
    this.context = context;
    this.placementId = placementId;
    this.listener = listener;
  }

  public void setAdSourceStatusListener(ATAdSourceStatusListener l) { statusListener = l; }

  public void setLocalExtra(Map<String, Object> extra) { localExtra = extra; }

  public void makeAdRequest() {
    Map<String, Object> extra = localExtra;
    ATSDK.load(placementId, "Native", statusListener, info -> {
      cached = new NativeAd(context, info, extra);
      if (listener != null) listener.onNativeAdLoaded();
    }, err -> { if (listener != null) listener.onNativeAdLoadFail(err); });
  }

  public NativeAd getNativeAd(ATShowConfig config) {
    NativeAd ad = cached;
    cached = null;
    return ad;
  }
}
