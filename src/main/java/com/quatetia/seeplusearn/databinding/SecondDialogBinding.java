/*
 * Binds second_dialog, a LinearLayout root with a single go_now image. bind finds that image and
 * wraps it with the root; either inflate overload builds the tree first and may add it to a
 * parent.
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

public final class SecondDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView goNow;

  private SecondDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView goNow) {
    this.rootView = rootView;
    this.goNow = goNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the root, not the parent, reaches bind. addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.second_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // With one required child the block has a single exit: if go_now is present bind returns, and
    // if absent it falls through with id already set to go_now.
    missingId: {
      id = R.id.go_now;
      ImageView goNow = ViewBindings.findChildViewById(rootView, id);
      if (goNow == null) {
        break missingId;
      }

      return new SecondDialogBinding((LinearLayout) rootView, goNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
