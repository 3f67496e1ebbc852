/*
 * Binds the fragment_grid2 layout, whose ConstraintLayout root must contain two views: a
 * RecyclerView and a ConstraintLayout, both found by ids from the capital package. inflate builds
 * the tree and calls bind, which looks them up in order and stores them through the private
 * constructor, or throws a NullPointerException naming the first one missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentGrid2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridContentRecyclerView;

  @NonNull
  public final ConstraintLayout gridTitleConstraintLayout;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private FragmentGrid2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridContentRecyclerView,
      @NonNull ConstraintLayout gridTitleConstraintLayout) {
    this.rootView = rootView;
    this.gridContentRecyclerView = gridContentRecyclerView;
    this.gridTitleConstraintLayout = gridTitleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout's own root, and attaching is done
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_grid2, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrid2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block leads to the error path. Falling through both checks reaches
    // the return.
    missingId: {
      id = com.privovio.chipk.capital.R.id.grid_content_recyclerView;
      RecyclerView gridContentRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.grid_content_recyclerView);
      if (gridContentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.grid_title_constraintLayout;
      ConstraintLayout gridTitleConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.grid_title_constraintLayout);
      if (gridTitleConstraintLayout == null) {
        break missingId;
      }

      return new FragmentGrid2Binding((ConstraintLayout) rootView, gridContentRecyclerView,
          gridTitleConstraintLayout);
    }
    // If gridContentRecyclerView is missing, id is left at grid_content_recyclerView and the title
    // layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
