/*
 * Binds a small row layout whose ConstraintLayout root holds two children, both typed only as
 * View. bind looks up both by id and returns the binding, or throws naming whichever was missing
 * first.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutMoreLiveRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftLineView;

  @NonNull
  public final View rightLineView;

  private LayoutMoreLiveRowBinding(@NonNull ConstraintLayout rootView, @NonNull View leftLineView,
      @NonNull View rightLineView) {
    this.rootView = rootView;
    this.leftLineView = leftLineView;
    this.rightLineView = rightLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreLiveRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreLiveRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the row root. addView below attaches
    // it when requested.
    View root = inflater.inflate(R.layout.layout_more_live_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreLiveRowBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.left_line_view;
      View leftLineView = rootView.findViewById(id);
      if (leftLineView == null) {
        break missingId;
      }

      id = R.id.right_line_view;
      View rightLineView = rootView.findViewById(id);
      if (rightLineView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root element is not a ConstraintLayout.
      return new LayoutMoreLiveRowBinding((ConstraintLayout) rootView, leftLineView, rightLineView);
    }
    // If left_line_view is absent, the right line is never looked up, so the message names
    // left_line_view even when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
