// Stand-in for the DanmakuFlameMaster danmaku renderer: a danmaku collection.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
  boolean addItem(BaseDanmaku item);

  int size();

  Collection<BaseDanmaku> getCollection();
}
