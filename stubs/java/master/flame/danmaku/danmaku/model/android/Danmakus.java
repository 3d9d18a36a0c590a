// Stand-in for the DanmakuFlameMaster danmaku renderer: a plain list of danmaku.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
  /**
   * Keeps insertion order and duplicates, unlike the library's time-sorted set.
   */
  private final List<BaseDanmaku> items = new ArrayList<>();

  @Override public boolean addItem(BaseDanmaku item) { return items.add(item); }
  @Override public int size() { return items.size(); }
  @Override public Collection<BaseDanmaku> getCollection() { return items; }
}
