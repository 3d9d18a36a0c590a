/*
 * Binds the item_wangzhuan_sign_day layout, whose LinearLayout root holds an image, a card
 * container, and coin and day text views. bind finds four children by id and takes the fifth field
 * from the root itself, then builds the binding. inflate feeds it a freshly inflated tree.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class ItemWangzhuanSignDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout llSignCard;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llSignDayRoot;

  @NonNull
  public final TextView tvSignCoin;

  @NonNull
  public final TextView tvSignDay;

  private ItemWangzhuanSignDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull LinearLayout llSignCard, @NonNull LinearLayout llSignDayRoot,
      @NonNull TextView tvSignCoin, @NonNull TextView tvSignDay) {
    this.rootView = rootView;
    this.img = img;
    this.llSignCard = llSignCard;
    this.llSignDayRoot = llSignDayRoot;
    this.tvSignCoin = tvSignCoin;
    this.tvSignDay = tvSignDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWangzhuanSignDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWangzhuanSignDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs
    // because it casts that view to LinearLayout.
    View root = inflater.inflate(R.layout.item_wangzhuan_sign_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWangzhuanSignDayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll_sign_card;
      LinearLayout llSignCard = ViewBindings.findChildViewById(rootView, id);
      if (llSignCard == null) {
        break missingId;
      }

      // The root has no lookup and no null check; it is taken as is. A root of another type throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout llSignDayRoot = (LinearLayout) rootView;

      // Lookups resume after the root cast. If tv_sign_coin is absent the message names it, even
      // though img and ll_sign_card were found first.
      id = R.id.tv_sign_coin;
      TextView tvSignCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvSignCoin == null) {
        break missingId;
      }

      id = R.id.tv_sign_day;
      TextView tvSignDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDay == null) {
        break missingId;
      }

      return new ItemWangzhuanSignDayBinding((LinearLayout) rootView, img, llSignCard, llSignDayRoot,
          tvSignCoin, tvSignDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
