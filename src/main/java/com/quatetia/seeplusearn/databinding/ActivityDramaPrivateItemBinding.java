/*
 * Wraps one inflated card layout so callers reach its four child views as typed fields: inflate
 * builds the view tree and passes it to bind, which looks each view up by id once and either
 * returns the holder or throws naming the first id it could not find.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds one category card of R.layout.activity_drama_private_item: poster, name, background
 * image and lock badge.
 */
public final class ActivityDramaPrivateItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView lockBadge;

  @NonNull
  public final TextView tv;

  @NonNull
  public final ImageView tvBg;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private ActivityDramaPrivateItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView lockBadge, @NonNull TextView tv, @NonNull ImageView tvBg) {
    this.rootView = rootView;
    this.iv = iv;
    this.lockBadge = lockBadge;
    this.tv = tv;
    this.tvBg = tvBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaPrivateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaPrivateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attachToParent is true makes inflate return the layout's own
    // root rather than parent; it is added to parent on the next lines, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_drama_private_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaPrivateItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first failure, so if lock_badge is absent, id
    // stays R.id.lock_badge and tv and tv_bg are never looked up.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.lock_badge;
      ImageView lockBadge = ViewBindings.findChildViewById(rootView, id);
      if (lockBadge == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_bg;
      ImageView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with ClassCastException.
      return new ActivityDramaPrivateItemBinding((FrameLayout) rootView, iv, lockBadge, tv, tvBg);
    }
    // Reached only through a break, so id names exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
