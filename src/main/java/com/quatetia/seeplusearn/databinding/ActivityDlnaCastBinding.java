/*
 * Binds the activity_dlna_cast layout, exposing its LinearLayout root, a ListView, two Buttons and
 * a TextView as final fields. The inflate overloads feed a freshly inflated tree to bind. bind
 * verifies all four children exist, in the order deviceList, refreshButton, shuoming, stopButton,
 * before building the instance.
 */
package com.quatetia.seeplusearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatetia.seeplusearn.R;

public final class ActivityDlnaCastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final TextView shuoming;

  @NonNull
  public final Button stopButton;

  /**
   * refreshButton and stopButton share the Button type, so swapping them in bind's call would
   * still compile but wire the wrong views.
   */
  private ActivityDlnaCastBinding(@NonNull LinearLayout rootView, @NonNull ListView deviceList,
      @NonNull Button refreshButton, @NonNull TextView shuoming, @NonNull Button stopButton) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.refreshButton = refreshButton;
    this.shuoming = shuoming;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlnaCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlnaCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dlna_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlnaCastBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.deviceList;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.shuoming;
      TextView shuoming = ViewBindings.findChildViewById(rootView, id);
      if (shuoming == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The cast comes only after all four lookups succeed. A root that is not a LinearLayout but
      // holds every id still throws ClassCastException here.
      return new ActivityDlnaCastBinding((LinearLayout) rootView, deviceList, refreshButton,
          shuoming, stopButton);
    }
    // Converts the numeric id left from the failed step into its resource name, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
