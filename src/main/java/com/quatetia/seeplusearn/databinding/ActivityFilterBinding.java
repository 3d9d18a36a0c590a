/*
 * Holds typed references to the filter screen's views, found by id under one inflated root. bind
 * looks up each required id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that resource. inflate builds the layout without attaching it,
 * optionally adds it to a parent, and then binds it. The constructor is private and bind returns a
 * binding only once every lookup has succeeded, so every field on an instance refers to a real
 * view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handles to the views of R.layout.activity_filter that the filter screen reads. The
 * back-to-top button (R.id.top) is looked up by the activity itself and has no field here.
 */
public final class ActivityFilterBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. It is typed FrameLayout because bind casts the inflated
   * root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field names mirror the layout ids as written, in camel case, for example R.id.special_lock
   * becomes specialLock.
   */
  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final ImageView back;

  /**
   * ClassicsHeader and SmartRefreshLayout come from the scwang SmartRefreshLayout library, so the
   * layout must declare those exact classes for the lookups to type-match.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final LinearLayout labelLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final RecyclerView recyclerView5;

  @NonNull
  public final RecyclerView recyclerViewSpecial;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView retract;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView specialLock;

  @NonNull
  public final LinearLayout specialTitleLayout;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private ActivityFilterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsView,
      @NonNull ImageView back, @NonNull ClassicsHeader classicsHeader,
      @NonNull LinearLayout labelLl, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull RecyclerView recyclerView4, @NonNull RecyclerView recyclerView5,
      @NonNull RecyclerView recyclerViewSpecial, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView retract, @NonNull NestedScrollView scrollView,
      @NonNull ImageView specialLock, @NonNull LinearLayout specialTitleLayout) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.back = back;
    this.classicsHeader = classicsHeader;
    this.labelLl = labelLl;
    this.recyclerView = recyclerView;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
    this.recyclerViewSpecial = recyclerViewSpecial;
    this.refreshLayout = refreshLayout;
    this.retract = retract;
    this.scrollView = scrollView;
    this.specialLock = specialLock;
    this.specialTitleLayout = specialTitleLayout;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the layout_ attributes of the root, so the root
   * takes default layout params until it is added somewhere.
   */
  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    // When attachToParent is false the caller must add getRoot to a container itself, or the views
    // are never shown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these ids. For example, if back and classicsHeader
   * are found but label_ll is missing, the method stops there with id holding R.id.label_ll, and
   * the later ids are never looked up.
   */
  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The lookup order below decides which missing id is reported first when several are absent.
      id = R.id.adsView;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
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

      id = R.id.label_ll;
      LinearLayout labelLl = ViewBindings.findChildViewById(rootView, id);
      if (labelLl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView1;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recyclerView4;
      RecyclerView recyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = R.id.recyclerView5;
      RecyclerView recyclerView5 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView5 == null) {
        break missingId;
      }

      id = R.id.recyclerViewSpecial;
      RecyclerView recyclerViewSpecial = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpecial == null) {
        break missingId;
      }

      // The refresh layout is looked up as a descendant of the root like the other views, not as
      // the root itself.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.retract;
      ImageView retract = ViewBindings.findChildViewById(rootView, id);
      if (retract == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.special_lock;
      ImageView specialLock = ViewBindings.findChildViewById(rootView, id);
      if (specialLock == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, control falls through to the cast and the
      // constructor.
      id = R.id.special_title_layout;
      LinearLayout specialTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTitleLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with ClassCastException.
      return new ActivityFilterBinding((FrameLayout) rootView, adsView, back, classicsHeader,
          labelLl, recyclerView, recyclerView1, recyclerView2, recyclerView4, recyclerView5,
          recyclerViewSpecial, refreshLayout, retract, scrollView, specialLock, specialTitleLayout);
    }
    // This line is reached only through a break, so id holds the first missing resource, and
    // getResourceName turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
