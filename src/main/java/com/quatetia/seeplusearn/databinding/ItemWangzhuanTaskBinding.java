/*
 * Binds the item_wangzhuan_task layout, a LinearLayout root with an icon, four text views for
 * title, action, progress and reward, and a plain View for progress. bind resolves the six
 * children one by one, and only a complete set yields a binding. The inflate overloads create the
 * tree and pass its root to bind.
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

public final class ItemWangzhuanTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final TextView tvTaskAction;

  @NonNull
  public final TextView tvTaskProgress;

  @NonNull
  public final TextView tvTaskReward;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Typed as a plain View, so any view class under this id is accepted; the other fields each have
   * a widget type the found view must match.
   */
  @NonNull
  public final View viewTaskProgress;

  private ItemWangzhuanTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTaskIcon,
      @NonNull TextView tvTaskAction, @NonNull TextView tvTaskProgress,
      @NonNull TextView tvTaskReward, @NonNull TextView tvTaskTitle,
      @NonNull View viewTaskProgress) {
    this.rootView = rootView;
    this.ivTaskIcon = ivTaskIcon;
    this.tvTaskAction = tvTaskAction;
    this.tvTaskProgress = tvTaskProgress;
    this.tvTaskReward = tvTaskReward;
    this.tvTaskTitle = tvTaskTitle;
    this.viewTaskProgress = viewTaskProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWangzhuanTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build params from, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWangzhuanTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wangzhuan_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWangzhuanTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The six lookups run in a fixed order and the first null stops the rest. With tv_task_reward
    // and tv_task_title both absent, only tv_task_reward is reported.
    missingId: {
      id = R.id.iv_task_icon;
      // findChildViewById is generic, so each result is cast to the declared local type. A view of
      // the wrong class under that id throws ClassCastException instead of the missing-view error.
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.tv_task_action;
      TextView tvTaskAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskAction == null) {
        break missingId;
      }

      id = R.id.tv_task_progress;
      TextView tvTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_task_reward;
      TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskReward == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.view_task_progress;
      View viewTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskProgress == null) {
        break missingId;
      }

      return new ItemWangzhuanTaskBinding((LinearLayout) rootView, ivTaskIcon, tvTaskAction,
          tvTaskProgress, tvTaskReward, tvTaskTitle, viewTaskProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
