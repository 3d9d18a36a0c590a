/*
 * Connects the layout R.layout.activity_video_play_details to typed, final view fields, so callers
 * reach each child view without their own lookups. Both inflate overloads inflate the layout
 * without attaching it, optionally add the root to a parent, and then hand the root to bind. bind
 * resolves each required ID in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. When every lookup succeeds, bind passes the views to the
 * private constructor, with the root cast to CoordinatorLayout. Instances only hold references; no
 * field changes after construction.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar;
import com.quatetia.seeplusearn.view.treasure.TreasureFloatView;
import com.google.android.exoplayer2.ui.PlayerView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Implements ViewBinding, whose single contract here is getRoot. Every public field is final and
 * assigned once in the constructor. Code that uses a binding can rely on a field never being
 * reassigned for the life of that instance.
 */
public final class ActivityVideoPlayDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CoordinatorLayout. bind casts the View
   * it receives to this type after all child lookups pass, so a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * adsView and adsView2 are two distinct FrameLayouts, each resolved from its own ID. A layout
   * that drops either ID makes bind throw, even if no code touches that field.
   */
  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final FrameLayout adsView2;

  @NonNull
  public final LinearLayout brightness;

  @NonNull
  public final TextView brightnessTv;

  @NonNull
  public final LinearLayout danmuSetLl;

  @NonNull
  public final LinearLayout danmullClose;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView editTxt;

  @NonNull
  public final TextView gourl;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final LinearLayout introduction;

  /**
   * Typed as NestedScrollView even though the other fields ending in Ll are LinearLayouts. The
   * field type comes from the widget in the layout, not from the ID's spelling.
   */
  @NonNull
  public final NestedScrollView jianjieLl;

  @NonNull
  public final RecyclerView levelRecyclerView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pinglun;

  @NonNull
  public final LinearLayout pinglunLl;

  @NonNull
  public final RecyclerView pinglunRecyclerView;

  @NonNull
  public final RelativeLayout playR;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  /**
   * seekBarAlpha, seekBarLine and seekBarSpeed use IndicatorSeekBar from the app's
   * common.utils.seekbar package. If the layout gives one of these IDs to a plain SeekBar or
   * another widget, bind fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final IndicatorSeekBar seekBarAlpha;

  @NonNull
  public final IndicatorSeekBar seekBarLine;

  @NonNull
  public final IndicatorSeekBar seekBarSpeed;

  @NonNull
  public final LinearLayout selectEpisode;

  @NonNull
  public final TextView send;

  /**
   * sendEdit is the only EditText field; the neighbouring send field is a TextView.
   */
  @NonNull
  public final EditText sendEdit;

  @NonNull
  public final TextView slidingTime;

  @NonNull
  public final TextView source;

  @NonNull
  public final RecyclerView sourceRecyclerView;

  /**
   * speed1 through speed6 are six separate TextViews, each with its own ID. They are not kept in
   * an array, so code that handles them as a group has to name each field.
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

  /**
   * DanmakuView comes from the master.flame.danmaku library rather than the Android framework. Its
   * lifecycle calls are left to the code that uses this binding.
   */
  @NonNull
  public final DanmakuView svDanmaku;

  @NonNull
  public final TextView tipTxt;

  @NonNull
  public final TextView titleTv;

  /**
   * TreasureFloatView is the app's own view type from the view.treasure package. Like every other
   * field, it is required to exist in the layout.
   */
  @NonNull
  public final TreasureFloatView treasureFloat;

  @NonNull
  public final TextView tvAlphaResult;

  @NonNull
  public final TextView tvAlphaTitle;

  @NonNull
  public final TextView tvAreaResult;

  @NonNull
  public final TextView tvAreaTitle;

  @NonNull
  public final TextView tvFull;

  @NonNull
  public final TextView tvSimple;

  @NonNull
  public final TextView tvSpeedResult;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView typeTv;

  /**
   * PlayerView is the ExoPlayer 2 UI widget. The binding only holds the reference; attaching a
   * player to it is done elsewhere.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final LinearLayout volume;

  @NonNull
  public final TextView volumeTv;

  /**
   * Private, so bind is the only way to build an instance. Over twenty parameters share the
   * TextView type, so a swapped pair in bind's argument list would still compile and silently wire
   * the wrong view to a field; keep the argument list and this parameter list in the same order.
   */
  private ActivityVideoPlayDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adsView, @NonNull FrameLayout adsView2, @NonNull LinearLayout brightness,
      @NonNull TextView brightnessTv, @NonNull LinearLayout danmuSetLl,
      @NonNull LinearLayout danmullClose, @NonNull ImageView editButton, @NonNull TextView editTxt,
      @NonNull TextView gourl, @NonNull ImageView iconImg, @NonNull LinearLayout introduction,
      @NonNull NestedScrollView jianjieLl, @NonNull RecyclerView levelRecyclerView,
      @NonNull TextView nameTv, @NonNull TextView pinglun, @NonNull LinearLayout pinglunLl,
      @NonNull RecyclerView pinglunRecyclerView, @NonNull RelativeLayout playR,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recommendRecyclerView,
      @NonNull IndicatorSeekBar seekBarAlpha, @NonNull IndicatorSeekBar seekBarLine,
      @NonNull IndicatorSeekBar seekBarSpeed, @NonNull LinearLayout selectEpisode,
      @NonNull TextView send, @NonNull EditText sendEdit, @NonNull TextView slidingTime,
      @NonNull TextView source, @NonNull RecyclerView sourceRecyclerView, @NonNull TextView speed1,
      @NonNull TextView speed2, @NonNull TextView speed3, @NonNull TextView speed4,
      @NonNull TextView speed5, @NonNull TextView speed6, @NonNull LinearLayout speedClose,
      @NonNull LinearLayout speedLl, @NonNull DanmakuView svDanmaku, @NonNull TextView tipTxt,
      @NonNull TextView titleTv, @NonNull TreasureFloatView treasureFloat,
      @NonNull TextView tvAlphaResult, @NonNull TextView tvAlphaTitle,
      @NonNull TextView tvAreaResult, @NonNull TextView tvAreaTitle, @NonNull TextView tvFull,
      @NonNull TextView tvSimple, @NonNull TextView tvSpeedResult, @NonNull TextView tvSpeedTitle,
      @NonNull TextView typeTv, @NonNull PlayerView videoView, @NonNull LinearLayout volume,
      @NonNull TextView volumeTv) {
    // No null checks happen here, because @NonNull is not enforced at runtime. Non-null fields are
    // guaranteed only because bind rejects any missing view before calling this constructor.
    this.rootView = rootView;
    this.adsView = adsView;
    this.adsView2 = adsView2;
    this.brightness = brightness;
    this.brightnessTv = brightnessTv;
    this.danmuSetLl = danmuSetLl;
    this.danmullClose = danmullClose;
    this.editButton = editButton;
    this.editTxt = editTxt;
    this.gourl = gourl;
    this.iconImg = iconImg;
    this.introduction = introduction;
    this.jianjieLl = jianjieLl;
    this.levelRecyclerView = levelRecyclerView;
    this.nameTv = nameTv;
    this.pinglun = pinglun;
    this.pinglunLl = pinglunLl;
    this.pinglunRecyclerView = pinglunRecyclerView;
    this.playR = playR;
    this.progressBar = progressBar;
    this.recommendRecyclerView = recommendRecyclerView;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBarLine = seekBarLine;
    this.seekBarSpeed = seekBarSpeed;
    this.selectEpisode = selectEpisode;
    this.send = send;
    this.sendEdit = sendEdit;
    this.slidingTime = slidingTime;
    this.source = source;
    this.sourceRecyclerView = sourceRecyclerView;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.speed5 = speed5;
    this.speed6 = speed6;
    this.speedClose = speedClose;
    this.speedLl = speedLl;
    this.svDanmaku = svDanmaku;
    this.tipTxt = tipTxt;
    this.titleTv = titleTv;
    this.treasureFloat = treasureFloat;
    this.tvAlphaResult = tvAlphaResult;
    this.tvAlphaTitle = tvAlphaTitle;
    this.tvAreaResult = tvAreaResult;
    this.tvAreaTitle = tvAreaTitle;
    this.tvFull = tvFull;
    this.tvSimple = tvSimple;
    this.tvSpeedResult = tvSpeedResult;
    this.tvSpeedTitle = tvSpeedTitle;
    this.typeTv = typeTv;
    this.videoView = videoView;
    this.volume = volume;
    this.volumeTv = volumeTv;
  }

  /**
   * Returns the exact root object that bind received, cast to CoordinatorLayout, not a copy.
   * Adding it to a second parent fails just as it would for any attached View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, LayoutInflater cannot
   * build LayoutParams for the root, so the root's layout_ attributes from XML take effect only
   * once it is added to a container.
   */
  @NonNull
  public static ActivityVideoPlayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root itself rather than the parent. A
    // non-null parent still lets the inflater generate matching LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_video_play_details, parent, false);
    // Attaching is done by hand after inflation. An attachToParent of true therefore requires a
    // non-null parent; otherwise addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the optional addView. If a required view is missing, the exception
    // arrives after the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's root itself, because it is cast to CoordinatorLayout and its
   * children are searched for every ID. Any View holding all the required IDs passes the lookups,
   * but a root of another type then fails the cast.
   */
  @NonNull
  public static ActivityVideoPlayDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // A labelled block gives a single failure exit. The success path returns from inside the
    // block, so control reaches the code after it only through break missingId. Labels and local
    // variables live in separate namespaces, which is why the later String can reuse the name.
    missingId: {
      id = R.id.adsView;
      // findChildViewById searches below rootView and returns the first match or null. The ID is
      // stored in id before each lookup so the failure path can name it. Checks run in the same
      // order as the fields, so when several views are missing, only the first in this order is
      // reported.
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

      id = R.id.danmu_set_ll;
      LinearLayout danmuSetLl = ViewBindings.findChildViewById(rootView, id);
      if (danmuSetLl == null) {
        break missingId;
      }

      id = R.id.danmullClose;
      LinearLayout danmullClose = ViewBindings.findChildViewById(rootView, id);
      if (danmullClose == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_txt;
      TextView editTxt = ViewBindings.findChildViewById(rootView, id);
      if (editTxt == null) {
        break missingId;
      }

      id = R.id.gourl;
      TextView gourl = ViewBindings.findChildViewById(rootView, id);
      if (gourl == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.introduction;
      LinearLayout introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.jianjie_ll;
      NestedScrollView jianjieLl = ViewBindings.findChildViewById(rootView, id);
      if (jianjieLl == null) {
        break missingId;
      }

      id = R.id.levelRecyclerView;
      RecyclerView levelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (levelRecyclerView == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pinglun;
      TextView pinglun = ViewBindings.findChildViewById(rootView, id);
      if (pinglun == null) {
        break missingId;
      }

      id = R.id.pinglun_ll;
      LinearLayout pinglunLl = ViewBindings.findChildViewById(rootView, id);
      if (pinglunLl == null) {
        break missingId;
      }

      id = R.id.pinglunRecyclerView;
      RecyclerView pinglunRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pinglunRecyclerView == null) {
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

      id = R.id.recommendRecyclerView;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      // The generic return type is erased, so the cast to IndicatorSeekBar happens at this
      // assignment. A view that exists but has the wrong class throws ClassCastException here, not
      // the missing-view NullPointerException.
      id = R.id.seek_bar_alpha;
      IndicatorSeekBar seekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.seek_bar_line;
      IndicatorSeekBar seekBarLine = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLine == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      IndicatorSeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.selectEpisode;
      LinearLayout selectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisode == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_edit;
      EditText sendEdit = ViewBindings.findChildViewById(rootView, id);
      if (sendEdit == null) {
        break missingId;
      }

      id = R.id.slidingTime;
      TextView slidingTime = ViewBindings.findChildViewById(rootView, id);
      if (slidingTime == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sourceRecyclerView;
      RecyclerView sourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceRecyclerView == null) {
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

      id = R.id.speed_ll;
      LinearLayout speedLl = ViewBindings.findChildViewById(rootView, id);
      if (speedLl == null) {
        break missingId;
      }

      // Resolved like the framework widgets; a layout that renames sv_danmaku fails at this check.
      id = R.id.sv_danmaku;
      DanmakuView svDanmaku = ViewBindings.findChildViewById(rootView, id);
      if (svDanmaku == null) {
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

      id = R.id.treasureFloat;
      TreasureFloatView treasureFloat = ViewBindings.findChildViewById(rootView, id);
      if (treasureFloat == null) {
        break missingId;
      }

      id = R.id.tv_alpha_result;
      TextView tvAlphaResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaResult == null) {
        break missingId;
      }

      id = R.id.tv_alpha_title;
      TextView tvAlphaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphaTitle == null) {
        break missingId;
      }

      id = R.id.tv_area_result;
      TextView tvAreaResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaResult == null) {
        break missingId;
      }

      id = R.id.tv_area_title;
      TextView tvAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaTitle == null) {
        break missingId;
      }

      id = R.id.tv_full;
      TextView tvFull = ViewBindings.findChildViewById(rootView, id);
      if (tvFull == null) {
        break missingId;
      }

      id = R.id.tv_simple;
      TextView tvSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvSimple == null) {
        break missingId;
      }

      id = R.id.tv_speed_result;
      TextView tvSpeedResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedResult == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // The ID is videoView in camelCase, unlike snake_case IDs such as sv_danmaku. Renaming
      // either form in the layout changes the generated R constant this line depends on.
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

      // This is the last required lookup; once it passes, every local is known to be non-null.
      id = R.id.volumeTv;
      TextView volumeTv = ViewBindings.findChildViewById(rootView, id);
      if (volumeTv == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only here, after every child lookup has succeeded. A
      // wrong root type is therefore reported only when all IDs are present.
      return new ActivityVideoPlayDetailsBinding((CoordinatorLayout) rootView, adsView, adsView2,
          brightness, brightnessTv, danmuSetLl, danmullClose, editButton, editTxt, gourl, iconImg,
          introduction, jianjieLl, levelRecyclerView, nameTv, pinglun, pinglunLl,
          pinglunRecyclerView, playR, progressBar, recommendRecyclerView, seekBarAlpha, seekBarLine,
          seekBarSpeed, selectEpisode, send, sendEdit, slidingTime, source, sourceRecyclerView,
          speed1, speed2, speed3, speed4, speed5, speed6, speedClose, speedLl, svDanmaku, tipTxt,
          titleTv, treasureFloat, tvAlphaResult, tvAlphaTitle, tvAreaResult, tvAreaTitle, tvFull,
          tvSimple, tvSpeedResult, tvSpeedTitle, typeTv, videoView, volume, volumeTv);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a
    // "package:type/entry" string, e.g. "com.quatetia.seeplusearn:id/adsView" when the first lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message. If only the last lookup fails, it reads "Missing required view
    // with ID: com.quatetia.seeplusearn:id/volumeTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
