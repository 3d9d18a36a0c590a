// Stand-in for the DanmakuFlameMaster danmaku renderer: a source of the initial danmaku.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
  protected IDisplayer mDisp;
  protected DanmakuContext mContext;

  public BaseDanmakuParser setConfig(DanmakuContext config) { mContext = config; return this; }
  public BaseDanmakuParser setDisplayer(IDisplayer disp) { mDisp = disp; return this; }
  public IDisplayer getDisplayer() { return mDisp; }
  /**
   * Parses again on every call; the library caches the first parse.
   */
  public IDanmakus getDanmakus() { return parse(); }

  protected abstract IDanmakus parse();
}
