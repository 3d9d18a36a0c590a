// Stand-in for the Kuaishou ad/content SDK (KsAdSDK): the short-video content page. getFragment gives a plain Fragment
// showing a placeholder ("快手短视频"); its lifecycle drives the listeners as the real page does: page load start/finish
// when its view is made, video play start on the first resume, resume on later ones, paused on pause.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Kuaishou SDK, this page never calls onLoadError, onVideoPlayCompleted or
 * onVideoPlayError, so its loads never fail and its videos never finish or error; a PageFragment
 * made through the public no-argument constructor has no page and fires no callbacks at all.
 */
public class KsContentPage {
  private final KsScene scene;
  private final List<OnPageLoadListener> pageLoadListeners = new ArrayList<>();
  private VideoListener videoListener;
  private Fragment fragment;
  private int pageCount;
  private boolean started;

  KsContentPage(KsScene scene) { this.scene = scene; }

  public void addPageLoadListener(OnPageLoadListener l) { pageLoadListeners.add(l); }

  public void setVideoListener(VideoListener l) { videoListener = l; }

  public Fragment getFragment() {
    if (fragment == null) fragment = new PageFragment(this);
    return fragment;
  }

  void loaded() {
    pageCount++;
    for (OnPageLoadListener l : pageLoadListeners) l.onLoadStart(this, pageCount);
    for (OnPageLoadListener l : pageLoadListeners) l.onLoadFinish(this, pageCount);
  }

  void video(boolean playing) {
    if (videoListener == null) return;
    ContentItem item = new ContentItem(scene.posId + "_" + pageCount, pageCount - 1);
    if (!playing) videoListener.onVideoPlayPaused(item);
    else if (started) videoListener.onVideoPlayResume(item);
    else videoListener.onVideoPlayStart(item);
    started = true;
  }

  public static class PageFragment extends Fragment {
    private final KsContentPage page;

    public PageFragment() { this(null); }

    PageFragment(KsContentPage page) { this.page = page; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      TextView v = new TextView(inflater.getContext());
      v.setText("快手短视频");
      v.setGravity(Gravity.CENTER);
      if (page != null) page.loaded();
      return v;
    }

    @Override
    public void onResume() {
      super.onResume();
      if (page != null) page.video(true);
    }

    @Override
    public void onPause() {
      super.onPause();
      if (page != null) page.video(false);
    }
  }

  public static class ContentItem {
    public final String id;
    public final int position;

    ContentItem(String id, int position) {
      this.id = id;
      this.position = position;
    }
  }

  public interface OnPageLoadListener {
    void onLoadStart(KsContentPage page, int pageCount);

    void onLoadFinish(KsContentPage page, int pageCount);

    void onLoadError(KsContentPage page, String msg);
  }

  public interface VideoListener {
    void onVideoPlayStart(ContentItem item);

    void onVideoPlayCompleted(ContentItem item);

    void onVideoPlayError(ContentItem item, int what, int extra);

    void onVideoPlayResume(ContentItem item);

    void onVideoPlayPaused(ContentItem item);
  }
}
