/*
 * Gives the main screen typed access to its four tab labels and its web view, built from the
 * activity_main layout. inflate produces the view tree and passes it to bind. bind searches the
 * tree for each required id in turn and hands the found views to the private constructor, which
 * stores them in final fields. If any lookup comes back empty, no instance is created, so code
 * holding a binding can use every field without null checks.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.activity_main: the four bottom tabs and the web view. The fragment container
 * (R.id.fragmentContainer) is used by id only and has no field.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is private. getRoot returns it typed as LinearLayout, so callers can use it directly
   * as the content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWangzhuan;

  @NonNull
  public final WebView webView;

  /**
   * Reached only from bind once all five views are found, so none of these fields is null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHome,
      @NonNull TextView tvMine, @NonNull TextView tvVideo, @NonNull TextView tvWangzhuan,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.tvHome = tvHome;
    this.tvMine = tvMine;
    this.tvVideo = tvVideo;
    this.tvWangzhuan = tvWangzhuan;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of parent.
    // The manual addView then attaches it only on request, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the fixed order tv_home, tv_mine, tv_video, tv_wangzhuan, webView. When
    // several views are absent, only the first in that order is reported.
    missingId: {
      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_wangzhuan;
      TextView tvWangzhuan = ViewBindings.findChildViewById(rootView, id);
      if (tvWangzhuan == null) {
        break missingId;
      }

      id = R.id.webView;
      // The result is assigned to a WebView variable, so a view with this id of another type
      // throws ClassCastException here instead of breaking out.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, tvHome, tvMine, tvVideo, tvWangzhuan,
          webView);
    }
    // Example: with tv_home and tv_mine present but tv_video absent, the block is left with id
    // equal to R.id.tv_video, and getResourceName turns that into its full package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
