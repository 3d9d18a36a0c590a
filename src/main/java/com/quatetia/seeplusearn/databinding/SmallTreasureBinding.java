/*
 * Binds small_treasure, a LinearLayout root with a close image, a double_commit image, two text
 * views and two FrameLayouts. bind finds the six children in order and only then builds the
 * binding. The inflate overloads create the tree and pass its root in.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class SmallTreasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * dialogAdContainer and treasureCanvas are the two ViewGroups among the bound views; the rest
   * are leaf widgets.
   */
  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final ImageView doubleCommit;

  @NonNull
  public final TextView smallCoinText;

  @NonNull
  public final TextView smallDoubleCoin;

  @NonNull
  public final FrameLayout treasureCanvas;

  private SmallTreasureBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout dialogAdContainer, @NonNull ImageView doubleCommit,
      @NonNull TextView smallCoinText, @NonNull TextView smallDoubleCoin,
      @NonNull FrameLayout treasureCanvas) {
    this.rootView = rootView;
    this.close = close;
    this.dialogAdContainer = dialogAdContainer;
    this.doubleCommit = doubleCommit;
    this.smallCoinText = smallCoinText;
    this.smallDoubleCoin = smallDoubleCoin;
    this.treasureCanvas = treasureCanvas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attach false: the root gets no layout params from a
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallTreasureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups go close, dialog_ad_container, double_commit, small_coin_text, small_double_coin,
    // treasure_canvas. A missing id later in this list is reported only when every earlier one is
    // present.
    missingId: {
      id = R.id.close;
      // Each result is cast to its local type on assignment, so a view of another class under the
      // id throws ClassCastException rather than the missing-view error.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.double_commit;
      ImageView doubleCommit = ViewBindings.findChildViewById(rootView, id);
      if (doubleCommit == null) {
        break missingId;
      }

      id = R.id.small_coin_text;
      TextView smallCoinText = ViewBindings.findChildViewById(rootView, id);
      if (smallCoinText == null) {
        break missingId;
      }

      id = R.id.small_double_coin;
      TextView smallDoubleCoin = ViewBindings.findChildViewById(rootView, id);
      if (smallDoubleCoin == null) {
        break missingId;
      }

      id = R.id.treasure_canvas;
      FrameLayout treasureCanvas = ViewBindings.findChildViewById(rootView, id);
      if (treasureCanvas == null) {
        break missingId;
      }

      return new SmallTreasureBinding((LinearLayout) rootView, close, dialogAdContainer,
          doubleCommit, smallCoinText, smallDoubleCoin, treasureCanvas);
    }
    // Only reached by a break, so id always names a view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
