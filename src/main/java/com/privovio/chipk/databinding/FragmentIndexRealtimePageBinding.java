/*
 * Binds the fragment_index_realtime_page layout, a ConstraintLayout root holding two FrameLayouts,
 * so callers reach both containers as fields. bind checks the first and then the second
 * FrameLayout and builds the binding only when both exist.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndexRealtimePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout realtimeItem1st;

  @NonNull
  public final FrameLayout realtimeItem2nd;

  private FragmentIndexRealtimePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout realtimeItem1st, @NonNull FrameLayout realtimeItem2nd) {
    this.rootView = rootView;
    this.realtimeItem1st = realtimeItem1st;
    this.realtimeItem2nd = realtimeItem2nd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexRealtimePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexRealtimePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_realtime_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexRealtimePageBinding bind(@NonNull View rootView) {
    int id;
    // If realtime_item_1st is missing the second lookup never runs, so the message names only the
    // first absent id even when both are gone.
    missingId: {
      id = R.id.realtime_item_1st;
      FrameLayout realtimeItem1st = (FrameLayout) rootView.findViewById(id);
      if (realtimeItem1st == null) {
        break missingId;
      }

      id = R.id.realtime_item_2nd;
      FrameLayout realtimeItem2nd = (FrameLayout) rootView.findViewById(id);
      if (realtimeItem2nd == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast to succeed.
      return new FragmentIndexRealtimePageBinding((ConstraintLayout) rootView, realtimeItem1st,
          realtimeItem2nd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
