/*
 * Binds the dialog_edit layout, whose CoordinatorLayout root holds two Buttons, seven ImageViews
 * named color1 to color7, an EditText, a FrameLayout container and a TextView title. inflate
 * builds the view tree and passes its root to bind. bind searches the twelve IDs in declaration
 * order and creates the instance only when all are present; the first missing ID aborts with an
 * exception naming it. Callers reach the views through the public final fields and show the tree
 * through getRoot.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button close;

  /**
   * color1 through color7 are seven separate fields, each bound to its own ID with no array, so
   * adding another one needs a new field, constructor argument and lookup.
   */
  @NonNull
  public final ImageView color1;

  @NonNull
  public final ImageView color2;

  @NonNull
  public final ImageView color3;

  @NonNull
  public final ImageView color4;

  @NonNull
  public final ImageView color5;

  @NonNull
  public final ImageView color6;

  @NonNull
  public final ImageView color7;

  /**
   * Declared as EditText, so the layout view under content must be an EditText or subclass.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final Button sure;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all twelve views non-null.
   */
  private DialogEditBinding(@NonNull CoordinatorLayout rootView, @NonNull Button close,
      @NonNull ImageView color1, @NonNull ImageView color2, @NonNull ImageView color3,
      @NonNull ImageView color4, @NonNull ImageView color5, @NonNull ImageView color6,
      @NonNull ImageView color7, @NonNull EditText content,
      @NonNull FrameLayout dialogAdContainer, @NonNull Button sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.content = content;
    this.dialogAdContainer = dialogAdContainer;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view as this layout's root; a true
    // attachToParent then adds it by hand and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so a break leaves the first missing one in id; if
    // color4 is absent, close and color1 to color3 were already found, color5 through title are
    // skipped and the message names color4.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.color1;
      ImageView color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      ImageView color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      ImageView color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      ImageView color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      ImageView color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      ImageView color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color7;
      ImageView color7 = ViewBindings.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.sure;
      Button sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all twelve lookups returned non-null; the cast requires a
      // CoordinatorLayout root.
      return new DialogEditBinding((CoordinatorLayout) rootView, close, color1, color2, color3,
          color4, color5, color6, color7, content, dialogAdContainer, sure, title);
    }
    // Turns the numeric ID into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
