/*
 * Gives typed access to the fragment_forum3 layout: a RecyclerView, a SwipeRefreshLayout, a
 * FrameLayout, and two included sub-layouts wrapped in their own binding classes. inflate builds
 * the view tree, and bind walks five ids in a fixed order, wrapping each include as soon as its
 * root is found. The first absent id ends the walk with a NullPointerException carrying that id's
 * resource name; otherwise the root, cast to ConstraintLayout, and the five results go to the
 * private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentForum3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included input layout, built from the view found under
   * create_carticle_input_include.
   */
  @NonNull
  public final LayoutCreateArticleInputCollapseBinding createCarticleInputInclude;

  @NonNull
  public final FrameLayout emptyListFrameLayout;

  @NonNull
  public final RecyclerView forumContentRecyclerView;

  @NonNull
  public final SwipeRefreshLayout forumSwipeRefreshLayout;

  /**
   * Like createCarticleInputInclude, this holds a binding over an included layout rather than a
   * plain View.
   */
  @NonNull
  public final LayoutLoadingFailedBinding loadingFailedLayout;

  /**
   * Reachable only from bind, so none of these arguments can be null.
   */
  private FragmentForum3Binding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCreateArticleInputCollapseBinding createCarticleInputInclude,
      @NonNull FrameLayout emptyListFrameLayout, @NonNull RecyclerView forumContentRecyclerView,
      @NonNull SwipeRefreshLayout forumSwipeRefreshLayout,
      @NonNull LayoutLoadingFailedBinding loadingFailedLayout) {
    this.rootView = rootView;
    this.createCarticleInputInclude = createCarticleInputInclude;
    this.emptyListFrameLayout = emptyListFrameLayout;
    this.forumContentRecyclerView = forumContentRecyclerView;
    this.forumSwipeRefreshLayout = forumSwipeRefreshLayout;
    this.loadingFailedLayout = loadingFailedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForum3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForum3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is never added twice; the addView below
    // covers the attach case.
    View root = inflater.inflate(R.layout.fragment_forum3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForum3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.create_carticle_input_include;
      View createCarticleInputInclude = rootView.findViewById(id);
      if (createCarticleInputInclude == null) {
        break missingId;
      }
      // The include's root is turned into its binding at once; later ids are only checked after
      // this call returns.
      LayoutCreateArticleInputCollapseBinding binding_createCarticleInputInclude = LayoutCreateArticleInputCollapseBinding.bind(createCarticleInputInclude);

      id = com.privovio.chipk.capital.R.id.empty_list_frameLayout;
      FrameLayout emptyListFrameLayout = rootView.findViewById(id);
      if (emptyListFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.forum_content_recyclerView;
      RecyclerView forumContentRecyclerView = rootView.findViewById(id);
      if (forumContentRecyclerView == null) {
        break missingId;
      }

      // Both the recycler and the refresh container are required; either one missing ends the
      // block here.
      id = com.privovio.chipk.capital.R.id.forum_swipeRefreshLayout;
      SwipeRefreshLayout forumSwipeRefreshLayout = rootView.findViewById(id);
      if (forumSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_failed_layout;
      View loadingFailedLayout = rootView.findViewById(id);
      if (loadingFailedLayout == null) {
        break missingId;
      }
      LayoutLoadingFailedBinding binding_loadingFailedLayout = LayoutLoadingFailedBinding.bind(loadingFailedLayout);

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // even though every id was found.
      return new FragmentForum3Binding((ConstraintLayout) rootView, binding_createCarticleInputInclude,
          emptyListFrameLayout, forumContentRecyclerView, forumSwipeRefreshLayout,
          binding_loadingFailedLayout);
    }
    // Example: with the recycler and refresh layout present but loading_failed_layout missing, id
    // holds that last id, so the message names loading_failed_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
