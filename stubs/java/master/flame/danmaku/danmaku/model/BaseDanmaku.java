// Stand-in for the DanmakuFlameMaster danmaku renderer: one danmaku (its text, look and time).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
  public static final int TYPE_SCROLL_RL = 1;
  public CharSequence text;
  public int padding, textColor, textShadowColor, borderColor;
  public float textSize;
  public byte priority;
  public boolean isLive;
  private final int type;
  private long time;

  public BaseDanmaku(int type) { this.type = type; }

  public int getType() { return type; }
  public long getTime() { return time; }
  public void setTime(long time) { this.time = time; }
}
