/*
 * Gives typed access to the views of R.layout.fragment_mine. Both inflate overloads end in bind,
 * which looks up six child views by id in a fixed order, stops at the first one that is absent and
 * throws with that id's resource name, and otherwise wraps the root as a LinearLayout together
 * with the found views. The instance holds nothing beyond these final references.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Typed handles to the views of R.layout.fragment_mine, all non-null once bind returns.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerAdView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserId;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerAdView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSettings, @NonNull LinearLayout llCustomer,
      @NonNull TextView tvNickname, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.ivAvatar = ivAvatar;
    this.ivSettings = ivSettings;
    this.llCustomer = llCustomer;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // Attaching is done by hand after inflating with attachToParent false, so the inflater returns
    // the layout's own root rather than parent, and bind receives that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in constructor-argument order, so when several views are absent only the first
      // in this order, from bannerAdView through to tv_user_id, is named in the error.
      id = R.id.bannerAdView;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new FragmentMineBinding((LinearLayout) rootView, bannerAdView, ivAvatar, ivSettings,
          llCustomer, tvNickname, tvUserId);
    }
    // Reached only via break; getResourceName turns the int id into its full name, such as
    // package:id/tv_nickname, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
