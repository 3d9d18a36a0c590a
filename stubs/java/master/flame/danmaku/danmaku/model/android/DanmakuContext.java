// Stand-in for the DanmakuFlameMaster danmaku renderer: the display settings (kept as given; nothing is drawn).
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

/**
 * Setters here only store values and return this, while DanmakuFlameMaster's setters also notify
 * configuration listeners and may update the displayer.
 */
public class DanmakuContext {
  public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
  public int danmakuStyle, margin;
  public float[] styleValues;
  public boolean duplicateMergingEnabled;
  public float scrollSpeedFactor = 1f, scaleTextSize = 1f, transparency = 1f;
  public Map<Integer, Integer> maximumLines;
  public Map<Integer, Boolean> overlapping;

  public static DanmakuContext create() { return new DanmakuContext(); }

  public DanmakuContext setDanmakuStyle(int style, float... values) { danmakuStyle = style; styleValues = values; return this; }
  public DanmakuContext setDuplicateMergingEnabled(boolean enabled) { duplicateMergingEnabled = enabled; return this; }
  public DanmakuContext setScrollSpeedFactor(float factor) { scrollSpeedFactor = factor; return this; }
  public DanmakuContext setScaleTextSize(float scale) { scaleTextSize = scale; return this; }
  public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) { maximumLines = lines; return this; }
  public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) { overlapping = pairs; return this; }
  public DanmakuContext setDanmakuMargin(int m) { margin = m; return this; }
  public DanmakuContext setDanmakuTransparency(float t) { transparency = t; return this; }
}
