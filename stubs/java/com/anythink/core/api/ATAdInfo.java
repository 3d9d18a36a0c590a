// Stand-in for the AnyThink (Taku/TopOn) ad SDK: what one filled ad reports. Each load makes a new one, with a fresh
// request id and show id; the stand-in's single ad source is network firm 15 (Pangle) at a fixed eCPM of 30 CNY.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
  private final String placementId, format, requestId, showId;

  public ATAdInfo(String placementId, String format) {
    this.placementId = placementId;
    this.format = format;
    requestId = UUID.randomUUID().toString().replace("-", "");
    showId = UUID.randomUUID().toString().replace("-", "");
  }

  public String getPlacementId() { return placementId; }
  public String getRequestId() { return requestId; }
  public String getShowId() { return showId; }
  public int getNetworkFirmId() { return 15; }
  public String getNetworkPlacementId() { return "9" + Math.abs((long) placementId.hashCode()) % 10000000; }
  public double getEcpm() { return 30.0; }
  public String getCurrency() { return "CNY"; }

  @Override
  public String toString() {
    return "ATAdInfo{placementId=" + placementId + ", format=" + format + ", requestId=" + requestId
        + ", showId=" + showId + ", networkFirmId=15, ecpm=30.0}";
  }
}
