/*
 * Binds the fragment_research_report layout, whose root is a CoordinatorLayout, to an image view,
 * a RecyclerView and a SwipeRefreshLayout. Inflate passes the new tree to bind, which looks up the
 * three IDs in order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentResearchReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView reportRecyclerView;

  @NonNull
  public final SwipeRefreshLayout reportSwipeRefreshLayout;

  private FragmentResearchReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView reportRecyclerView,
      @NonNull SwipeRefreshLayout reportSwipeRefreshLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.reportRecyclerView = reportRecyclerView;
    this.reportSwipeRefreshLayout = reportSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResearchReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResearchReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_research_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResearchReportBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw below, with id left on the view that was not
    // found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.report_recyclerView;
      RecyclerView reportRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (reportRecyclerView == null) {
        break missingId;
      }

      id = R.id.report_swipeRefreshLayout;
      // A view with this ID of another class fails the cast with ClassCastException rather than
      // the missing-view exception.
      SwipeRefreshLayout reportSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (reportSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentResearchReportBinding((CoordinatorLayout) rootView, imageView,
          reportRecyclerView, reportSwipeRefreshLayout);
    }
    // For example, if only the SwipeRefreshLayout is missing, id holds
    // R.id.report_swipeRefreshLayout, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
