/*
 * Gives typed access to the nine required views of the fragment_video layout, whose root is a
 * LinearLayout. Either inflate overload leads into bind, which looks the views up one at a time by
 * id and builds the binding only when all of them are present. A missing view stops the lookups
 * and raises a NullPointerException naming the first absent id. Otherwise the constructor stores
 * each view in a final field that callers read directly.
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
import androidx.viewpager2.widget.ViewPager2;

import com.quatetia.seeplusearn.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout classify;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final LinearLayout record;

  @NonNull
  public final TextView recordName;

  /**
   * Typed as LinearLayout, so the search id must resolve to a container in this layout, not an
   * image.
   */
  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout classify,
      @NonNull ImageView filter, @NonNull LinearLayout history, @NonNull LinearLayout record,
      @NonNull TextView recordName, @NonNull LinearLayout search, @NonNull TabLayout tabLayout,
      @NonNull TextView time, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.classify = classify;
    this.filter = filter;
    this.history = history;
    this.record = record;
    this.recordName = recordName;
    this.search = search;
    this.tabLayout = tabLayout;
    this.time = time;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so the root's layout_ attributes are not
    // applied as layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the returned root is the layout's
    // own root. attachToParent set to true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the failing id. For example,
    // with classify and filter present but history absent, the message ends in :id/history and
    // record onward are never checked.
    missingId: {
      id = R.id.classify;
      LinearLayout classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.record_name;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The generic lookup casts to TabLayout at this assignment, so a view with id tabLayout of
      // another type fails with ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentVideoBinding((LinearLayout) rootView, classify, filter, history, record,
          recordName, search, tabLayout, time, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
