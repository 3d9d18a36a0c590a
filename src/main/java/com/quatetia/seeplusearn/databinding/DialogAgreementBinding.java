/*
 * Gives typed access to the six TextViews of the dialog_agreement layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree, and bind resolves btnAgree, btnDisagree,
 * tvAgreementHint, tvContent, tvSdkDetail and tvSdkTitle in that order. bind throws if any of them
 * is absent and otherwise returns an instance whose fields are all non-null. getRoot hands back
 * the CoordinatorLayout for the caller to show.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as TextView, not Button, so the layout view under btn_agree must be a TextView or
   * subclass; another type fails with a cast error in bind.
   */
  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView tvAgreementHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSdkDetail;

  @NonNull
  public final TextView tvSdkTitle;

  private DialogAgreementBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnDisagree, @NonNull TextView tvAgreementHint, @NonNull TextView tvContent,
      @NonNull TextView tvSdkDetail, @NonNull TextView tvSdkTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvAgreementHint = tvAgreementHint;
    this.tvContent = tvContent;
    this.tvSdkDetail = tvSdkDetail;
    this.tvSdkTitle = tvSdkTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so the returned view is this layout's root, not the
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break leaves the missing one there; if
    // tv_content is absent after the first three succeed, tv_sdk_detail and tv_sdk_title are not
    // searched and the message names tv_content.
    missingId: {
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.tv_agreement_hint;
      TextView tvAgreementHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sdk_detail;
      TextView tvSdkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkDetail == null) {
        break missingId;
      }

      id = R.id.tv_sdk_title;
      TextView tvSdkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new DialogAgreementBinding((CoordinatorLayout) rootView, btnAgree, btnDisagree,
          tvAgreementHint, tvContent, tvSdkDetail, tvSdkTitle);
    }
    // Converts the numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
