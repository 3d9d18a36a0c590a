/*
 * Turns a category tab layout into a typed holder for its label and indicator view. inflate builds
 * the view unattached, optionally adds it to parent, and calls bind, which looks up tv_category
 * first and then view_indicator; the first one missing stops the search, so the error names only
 * that id.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds one category tab of R.layout.item_taohaopian_category: its name and the selected
 * indicator.
 */
public final class ItemTaohaopianCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final View viewIndicator;

  private ItemTaohaopianCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategory, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaohaopianCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have no parent to build LayoutParams
    // from, so callers that need them use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaohaopianCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_taohaopian_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaohaopianCategoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so the message after the block always names the view
      // that was not found.
      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ItemTaohaopianCategoryBinding((LinearLayout) rootView, tvCategory, viewIndicator);
    }
    // getResourceName gives the package:type/name form; an id unknown to the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
