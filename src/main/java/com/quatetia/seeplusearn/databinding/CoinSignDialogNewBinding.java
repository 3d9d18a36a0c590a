/*
 * Holds typed references to the views of the coin_sign_dialog_new layout so callers skip repeated
 * lookups. Both inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind finds each of the eleven required child views by ID, casts the root to LinearLayout
 * and builds the immutable instance, and getRoot returns that root for use as dialog content. A
 * missing view stops binding with an exception that names it, so the layout and this class must
 * keep the same IDs and view types.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class CoinSignDialogNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final LinearLayout llReward;

  @NonNull
  public final TextView tvAmount;

  /**
   * Despite its prefix this is an ImageView, so TextView methods are not available on it, and bind
   * looks it up with that type.
   */
  @NonNull
  public final ImageView tvContinue;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private, so instances come only from bind, after every lookup there has returned non-null.
   */
  private CoinSignDialogNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImg,
      @NonNull FrameLayout dialogAdContainer, @NonNull ImageView ivCardBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivCoin, @NonNull LinearLayout llReward,
      @NonNull TextView tvAmount, @NonNull ImageView tvContinue, @NonNull TextView tvGet,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.dialogAdContainer = dialogAdContainer;
    this.ivCardBg = ivCardBg;
    this.ivClose = ivClose;
    this.ivCoin = ivCoin;
    this.llReward = llReward;
    this.tvAmount = tvAmount;
    this.tvContinue = tvContinue;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinSignDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinSignDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always false here and done by hand below, so bind always receives this layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.coin_sign_dialog_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinSignDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found; if bg_img is found but dialog_ad_container is not, the remaining nine lookups are
    // skipped and the message names dialog_ad_container.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_card_bg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.ll_reward;
      LinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
      if (llReward == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      ImageView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new CoinSignDialogNewBinding((LinearLayout) rootView, bgImg, dialogAdContainer,
          ivCardBg, ivClose, ivCoin, llReward, tvAmount, tvContinue, tvGet, tvTitle, tvUnit);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
