// Stand-in for the AnyThink (Taku/TopOn) ad SDK: splash callbacks.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
  void onAdLoaded(boolean isTimeout);

  void onNoAdError(AdError adError);

  void onAdShow(ATAdInfo adInfo);

  void onAdClick(ATAdInfo adInfo);

  void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);
}
