/*
 * Binds the activity_collect layout: its CoordinatorLayout root and twelve child views become
 * final fields that callers use directly. inflate builds the tree and hands it to bind. bind
 * checks each id in field-name order and either returns a fully populated instance through the
 * private constructor or throws a NullPointerException naming the first missing id. No field of a
 * returned instance can be null, since every lookup result is tested before construction.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCollectBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout only after all twelve
   * children are found, so a wrong root type surfaces as ClassCastException, not as a missing-view
   * error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final TextView all;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout menuLl;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Arguments are positional and several share a type (three ImageViews, two TextViews, two
   * RecyclerViews). The order in bind's call must match this list, or views land in the wrong
   * fields with no compile error.
   */
  private ActivityCollectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adsView, @NonNull TextView all, @NonNull ImageView back,
      @NonNull ClassicsHeader classicsHeader, @NonNull ImageView clear, @NonNull TextView delete,
      @NonNull ImageView edit, @NonNull LinearLayout menuLl,
      @NonNull RecyclerView recommendRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.all = all;
    this.back = back;
    this.classicsHeader = classicsHeader;
    this.clear = clear;
    this.delete = delete;
    this.edit = edit;
    this.menuLl = menuLl;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is left detached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.adsView;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The id menu_ll maps to the field menuLl. On failure, the message reports the id's resource
      // name, not the field name.
      id = R.id.menu_ll;
      LinearLayout menuLl = ViewBindings.findChildViewById(rootView, id);
      if (menuLl == null) {
        break missingId;
      }

      // recommendRecyclerView is checked before recyclerView, so if both are absent the message
      // names recommendRecyclerView.
      id = R.id.recommendRecyclerView;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityCollectBinding((CoordinatorLayout) rootView, adsView, all, back,
          classicsHeader, clear, delete, edit, menuLl, recommendRecyclerView, recyclerView,
          refreshLayout, tabLayout);
    }
    // Runs only after a break: id is the last one assigned, so for a missing tabLayout, every
    // earlier view was found and the message names tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
