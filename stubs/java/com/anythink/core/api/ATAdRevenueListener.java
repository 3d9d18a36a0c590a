// Stand-in for the AnyThink (Taku/TopOn) ad SDK: revenue callback, called once per shown ad.
package com.anythink.core.api;

public interface ATAdRevenueListener {
  void onAdRevenuePaid(ATAdInfo adInfo);
}
