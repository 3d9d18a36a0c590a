/*
 * Turns the third dialog layout into a typed holder for its close icon and main content area.
 * inflate creates the view detached, optionally adds it to parent, and passes it to bind, which
 * requires iv_close and then main_content below a LinearLayout root, so a layout edit that drops
 * or renames either id makes every bind throw.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.third_dialog. The whole mainContent area is the sign-in target.
 */
public final class ThirdDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout mainContent;

  private ThirdDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout mainContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.third_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; inflate itself never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.main_content;
      // main_content must be a LinearLayout; the generic lookup is cast to the field type, so
      // another view class there gives ClassCastException.
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ThirdDialogBinding((LinearLayout) rootView, ivClose, mainContent);
    }
    // Reached only by a break, with id naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
