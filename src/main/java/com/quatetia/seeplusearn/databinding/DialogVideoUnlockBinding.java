/*
 * Gives the video-unlock dialog typed access to its views. The two inflate overloads lead to bind,
 * which checks five child ids in declaration order. bind returns a fully populated binding or
 * throws for the first view it lacks. The only state the binding holds is the root and the five
 * final view references, and callers read them directly.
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

/**
 * Binds R.layout.dialog_video_unlock. dialogContent is the card that BaseDialog scales.
 */
public final class DialogVideoUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, after btn_unlock, category_name, dialog_content, iv_close and tv_content
   * have all been found.
   */
  private DialogVideoUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUnlock,
      @NonNull TextView categoryName, @NonNull LinearLayout dialogContent,
      @NonNull ImageView ivClose, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.categoryName = categoryName;
    this.dialogContent = dialogContent;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_video_unlock, parent, false);
    // Inflating with false and adding afterwards keeps the returned root as the layout's own root.
    // Passing true to inflate would return parent, and bind would search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoUnlockBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The label lets any failed lookup jump straight past the return. Example: if category_name is
    // missing, btn_unlock succeeds, id stays R.id.category_name, and the three later ids are never
    // looked up.
    missingId: {
      id = R.id.btn_unlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // categoryName and tvContent are separate TextViews, so callers set the two texts
      // independently.
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new DialogVideoUnlockBinding((LinearLayout) rootView, btnUnlock, categoryName,
          dialogContent, ivClose, tvContent);
    }
    // Converts the id left over from the failed lookup into package:id/entry form for the message.
    // A NullPointerException is then thrown so that no binding with null fields ever escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
