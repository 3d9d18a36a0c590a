/*
 * Binds the item_wangzhuan_red_package layout, a RelativeLayout root with a cover image and top
 * and bottom text views. inflate builds the tree and bind finds the three children in turn, then
 * stores them with the root. If one is absent, no binding object is made and the error names that
 * view.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class ItemWangzhuanRedPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRpCover;

  @NonNull
  public final TextView tvRpBottom;

  @NonNull
  public final TextView tvRpTop;

  private ItemWangzhuanRedPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRpCover, @NonNull TextView tvRpBottom, @NonNull TextView tvRpTop) {
    this.rootView = rootView;
    this.ivRpCover = ivRpCover;
    this.tvRpBottom = tvRpBottom;
    this.tvRpTop = tvRpTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWangzhuanRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWangzhuanRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wangzhuan_red_package, parent, false);
    // With attachToParent true, a null parent throws here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWangzhuanRedPackageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it still holds the id that came back
      // null. If tv_rp_bottom is missing, ivRpCover was already found and the message names
      // tv_rp_bottom.
      id = R.id.iv_rp_cover;
      ImageView ivRpCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRpCover == null) {
        break missingId;
      }

      id = R.id.tv_rp_bottom;
      TextView tvRpBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvRpBottom == null) {
        break missingId;
      }

      id = R.id.tv_rp_top;
      TextView tvRpTop = ViewBindings.findChildViewById(rootView, id);
      if (tvRpTop == null) {
        break missingId;
      }

      return new ItemWangzhuanRedPackageBinding((RelativeLayout) rootView, ivRpCover, tvRpBottom,
          tvRpTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
