// Stand-in for the DanmakuFlameMaster danmaku renderer: the display the danmaku are laid out for (its density).
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
  int DANMAKU_STYLE_STROKEN = 2;

  float getDensity();
}
