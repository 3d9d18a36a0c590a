/*
 * Gives the settings screen typed access to the views in its inflated layout. Both inflate
 * overloads lead to bind, which looks up each required id under the root in a fixed order. It
 * either builds the binding or throws at the first view it cannot find. The private constructor
 * runs only after every lookup has succeeded, so the public final fields are set once and are
 * never null afterwards.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Typed handles to the rows of R.layout.activity_setting, all non-null once bind returns.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose LinearLayout return type narrows ViewBinding's
   * View so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llTeenMode;

  @NonNull
  public final LinearLayout llUserAgreement;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTeenModeStatus;

  /**
   * Called only from bind, after all nine child lookups have returned non-null views.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsView,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llNickname, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llTeenMode, @NonNull LinearLayout llUserAgreement,
      @NonNull TextView tvNickname, @NonNull TextView tvTeenModeStatus) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.llAboutUs = llAboutUs;
    this.llFeedback = llFeedback;
    this.llNickname = llNickname;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llTeenMode = llTeenMode;
    this.llUserAgreement = llUserAgreement;
    this.tvNickname = tvNickname;
    this.tvTeenModeStatus = tvTeenModeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have nothing to resolve against,
    // so the root has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // The inflate call above always passes false, so it returns the layout root rather than
    // parent. Attaching here afterwards keeps bind searching under that root instead of under
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A break out of this labeled block skips the return, and id still holds the lookup that
    // failed. Example: if ll_feedback is absent, adsView and ll_about_us are found first, id ends
    // as R.id.ll_feedback, and the later ids are never tried.
    missingId: {
      id = R.id.adsView;
      // findChildViewById searches the root's descendants. Its generic result is cast to the
      // declared type here, so a view with this id but a different class throws ClassCastException
      // before the null check.
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_teen_mode;
      LinearLayout llTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (llTeenMode == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement;
      LinearLayout llUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_teen_mode_status;
      TextView tvTeenModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenModeStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, adsView, llAboutUs, llFeedback,
          llNickname, llPrivacyPolicy, llTeenMode, llUserAgreement, tvNickname, tvTeenModeStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry and throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
