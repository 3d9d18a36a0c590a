/*
 * Binds the fragment_wangzhuan layout to thirty-two typed, non-null view references under a
 * RelativeLayout root. The two inflate overloads build the view tree and pass its root to bind.
 * bind resolves every required child by id in a fixed order and constructs the binding only once
 * all of them are found. The first absent id stops the search and is reported through a
 * NullPointerException that carries its resource name, so a partly filled binding is never
 * returned. After construction the fields never change; callers reach each view directly and the
 * root through getRoot.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class FragmentWangzhuanBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so views swapped into the
   * hierarchy later are not reflected here.
   */
  @NonNull
  public final CardView cardSign;

  @NonNull
  public final ConstraintLayout clGrabCard;

  @NonNull
  public final ImageView custom;

  @NonNull
  public final FrameLayout flNotice;

  @NonNull
  public final FrameLayout flSignCard;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llGrabContent;

  @NonNull
  public final LinearLayout llSignDays;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ImageView redPackage;

  @NonNull
  public final ImageView redPackageMoney;

  @NonNull
  public final RecyclerView redPackageRecycler;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final ImageView signSevenMoney;

  @NonNull
  public final TextView tvCoinLabel;

  @NonNull
  public final TextView tvCoinValue;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvGrabAction;

  @NonNull
  public final TextView tvGrabDesc;

  /**
   * Declared as ImageView despite the tv prefix, so only ImageView methods apply; bind casts the
   * view with id tv_grab_title to this type.
   */
  @NonNull
  public final ImageView tvGrabTitle;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeNext;

  @NonNull
  public final TextView tvRule;

  /**
   * Also an ImageView, like tvSignTitle1 and tvSignTitle2, so code that treats it as a TextView
   * will not compile.
   */
  @NonNull
  public final ImageView tvSignAction;

  @NonNull
  public final TextView tvSignDesc;

  @NonNull
  public final ImageView tvSignTitle1;

  @NonNull
  public final ImageView tvSignTitle2;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawValue;

  /**
   * Many parameters share a type, so swapping two ImageView or TextView arguments still compiles
   * but binds a field to the wrong view. The order must match the call at the end of bind.
   */
  private FragmentWangzhuanBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardSign,
      @NonNull ConstraintLayout clGrabCard, @NonNull ImageView custom,
      @NonNull FrameLayout flNotice, @NonNull FrameLayout flSignCard, @NonNull ImageView iv,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llGrabContent, @NonNull LinearLayout llSignDays,
      @NonNull NestedScrollView nsvContent, @NonNull ImageView redPackage,
      @NonNull ImageView redPackageMoney, @NonNull RecyclerView redPackageRecycler,
      @NonNull RecyclerView rvTasks, @NonNull ImageView signSevenMoney,
      @NonNull TextView tvCoinLabel, @NonNull TextView tvCoinValue, @NonNull TextView tvExchange,
      @NonNull TextView tvGrabAction, @NonNull TextView tvGrabDesc, @NonNull ImageView tvGrabTitle,
      @NonNull TextView tvNotice, @NonNull TextView tvNoticeNext, @NonNull TextView tvRule,
      @NonNull ImageView tvSignAction, @NonNull TextView tvSignDesc,
      @NonNull ImageView tvSignTitle1, @NonNull ImageView tvSignTitle2, @NonNull TextView tvUserId,
      @NonNull TextView tvWithdraw, @NonNull TextView tvWithdrawValue) {
    this.rootView = rootView;
    this.cardSign = cardSign;
    this.clGrabCard = clGrabCard;
    this.custom = custom;
    this.flNotice = flNotice;
    this.flSignCard = flSignCard;
    this.iv = iv;
    this.ivAvatar = ivAvatar;
    this.llContent = llContent;
    this.llGrabContent = llGrabContent;
    this.llSignDays = llSignDays;
    this.nsvContent = nsvContent;
    this.redPackage = redPackage;
    this.redPackageMoney = redPackageMoney;
    this.redPackageRecycler = redPackageRecycler;
    this.rvTasks = rvTasks;
    this.signSevenMoney = signSevenMoney;
    this.tvCoinLabel = tvCoinLabel;
    this.tvCoinValue = tvCoinValue;
    this.tvExchange = tvExchange;
    this.tvGrabAction = tvGrabAction;
    this.tvGrabDesc = tvGrabDesc;
    this.tvGrabTitle = tvGrabTitle;
    this.tvNotice = tvNotice;
    this.tvNoticeNext = tvNoticeNext;
    this.tvRule = tvRule;
    this.tvSignAction = tvSignAction;
    this.tvSignDesc = tvSignDesc;
    this.tvSignTitle1 = tvSignTitle1;
    this.tvSignTitle2 = tvSignTitle2;
    this.tvUserId = tvUserId;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawValue = tvWithdrawValue;
  }

  /**
   * Returns the exact view bind received, so when attachToParent was true its parent is the
   * ViewGroup passed to inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWangzhuanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so the root's layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWangzhuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that inflate returns the layout root, not the parent.
    // attachToParent set to true with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wangzhuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWangzhuanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left early by break. id always holds the id of the lookup that just
    // ran, so after a break it names the missing view.
    missingId: {
      // Example: if card_sign is present but cl_grab_card is absent, id is left at
      // R.id.cl_grab_card. None of the remaining thirty lookups run, and the exception reports
      // <package>:id/cl_grab_card.
      id = R.id.card_sign;
      // findChildViewById searches only among rootView's children, so the root itself cannot
      // satisfy any of these ids.
      CardView cardSign = ViewBindings.findChildViewById(rootView, id);
      if (cardSign == null) {
        break missingId;
      }

      id = R.id.cl_grab_card;
      ConstraintLayout clGrabCard = ViewBindings.findChildViewById(rootView, id);
      if (clGrabCard == null) {
        break missingId;
      }

      id = R.id.custom;
      ImageView custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.fl_notice;
      FrameLayout flNotice = ViewBindings.findChildViewById(rootView, id);
      if (flNotice == null) {
        break missingId;
      }

      id = R.id.fl_sign_card;
      FrameLayout flSignCard = ViewBindings.findChildViewById(rootView, id);
      if (flSignCard == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_grab_content;
      LinearLayout llGrabContent = ViewBindings.findChildViewById(rootView, id);
      if (llGrabContent == null) {
        break missingId;
      }

      // No view in this binding is optional, so every one of these ids must exist in the inflated
      // layout or bind throws.
      id = R.id.ll_sign_days;
      LinearLayout llSignDays = ViewBindings.findChildViewById(rootView, id);
      if (llSignDays == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.red_package;
      ImageView redPackage = ViewBindings.findChildViewById(rootView, id);
      if (redPackage == null) {
        break missingId;
      }

      id = R.id.red_package_money;
      ImageView redPackageMoney = ViewBindings.findChildViewById(rootView, id);
      if (redPackageMoney == null) {
        break missingId;
      }

      id = R.id.red_package_recycler;
      RecyclerView redPackageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (redPackageRecycler == null) {
        break missingId;
      }

      // rv_tasks and red_package_recycler are both RecyclerView, so mixing up the two ids would
      // still pass bind and wire the wrong list.
      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.sign_seven_money;
      ImageView signSevenMoney = ViewBindings.findChildViewById(rootView, id);
      if (signSevenMoney == null) {
        break missingId;
      }

      id = R.id.tv_coin_label;
      TextView tvCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLabel == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      TextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_grab_action;
      TextView tvGrabAction = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabAction == null) {
        break missingId;
      }

      id = R.id.tv_grab_desc;
      TextView tvGrabDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabDesc == null) {
        break missingId;
      }

      // The found view is cast to ImageView at this assignment. A view of another type with this
      // id raises ClassCastException here instead of the missing-view exception.
      id = R.id.tv_grab_title;
      ImageView tvGrabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabTitle == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_next;
      TextView tvNoticeNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeNext == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_sign_action;
      ImageView tvSignAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSignAction == null) {
        break missingId;
      }

      id = R.id.tv_sign_desc;
      TextView tvSignDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDesc == null) {
        break missingId;
      }

      // Both sign title views are required; removing either from the layout makes every bind of
      // this layout throw.
      id = R.id.tv_sign_title1;
      ImageView tvSignTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_sign_title2;
      ImageView tvSignTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle2 == null) {
        break missingId;
      }

      // The checks on tv_user_id, tv_withdraw and tv_withdraw_value come last, so they are skipped
      // whenever any earlier view is missing.
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_value;
      TextView tvWithdrawValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawValue == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeed. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentWangzhuanBinding((RelativeLayout) rootView, cardSign, clGrabCard, custom,
          flNotice, flSignCard, iv, ivAvatar, llContent, llGrabContent, llSignDays, nsvContent,
          redPackage, redPackageMoney, redPackageRecycler, rvTasks, signSevenMoney, tvCoinLabel,
          tvCoinValue, tvExchange, tvGrabAction, tvGrabDesc, tvGrabTitle, tvNotice, tvNoticeNext,
          tvRule, tvSignAction, tvSignDesc, tvSignTitle1, tvSignTitle2, tvUserId, tvWithdraw,
          tvWithdrawValue);
    }
    // Only the first missing id is reported, so a layout that lacks several views needs repeated
    // runs to surface them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
