package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

/**
 * Binds R.layout.treasure_float, a <merge> layout inflated into TreasureFloatView; getRoot is
 * that parent view.
 */
public final class TreasureFloatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTreasure;

  @NonNull
  public final ImageView ivTreasureText;

  @NonNull
  public final ProgressBar pbTreasure;

  @NonNull
  public final TextView tvTreasureStatus;

  private TreasureFloatBinding(@NonNull View rootView, @NonNull ImageView ivTreasure,
      @NonNull ImageView ivTreasureText, @NonNull ProgressBar pbTreasure,
      @NonNull TextView tvTreasureStatus) {
    this.rootView = rootView;
    this.ivTreasure = ivTreasure;
    this.ivTreasureText = ivTreasureText;
    this.pbTreasure = pbTreasure;
    this.tvTreasureStatus = tvTreasureStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TreasureFloatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A <merge> layout has no root of its own: its views go straight into parent, which then
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.treasure_float, parent);
    return bind(parent);
  }

  @NonNull
  public static TreasureFloatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_treasure;
      ImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }

      id = R.id.iv_treasure_text;
      ImageView ivTreasureText = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasureText == null) {
        break missingId;
      }

      id = R.id.pb_treasure;
      ProgressBar pbTreasure = ViewBindings.findChildViewById(rootView, id);
      if (pbTreasure == null) {
        break missingId;
      }

      id = R.id.tv_treasure_status;
      TextView tvTreasureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTreasureStatus == null) {
        break missingId;
      }

      // The parent the views were merged into is the root, so no cast is needed.
      return new TreasureFloatBinding(rootView, ivTreasure, ivTreasureText, pbTreasure,
          tvTreasureStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
