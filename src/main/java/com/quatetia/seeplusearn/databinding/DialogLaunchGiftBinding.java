/*
 * Binds the dialog_launch_gift layout, a FrameLayout root with one required TextView,
 * tvCoinAmount. Both inflate overloads end in bind, which either returns a complete binding or
 * throws naming the missing id.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class DialogLaunchGiftBinding implements ViewBinding {
  /**
   * Holds the same FrameLayout object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvCoinAmount;

  private DialogLaunchGiftBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootView,
      @NonNull TextView tvCoinAmount) {
    this.root = root;
    this.rootView = rootView;
    this.tvCoinAmount = tvCoinAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogLaunchGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLaunchGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind casts to
    // FrameLayout twice.
    View root = inflater.inflate(R.layout.dialog_launch_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaunchGiftBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as a view field of its own.
    FrameLayout rootView2 = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvCoinAmount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      // root and rootView2 are one object, so the two root fields of the binding always point at
      // the same view.
      return new DialogLaunchGiftBinding((FrameLayout) rootView, rootView2, tvCoinAmount);
    }
    // Only tvCoinAmount is ever looked up, so this message can only name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
