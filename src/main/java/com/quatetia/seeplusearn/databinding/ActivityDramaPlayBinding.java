/*
 * Binds the activity_drama_play layout: a CoordinatorLayout root plus twenty-four child views,
 * among them an ExoPlayer PlayerView, exposed as final fields. inflate creates the tree and hands
 * it to bind. bind looks up every id in field-name order and stops at the first null, reporting
 * that id in a NullPointerException. Only when all twenty-four lookups succeed does bind cast the
 * root and call the private constructor, so any instance it returns has every field set.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityDramaPlayBinding implements ViewBinding {
  /**
   * Value returned by getRoot, typed CoordinatorLayout because bind casts the supplied root to
   * that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final FrameLayout adsView2;

  @NonNull
  public final LinearLayout brightness;

  @NonNull
  public final TextView brightnessTv;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final NestedScrollView jianjieLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout playR;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView slidingTime;

  /**
   * speed1 through speed6 are six separate fields, each with its own id and lookup. There is no
   * array, so code that picks one by number has to map the number to the field itself.
   */
  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final TextView speed3;

  @NonNull
  public final TextView speed4;

  @NonNull
  public final TextView speed5;

  @NonNull
  public final TextView speed6;

  @NonNull
  public final LinearLayout speedClose;

  @NonNull
  public final LinearLayout speedLl;

  @NonNull
  public final TextView tipTxt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView typeTv;

  /**
   * Typed as the ExoPlayer UI PlayerView. The view with id videoView must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final LinearLayout volume;

  @NonNull
  public final TextView volumeTv;

  /**
   * Twenty-five positional arguments with long same-type runs (two FrameLayouts, many TextViews,
   * four LinearLayouts). The order in bind's call must follow this list exactly; a swap such as
   * speed1 with speed2 compiles but binds the wrong views.
   */
  private ActivityDramaPlayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adsView, @NonNull FrameLayout adsView2,
      @NonNull LinearLayout brightness, @NonNull TextView brightnessTv,
      @NonNull ImageView iconImg, @NonNull NestedScrollView jianjieLl, @NonNull TextView nameTv,
      @NonNull RelativeLayout playR, @NonNull ProgressBar progressBar,
      @NonNull TextView slidingTime, @NonNull TextView speed1, @NonNull TextView speed2,
      @NonNull TextView speed3, @NonNull TextView speed4, @NonNull TextView speed5,
      @NonNull TextView speed6, @NonNull LinearLayout speedClose, @NonNull LinearLayout speedLl,
      @NonNull TextView tipTxt, @NonNull TextView titleTv, @NonNull TextView typeTv,
      @NonNull PlayerView videoView, @NonNull LinearLayout volume, @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.adsView2 = adsView2;
    this.brightness = brightness;
    this.brightnessTv = brightnessTv;
    this.iconImg = iconImg;
    this.jianjieLl = jianjieLl;
    this.nameTv = nameTv;
    this.playR = playR;
    this.progressBar = progressBar;
    this.slidingTime = slidingTime;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.speed5 = speed5;
    this.speed6 = speed6;
    this.speedClose = speedClose;
    this.speedLl = speedLl;
    this.tipTxt = tipTxt;
    this.titleTv = titleTv;
    this.typeTv = typeTv;
    this.videoView = videoView;
    this.volume = volume;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the caller is responsible for placing getRoot() in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only provides layout parameters; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_drama_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaPlayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.adsView;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.adsView2;
      FrameLayout adsView2 = ViewBindings.findChildViewById(rootView, id);
      if (adsView2 == null) {
        break missingId;
      }

      id = R.id.brightness;
      LinearLayout brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.brightnessTv;
      TextView brightnessTv = ViewBindings.findChildViewById(rootView, id);
      if (brightnessTv == null) {
        break missingId;
      }

      // The id icon_img maps to the field iconImg; the same underscore-to-camelCase rule gives
      // jianjieLl, nameTv, speedLl and typeTv.
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.jianjie_ll;
      NestedScrollView jianjieLl = ViewBindings.findChildViewById(rootView, id);
      if (jianjieLl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.playR;
      RelativeLayout playR = ViewBindings.findChildViewById(rootView, id);
      if (playR == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slidingTime;
      TextView slidingTime = ViewBindings.findChildViewById(rootView, id);
      if (slidingTime == null) {
        break missingId;
      }

      id = R.id.speed1;
      TextView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed2;
      TextView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed3;
      TextView speed3 = ViewBindings.findChildViewById(rootView, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed4;
      TextView speed4 = ViewBindings.findChildViewById(rootView, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.speed5;
      TextView speed5 = ViewBindings.findChildViewById(rootView, id);
      if (speed5 == null) {
        break missingId;
      }

      id = R.id.speed6;
      TextView speed6 = ViewBindings.findChildViewById(rootView, id);
      if (speed6 == null) {
        break missingId;
      }

      id = R.id.speedClose;
      LinearLayout speedClose = ViewBindings.findChildViewById(rootView, id);
      if (speedClose == null) {
        break missingId;
      }

      // speedClose is checked before speed_ll because lookups follow field-name order, not id
      // spelling. If both are absent, the error names speedClose.
      id = R.id.speed_ll;
      LinearLayout speedLl = ViewBindings.findChildViewById(rootView, id);
      if (speedLl == null) {
        break missingId;
      }

      id = R.id.tipTxt;
      TextView tipTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipTxt == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.volume;
      LinearLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeTv;
      TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeTv == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups returned non-null; the root cast happens last,
      // so a wrong root type is reported as ClassCastException, never as a missing view.
      return new ActivityDramaPlayBinding((CoordinatorLayout) rootView, adsView, adsView2,
          brightness, brightnessTv, iconImg, jianjieLl, nameTv, playR, progressBar, slidingTime,
          speed1, speed2, speed3, speed4, speed5, speed6, speedClose, speedLl, tipTxt, titleTv,
          typeTv, videoView, volume, volumeTv);
    }
    // id holds the value from the failed step. For example, if only volumeTv is absent, all
    // twenty-three earlier lookups pass and the message names volumeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
