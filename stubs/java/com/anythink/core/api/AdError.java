// Stand-in for the AnyThink (Taku/TopOn) ad SDK: why a load failed.
package com.anythink.core.api;

public class AdError {
  private final String code, desc;

  public AdError(String code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public String getCode() { return code; }
  public String getFullErrorInfo() { return "code:[ " + code + " ]desc:[ " + desc + " ]"; }
}
