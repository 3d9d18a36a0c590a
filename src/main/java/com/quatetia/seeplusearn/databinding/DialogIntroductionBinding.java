/*
 * Binds the views of the dialog_introduction layout, a CoordinatorLayout root with twenty-five
 * required children, into one object whose fields are all final. Callers either inflate the layout
 * through one of the two inflate overloads, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up every child id in a fixed order. It then either builds the
 * binding from all of them or throws naming the first id it could not find, so a returned binding
 * never holds a null view. getRoot hands back the root for the caller to place wherever it needs.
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

public final class DialogIntroductionBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and reached only through getRoot, and bind casts it to
   * CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is a child that bind found by its id, typed as the layout declares it,
   * and set once by the constructor.
   */
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final ImageView collectImg1;

  @NonNull
  public final ImageView collectImg2;

  @NonNull
  public final LinearLayout collectLl1;

  @NonNull
  public final LinearLayout collectLl2;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout detailL;

  @NonNull
  public final FrameLayout dialogAdContainer;

  @NonNull
  public final TextView directorTv;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView level;

  @NonNull
  public final LinearLayout levelL;

  @NonNull
  public final RecyclerView levelRecyclerView;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView performerTv;

  @NonNull
  public final LinearLayout selectionsLl;

  @NonNull
  public final RecyclerView sourceRecyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView type1;

  @NonNull
  public final TextView type2;

  @NonNull
  public final TextView typeTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself does no checks.
   */
  private DialogIntroductionBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView cancel,
      @NonNull LinearLayout close, @NonNull ImageView collectImg1, @NonNull ImageView collectImg2,
      @NonNull LinearLayout collectLl1, @NonNull LinearLayout collectLl2,
      @NonNull TextView contentTv, @NonNull TextView detail, @NonNull LinearLayout detailL,
      @NonNull FrameLayout dialogAdContainer, @NonNull TextView directorTv, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull TextView level, @NonNull LinearLayout levelL,
      @NonNull RecyclerView levelRecyclerView, @NonNull TextView name1, @NonNull TextView name2,
      @NonNull TextView performerTv, @NonNull LinearLayout selectionsLl,
      @NonNull RecyclerView sourceRecyclerView, @NonNull TabLayout tabLayout, @NonNull TextView type1,
      @NonNull TextView type2, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.collectImg1 = collectImg1;
    this.collectImg2 = collectImg2;
    this.collectLl1 = collectLl1;
    this.collectLl2 = collectLl2;
    this.contentTv = contentTv;
    this.detail = detail;
    this.detailL = detailL;
    this.dialogAdContainer = dialogAdContainer;
    this.directorTv = directorTv;
    this.img1 = img1;
    this.img2 = img2;
    this.level = level;
    this.levelL = levelL;
    this.levelRecyclerView = levelRecyclerView;
    this.name1 = name1;
    this.name2 = name2;
    this.performerTv = performerTv;
    this.selectionsLl = selectionsLl;
    this.sourceRecyclerView = sourceRecyclerView;
    this.tabLayout = tabLayout;
    this.type1 = type1;
    this.type2 = type2;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for, so the root's layout_
   * attributes are dropped and the view is attached nowhere.
   */
  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout_ attributes can become
   * LayoutParams for that container. Attaching is done here by hand, and parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // bind needs that root for its cast and its lookups.
    View root = inflater.inflate(R.layout.dialog_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view hierarchy inflated elsewhere from this layout. The root must be a
   * CoordinatorLayout, or the cast in the final step throws ClassCastException.
   */
  @NonNull
  public static DialogIntroductionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that failed. The
    // lookups run in the order written, so if both cancel and close are absent the error names
    // cancel.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collect_img1;
      ImageView collectImg1 = ViewBindings.findChildViewById(rootView, id);
      if (collectImg1 == null) {
        break missingId;
      }

      id = R.id.collect_img2;
      ImageView collectImg2 = ViewBindings.findChildViewById(rootView, id);
      if (collectImg2 == null) {
        break missingId;
      }

      id = R.id.collect_ll1;
      LinearLayout collectLl1 = ViewBindings.findChildViewById(rootView, id);
      if (collectLl1 == null) {
        break missingId;
      }

      id = R.id.collect_ll2;
      LinearLayout collectLl2 = ViewBindings.findChildViewById(rootView, id);
      if (collectLl2 == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.detailL;
      LinearLayout detailL = ViewBindings.findChildViewById(rootView, id);
      if (detailL == null) {
        break missingId;
      }

      id = R.id.dialog_ad_container;
      FrameLayout dialogAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAdContainer == null) {
        break missingId;
      }

      id = R.id.director_tv;
      TextView directorTv = ViewBindings.findChildViewById(rootView, id);
      if (directorTv == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelL;
      LinearLayout levelL = ViewBindings.findChildViewById(rootView, id);
      if (levelL == null) {
        break missingId;
      }

      id = R.id.levelRecyclerView;
      RecyclerView levelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (levelRecyclerView == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.performer_tv;
      TextView performerTv = ViewBindings.findChildViewById(rootView, id);
      if (performerTv == null) {
        break missingId;
      }

      id = R.id.selections_ll;
      LinearLayout selectionsLl = ViewBindings.findChildViewById(rootView, id);
      if (selectionsLl == null) {
        break missingId;
      }

      id = R.id.sourceRecyclerView;
      RecyclerView sourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type2;
      TextView type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root is cast only here, after its
      // children have been found.
      return new DialogIntroductionBinding((CoordinatorLayout) rootView, cancel, close, collectImg1,
          collectImg2, collectLl1, collectLl2, contentTv, detail, detailL, dialogAdContainer,
          directorTv, img1, img2, level, levelL, levelRecyclerView, name1, name2, performerTv,
          selectionsLl, sourceRecyclerView, tabLayout, type1, type2, typeTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing detail
    // view is reported by that name rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise of bind; the caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
