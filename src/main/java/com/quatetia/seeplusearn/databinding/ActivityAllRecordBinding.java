/*
 * Wraps the activity_all_record layout so callers reach its root ConstraintLayout and six child
 * views through final fields instead of repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind looks up each child by id, throws a NullPointerException naming
 * the first absent id, and otherwise calls the private constructor. titleBar is a nested binding,
 * made by handing the included layout's root view to LayoutCommonTitleBarBinding.bind.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllRecordBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts whatever view it receives
   * to ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdView;

  @NonNull
  public final ClassicsFooter classicsFooter;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds a binding of the included layout rather than a View, so that layout's views are reached
   * as fields of titleBar.
   */
  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  private ActivityAllRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdView, @NonNull ClassicsFooter classicsFooter,
      @NonNull ClassicsHeader classicsHeader, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutCommonTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.classicsFooter = classicsFooter;
    this.classicsHeader = classicsHeader;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is done by addView below, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_all_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bannerAdView;
      FrameLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.classicsFooter;
      ClassicsFooter classicsFooter = ViewBindings.findChildViewById(rootView, id);
      if (classicsFooter == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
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

      id = R.id.titleBar;
      // Fetched as a plain View because the next line binds the included layout separately; that
      // nested bind can throw its own missing-view error.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutCommonTitleBarBinding binding_titleBar = LayoutCommonTitleBarBinding.bind(titleBar);

      return new ActivityAllRecordBinding((ConstraintLayout) rootView, bannerAdView, classicsFooter,
          classicsHeader, recyclerView, refreshLayout, binding_titleBar);
    }
    // id still holds the value set just before the failed lookup: if recyclerView is absent, the
    // message ends with that id's name in the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
