/*
 * Binds the dialog_private_drama_pay layout: a RelativeLayout root with six required children.
 * Four of them, bgImg, btnUnlock, categoryName and ivClose, share ids with the coupon dialog
 * binding, and tvAmount and tvContent are added on top. Both inflate overloads end in bind, which
 * resolves the six ids in a fixed order. bind returns a complete binding or throws with the
 * resource name of the first id it could not find.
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

public final class DialogPrivateDramaPayBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot and cast to RelativeLayout in bind.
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

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvContent;

  private DialogPrivateDramaPayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImg,
      @NonNull LinearLayout btnUnlock, @NonNull TextView categoryName, @NonNull ImageView ivClose,
      @NonNull TextView tvAmount, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.btnUnlock = btnUnlock;
    this.categoryName = categoryName;
    this.ivClose = ivClose;
    this.tvAmount = tvAmount;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivateDramaPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivateDramaPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root rather than the
    // parent; bind then casts that root.
    View root = inflater.inflate(R.layout.dialog_private_drama_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivateDramaPayBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each lookup sets id first, so a break leaves the failing id in place; checks follow the
    // written order, so when tv_amount and tv_content are both missing, tv_amount is reported.
    missingId: {
      // R.id constants are shared across the app, so these first four lookups use the same ids as
      // the coupon binding; the layout inflated here decides which views they match.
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

      // tvAmount and tvContent are the two children this binding has beyond the coupon binding's
      // four.
      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All six children were found, so every field passed to the private constructor is non-null.
      return new DialogPrivateDramaPayBinding((RelativeLayout) rootView, bgImg, btnUnlock,
          categoryName, ivClose, tvAmount, tvContent);
    }
    // getResourceName reports the missing view as package:type/entry instead of a bare integer,
    // and the exception stops any partial binding from being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
