/*
 * Gives the screen with the back arrow, six dots and hidden password field typed access to its
 * views. inflate leads to bind, which checks eleven child ids in order and stops at the first one
 * that is absent. Callers write to passwordInput and read its text through the EditText field.
 * They restyle dot0 to dot5 through the plain View fields. Because the binding holds no state
 * beyond these final references, any counting of typed digits must happen in the caller.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.activity_setting_young. The six dots are plain views whose background shows
 * how many digits have been typed.
 */
public final class ActivitySettingYoungBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; there is no public field for the root in this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View dot0;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final View dot5;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView openYoungMode;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind once back, the six dots, hintText, openYoungMode, passwordInput and
   * title have all been found.
   */
  private ActivitySettingYoungBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull View dot0, @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
      @NonNull View dot4, @NonNull View dot5, @NonNull TextView hintText,
      @NonNull TextView openYoungMode, @NonNull EditText passwordInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.dot0 = dot0;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.hintText = hintText;
    this.openYoungMode = openYoungMode;
    this.passwordInput = passwordInput;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingYoungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_setting_young, parent, false);
    // Adding the view only after inflating with false means the root, not parent, is what bind
    // searches and what getRoot later returns.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingYoungBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is overwritten before every lookup, so after a break it names the first absent view.
    // Example: if dot3 is missing, back, dot0, dot1 and dot2 succeed, id is R.id.dot3, and
    // hint_text through title are never checked.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.dot0;
      // The dots are typed as plain View, so a view of any class with this id passes; only its
      // presence is checked.
      View dot0 = ViewBindings.findChildViewById(rootView, id);
      if (dot0 == null) {
        break missingId;
      }

      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      View dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.openYoungMode;
      TextView openYoungMode = ViewBindings.findChildViewById(rootView, id);
      if (openYoungMode == null) {
        break missingId;
      }

      id = R.id.password_input;
      // Typed as EditText, so a non-editable view carrying password_input would fail with
      // ClassCastException here rather than later at the caller.
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ActivitySettingYoungBinding((LinearLayout) rootView, back, dot0, dot1, dot2, dot3,
          dot4, dot5, hintText, openYoungMode, passwordInput, title);
    }
    // getResourceName gives a readable package:id/entry string for the exception message, which is
    // thrown instead of returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
