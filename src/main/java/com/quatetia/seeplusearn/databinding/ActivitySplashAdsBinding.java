package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.activity_splash_ads, whose root is the fragment container R.id.frame_layout.
 * The activity adds its fragment by id, so the binding holds no view fields.
 */
public final class ActivitySplashAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySplashAdsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_splash_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdsBinding bind(@NonNull View rootView) {
    // The layout has no view with an id that the code reads, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySplashAdsBinding((FrameLayout) rootView);
  }
}
