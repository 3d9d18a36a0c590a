/*
 * Holds typed references to the views of the dialog_danmu_setting layout, which has a FrameLayout
 * container, three IndicatorSeekBar views and eight TextViews under a ConstraintLayout root.
 * inflate turns the layout into a view tree and passes its root to bind. bind resolves all twelve
 * IDs in order and builds the instance only if each one is found. The layout must declare the seek
 * bar views with the IndicatorSeekBar type or a subclass, or the assignment in bind fails with a
 * cast error. getRoot returns the ConstraintLayout for placing in a dialog.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.quatetia.seeplusearn.common.utils.seekbar.IndicatorSeekBar;

public final class DialogDanmuSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final IndicatorSeekBar seekBarAlpha;

  @NonNull
  public final IndicatorSeekBar seekBarLine;

  @NonNull
  public final IndicatorSeekBar seekBarSpeed;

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

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private DialogDanmuSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dialogAdContainer, @NonNull IndicatorSeekBar seekBarAlpha,
      @NonNull IndicatorSeekBar seekBarLine, @NonNull IndicatorSeekBar seekBarSpeed,
      @NonNull TextView tvAlphaResult, @NonNull TextView tvAlphaTitle,
      @NonNull TextView tvAreaResult, @NonNull TextView tvAreaTitle, @NonNull TextView tvFull,
      @NonNull TextView tvSimple, @NonNull TextView tvSpeedResult, @NonNull TextView tvSpeedTitle) {
    this.rootView = rootView;
    this.dialogAdContainer = dialogAdContainer;
    this.seekBarAlpha = seekBarAlpha;
    this.seekBarLine = seekBarLine;
    this.seekBarSpeed = seekBarSpeed;
    this.tvAlphaResult = tvAlphaResult;
    this.tvAlphaTitle = tvAlphaTitle;
    this.tvAreaResult = tvAreaResult;
    this.tvAreaTitle = tvAreaTitle;
    this.tvFull = tvFull;
    this.tvSimple = tvSimple;
    this.tvSpeedResult = tvSpeedResult;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDanmuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is standalone and lacks container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDanmuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while attach is false so the inflater
    // returns the layout root; the manual addView then attaches it when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_danmu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDanmuSettingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break reports exactly that view; with
    // seek_bar_line missing, dialog_ad_container and seek_bar_alpha were already found, the nine
    // later lookups are skipped and the message names seek_bar_line.
    missingId: {
      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_alpha;
      // The IndicatorSeekBar type argument is inferred from the variable, so a view of another
      // type under this ID throws ClassCastException here instead of taking the break.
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

      // Reached only if all twelve lookups succeeded; the cast needs a ConstraintLayout root.
      return new DialogDanmuSettingBinding((ConstraintLayout) rootView, dialogAdContainer,
          seekBarAlpha, seekBarLine, seekBarSpeed, tvAlphaResult, tvAlphaTitle, tvAreaResult,
          tvAreaTitle, tvFull, tvSimple, tvSpeedResult, tvSpeedTitle);
    }
    // getResourceName returns the package:id/entry form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
