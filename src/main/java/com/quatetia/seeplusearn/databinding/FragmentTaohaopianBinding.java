/*
 * Holds typed references to the views of the fragment_taohaopian layout so callers don't repeat id
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds the
 * five required children by id and only then calls the private constructor. A missing child ends
 * in a NullPointerException that names its id. Callers keep the returned object and reach the
 * views through its final fields and through getRoot.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quatetia.seeplusearn.R;

public final class FragmentTaohaopianBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which narrows the return type to the layout's
   * CoordinatorLayout root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ImageView search;

  private FragmentTaohaopianBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 banner, @NonNull FrameLayout flBanner,
      @NonNull ImageView ivBannerImage, @NonNull LinearLayout llIndicator,
      @NonNull ImageView search) {
    this.rootView = rootView;
    this.banner = banner;
    this.flBanner = flBanner;
    this.ivBannerImage = ivBannerImage;
    this.llIndicator = llIndicator;
    this.search = search;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaohaopianBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so nothing is attached and the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaohaopianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent.
    // When attachToParent is true, the parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_taohaopian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaohaopianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id set to the first missing
    // view. For example, if banner is found but fl_banner is absent, the message names
    // <package>:id/fl_banner and the later checks are skipped.
    missingId: {
      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a CoordinatorLayout.
      return new FragmentTaohaopianBinding((CoordinatorLayout) rootView, banner, flBanner,
          ivBannerImage, llIndicator, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
