// Stand-in for the AnyThink (Taku/TopOn) ad SDK: native load result.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
  void onNativeAdLoaded();

  void onNativeAdLoadFail(AdError adError);
}
