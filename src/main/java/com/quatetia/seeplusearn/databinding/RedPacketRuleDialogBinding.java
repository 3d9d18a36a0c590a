/*
 * Binds red_packet_rule_dialog, a LinearLayout root holding a background image, a close image, a
 * rule image and a FrameLayout ad container. bind resolves the four children in order and returns
 * them with the root. The inflate overloads create the tree and hand its root to bind.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class RedPacketRuleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImg;

  /**
   * The only container among the bound children; the other three are ImageViews.
   */
  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final ImageView ivClose;

  /**
   * An ImageView despite its name, so whatever this view shows is an image, not text.
   */
  @NonNull
  public final ImageView ruleText;

  private RedPacketRuleDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImg,
      @NonNull FrameLayout dialogAdContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ruleText) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.dialogAdContainer = dialogAdContainer;
    this.ivClose = ivClose;
    this.ruleText = ruleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketRuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketRuleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root that bind casts to LinearLayout.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.red_packet_rule_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketRuleDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      // Reached only after bg_img was found. A missing dialog_ad_container breaks out with this
      // id, and the message names dialog_ad_container.
      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rule_text;
      ImageView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      // All four lookups have passed here; only the root cast can still fail.
      return new RedPacketRuleDialogBinding((LinearLayout) rootView, bgImg, dialogAdContainer,
          ivClose, ruleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
