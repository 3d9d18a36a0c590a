/*
 * Binds the dialog_launch_private_guide layout: a FrameLayout root and two required TextViews,
 * btnClose and btnGo. Both inflate overloads end in bind. bind finds the two children in that
 * order and throws naming the first one absent, so a returned binding has both buttons.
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

public final class DialogLaunchPrivateGuideBinding implements ViewBinding {
  /**
   * The layout root, cast to FrameLayout in bind; a different root type in the layout makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnGo;

  private DialogLaunchPrivateGuideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnGo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLaunchPrivateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLaunchPrivateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below by hand, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_launch_private_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLaunchPrivateGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Checked only after btnClose is found, so when both views are absent the error names
      // btnClose.
      id = R.id.btnGo;
      TextView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      // Both lookups succeeded, so neither button passed to the private constructor is null.
      return new DialogLaunchPrivateGuideBinding((FrameLayout) rootView, btnClose, btnGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
