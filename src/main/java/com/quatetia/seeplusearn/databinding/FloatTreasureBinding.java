/*
 * Binds the floating treasure box layout, giving typed references to its root, the box image, its
 * text image, a progress bar and a status label. inflate produces the tree and passes it to bind.
 * bind checks the four child ids in order and calls the private constructor only when all are
 * present. Since the fields are final and assigned once, holders of a binding can use each view
 * without null checks.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.float_treasure, the global floating treasure box. The root is a FrameLayout
 * so the manager can attach it to any activity content view.
 */
public final class FloatTreasureBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTreasure;

  @NonNull
  public final ImageView ivTreasureText;

  @NonNull
  public final ProgressBar pbTreasure;

  @NonNull
  public final TextView tvTreasureStatus;

  /**
   * Only bind calls this, and only with views it has located.
   */
  private FloatTreasureBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTreasure,
      @NonNull ImageView ivTreasureText, @NonNull ProgressBar pbTreasure,
      @NonNull TextView tvTreasureStatus) {
    this.rootView = rootView;
    this.ivTreasure = ivTreasure;
    this.ivTreasureText = ivTreasureText;
    this.pbTreasure = pbTreasure;
    this.tvTreasureStatus = tvTreasureStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the floating root is returned detached and without container-resolved layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the float_treasure root instead of parent. The root
    // is attached only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.float_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatTreasureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Both image views are looked up first. With iv_treasure and iv_treasure_text both missing,
      // only iv_treasure is reported.
      id = R.id.iv_treasure;
      ImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }

      id = R.id.iv_treasure_text;
      ImageView ivTreasureText = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasureText == null) {
        break missingId;
      }

      id = R.id.pb_treasure;
      // pb_treasure must be a ProgressBar or a subclass. A different view type with this id throws
      // ClassCastException rather than taking the missing-view path.
      ProgressBar pbTreasure = ViewBindings.findChildViewById(rootView, id);
      if (pbTreasure == null) {
        break missingId;
      }

      id = R.id.tv_treasure_status;
      // The status label is the last check, so it is reported only when the three views before it
      // were found.
      TextView tvTreasureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTreasureStatus == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with ClassCastException.
      return new FloatTreasureBinding((FrameLayout) rootView, ivTreasure, ivTreasureText,
          pbTreasure, tvTreasureStatus);
    }
    // Example: if pb_treasure is the first id without a matching view, id holds R.id.pb_treasure
    // at this point, and getResourceName yields the package:id/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
