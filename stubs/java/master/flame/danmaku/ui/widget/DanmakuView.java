// Stand-in for the DanmakuFlameMaster danmaku renderer: the danmaku view (usable in layout XML). It keeps the danmaku it is
// given (the parser's, then each addDanmaku) with their clock and states, and draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuView extends View {
  private final Danmakus danmakus = new Danmakus();
  private DrawHandler.Callback callback;
  private boolean prepared, paused = true, visible = true;
  private long baseTime, resumedAt;

  public DanmakuView(Context context) { super(context); }
  public DanmakuView(Context context, AttributeSet attrs) { super(context, attrs); }
  public DanmakuView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public void setCallback(DrawHandler.Callback callback) { this.callback = callback; }

  /** Lays the parser out for this display, takes its danmaku, and reports prepared on the main looper. */
  public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
    float density = getResources().getDisplayMetrics().density;
    IDanmakus initial = parser.setConfig(config).setDisplayer(() -> density).getDanmakus();
    if (initial != null) danmakus.getCollection().addAll(initial.getCollection());
    new Handler(Looper.getMainLooper()).post(() -> {
      prepared = true;
      if (callback != null) callback.prepared();
    });
  }

  /**
   * Both do nothing here; in the library they switch an FPS readout and a drawing cache.
   */
  public void showFPS(boolean show) {}
  public void enableDanmakuDrawingCache(boolean enable) {}

  public void start() {
    baseTime = 0;
    paused = true;
    resume();
  }

  public void pause() {
    if (paused) return;
    baseTime = getCurrentTime();
    paused = true;
  }

  public void resume() {
    if (!prepared || !paused) return;
    resumedAt = SystemClock.uptimeMillis();
    paused = false;
  }

  public long getCurrentTime() { return paused ? baseTime : baseTime + SystemClock.uptimeMillis() - resumedAt; }
  public boolean isPrepared() { return prepared; }
  public boolean isPaused() { return paused; }
  @Override public boolean isShown() { return visible && super.isShown(); }
  public void show() { visible = true; }
  public void hide() { visible = false; }
  public void addDanmaku(BaseDanmaku item) { danmakus.addItem(item); }
  /**
   * Returns every danmaku held; the library gives only those on screen at the current time.
   */
  public IDanmakus getCurrentVisibleDanmakus() { return danmakus; }

  public void release() {
    pause();
    prepared = false;
    callback = null;
    danmakus.getCollection().clear();
  }
}
