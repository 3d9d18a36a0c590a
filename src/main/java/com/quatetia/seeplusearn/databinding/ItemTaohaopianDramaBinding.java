/*
 * Gives typed access to one drama card from R.layout.item_taohaopian_drama: cover image, heat row
 * and its text, three tag labels and title. inflate builds the view tree and hands its root to
 * bind; bind finds seven children by id, aborting at the first missing one with a
 * NullPointerException naming it, and only then casts the root to LinearLayout and builds the
 * holder. Each successful call to inflate or bind yields a new instance.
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
 * Typed handles to one drama card of R.layout.item_taohaopian_drama.
 */
public final class ItemTaohaopianDramaBinding implements ViewBinding {
  /**
   * Private; getRoot is the only accessor, returning the LinearLayout the card was bound from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout layoutHeat;

  @NonNull
  public final TextView tvHeat;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ItemTaohaopianDramaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout layoutHeat, @NonNull TextView tvHeat, @NonNull TextView tvTag1,
      @NonNull TextView tvTag2, @NonNull TextView tvTag3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutHeat = layoutHeat;
    this.tvHeat = tvHeat;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaohaopianDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the card comes back detached, and its XML layout_ attributes stay
    // unapplied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaohaopianDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_taohaopian_drama, parent, false);
    // When true, parent must be non-null; adding here rather than in the inflater keeps the
    // returned root the card itself, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaohaopianDramaBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_heat;
      LinearLayout layoutHeat = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeat == null) {
        break missingId;
      }

      id = R.id.tv_heat;
      TextView tvHeat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeat == null) {
        break missingId;
      }

      // tv_tag1, tv_tag2 and tv_tag3 are each required; a card layout with fewer than three tag
      // views fails here instead of leaving a field null.
      id = R.id.tv_tag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      TextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new ItemTaohaopianDramaBinding((LinearLayout) rootView, ivCover, layoutHeat, tvHeat,
          tvTag1, tvTag2, tvTag3, tvTitle);
    }
    // The break leaves id holding the failed lookup; for example if tv_heat is absent, id is
    // R.id.tv_heat and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
