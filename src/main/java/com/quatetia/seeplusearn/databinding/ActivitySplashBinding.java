/*
 * Provides typed access to the splash screen's views: the background image, logo, progress bar and
 * the container for the splash ad. Callers either inflate the layout through inflate, which then
 * calls bind, or bind an existing tree directly. bind checks four ids in a fixed order and builds
 * the instance only when all are found, storing them in final fields. A binding object therefore
 * never carries a null view.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.activity_splash: splash image, logo, progress bar and the splash ad
 * container.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loadImg;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout openAds;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Called only from bind after the four lookups succeed.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView loadImg,
      @NonNull ImageView logo, @NonNull FrameLayout openAds, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadImg = loadImg;
    this.logo = logo;
    this.openAds = openAds;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached and without container-resolved layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root, not parent. When attachToParent
    // is true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups go load_img, logo, open_ads, progressBar. If more than one is missing, only the
      // first in that order appears in the error.
      id = R.id.load_img;
      ImageView loadImg = ViewBindings.findChildViewById(rootView, id);
      if (loadImg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.open_ads;
      // open_ads must be a FrameLayout or a subclass. A view of another type with this id throws
      // ClassCastException on assignment rather than reaching the missing-view path.
      FrameLayout openAds = ViewBindings.findChildViewById(rootView, id);
      if (openAds == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, loadImg, logo, openAds, progressBar);
    }
    // Example: with load_img and logo present but open_ads absent, id equals R.id.open_ads here,
    // and the message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
