/*
 * Binds the dialog_private_drama_coupon layout: a RelativeLayout root with four required children,
 * bgImg, btnUnlock, categoryName and ivClose. Both inflate overloads end in bind. bind looks the
 * children up in that order and throws naming the first missing id, so a returned binding holds
 * every view. btnUnlock is typed as a LinearLayout, not a button widget.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class DialogPrivateDramaCouponBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind's cast to RelativeLayout requires the layout to use one
   * at the top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final LinearLayout btnUnlock;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView ivClose;

  private DialogPrivateDramaCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgImg, @NonNull LinearLayout btnUnlock,
      @NonNull TextView categoryName, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btnUnlock = btnUnlock;
    this.categoryName = categoryName;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateDramaCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateDramaCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done by hand below, so the inflater
    // still returns the layout root for bind.
    View root = inflater.inflate(R.layout.dialog_private_drama_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateDramaCouponBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id changes before each lookup, so after a break it holds the failing id; with bg_img and
    // iv_close both absent, the error names bg_img because it is checked first.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      LinearLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root is cast last.
      return new DialogPrivateDramaCouponBinding((RelativeLayout) rootView, bgImg, btnUnlock,
          categoryName, ivClose);
    }
    // The message uses the resource name of the id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
