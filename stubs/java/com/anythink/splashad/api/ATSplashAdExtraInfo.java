// Stand-in for the AnyThink (Taku/TopOn) ad SDK: how a splash ad ended (dismiss type 1 skip, 2 countdown over, 3 ad click).
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
  private final int dismissType;

  public ATSplashAdExtraInfo(int dismissType) { this.dismissType = dismissType; }

  public int getDismissType() { return dismissType; }
}
