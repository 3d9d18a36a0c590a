/*
 * Holds typed references to the seven required views of fragment_video_label under a
 * RelativeLayout root. These include a SmartRefreshLayout with its ClassicsHeader, a ViewPager2
 * and two RecyclerViews. Both inflate overloads create the hierarchy and pass its root to bind,
 * which finds each child by id in turn and constructs the binding only if none is missing. The
 * first missing id aborts the work with a NullPointerException that names it.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quatetia.seeplusearn.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentVideoLabelBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final LinearLayout llIndicator;

  /**
   * rankRecyclerView and recyclerView share a type, so their constructor arguments can be swapped
   * without a compile error. Keep them in the order bind passes them.
   */
  @NonNull
  public final RecyclerView rankRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentVideoLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 banner, @NonNull ClassicsHeader classicsHeader,
      @NonNull LinearLayout llIndicator, @NonNull RecyclerView rankRecyclerView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.banner = banner;
    this.classicsHeader = classicsHeader;
    this.llIndicator = llIndicator;
    this.rankRecyclerView = rankRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attach set to false, so nothing is attached and the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false makes the method return the layout root. A null
    // parent with attachToParent set to true throws from addView.
    View root = inflater.inflate(R.layout.fragment_video_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so the exception path knows which view failed.
    // If banner and classicsHeader exist but ll_indicator is missing, the message names
    // <package>:id/ll_indicator and the four later lookups are skipped.
    missingId: {
      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.rankRecyclerView;
      RecyclerView rankRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The lookup result is cast to SmartRefreshLayout on assignment. A view of another type with
      // this id gives ClassCastException, not the missing-view error.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentVideoLabelBinding((RelativeLayout) rootView, banner, classicsHeader,
          llIndicator, rankRecyclerView, recyclerView, refreshLayout, scrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
