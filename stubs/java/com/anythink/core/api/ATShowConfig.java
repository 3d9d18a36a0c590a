// Stand-in for the AnyThink (Taku/TopOn) ad SDK: per-show options (scenario, custom ext).
package com.anythink.core.api;

public class ATShowConfig {
  final String scenarioId, showCustomExt;

  ATShowConfig(Builder b) {
    scenarioId = b.scenarioId;
    showCustomExt = b.showCustomExt;
  }

  public static class Builder {
    String scenarioId, showCustomExt;

    public Builder scenarioId(String id) { scenarioId = id; return this; }
    public Builder showCustomExt(String ext) { showCustomExt = ext; return this; }
    public ATShowConfig build() { return new ATShowConfig(this); }
  }
}
