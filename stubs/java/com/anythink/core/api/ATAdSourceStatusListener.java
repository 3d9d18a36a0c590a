// Stand-in for the AnyThink (Taku/TopOn) ad SDK: ad-source callbacks, called when a load tries and fills its ad source.
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
  void onAdSourceAttempt(ATAdInfo adInfo);

  void onAdSourceLoadFilled(ATAdInfo adInfo);
}
