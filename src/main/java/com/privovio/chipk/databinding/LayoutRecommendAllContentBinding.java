/*
 * Wraps the recommendation content layout so callers reach its list, progress bar, empty-state
 * text, snackbar host and four sortable header cells through typed fields instead of repeated
 * lookups. Either inflate overload turns the layout resource into a view tree and hands it to
 * bind. bind finds each child by ID once and stores the results in final fields. The binding keeps
 * no other state; its fields point into the view tree it was built from. Construction fails with a
 * NullPointerException naming the first absent ID, so a partly filled binding is never returned.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutRecommendAllContentBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; every public field
   * below lies somewhere inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyContentTextView;

  @NonNull
  public final RecyclerView recommendStockContentRecyclerView;

  @NonNull
  public final ProgressBar recommendStockProgressBar;

  @NonNull
  public final CoordinatorLayout sortHintSnackbarCoordinatorLayout;

  @NonNull
  public final TextView sortableHeader1TextView;

  @NonNull
  public final TextView sortableHeader2TextView;

  @NonNull
  public final TextView sortableHeader3TextView;

  @NonNull
  public final TextView sortableHeader4TextView;

  @NonNull
  public final FrameLayout sortableHeaderButton1FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton2FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton3FrameLayout;

  @NonNull
  public final FrameLayout sortableHeaderButton4FrameLayout;

  @NonNull
  public final ConstraintLayout sortableHeaderConstraintLayout;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private LayoutRecommendAllContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyContentTextView, @NonNull RecyclerView recommendStockContentRecyclerView,
      @NonNull ProgressBar recommendStockProgressBar,
      @NonNull CoordinatorLayout sortHintSnackbarCoordinatorLayout,
      @NonNull TextView sortableHeader1TextView, @NonNull TextView sortableHeader2TextView,
      @NonNull TextView sortableHeader3TextView, @NonNull TextView sortableHeader4TextView,
      @NonNull FrameLayout sortableHeaderButton1FrameLayout,
      @NonNull FrameLayout sortableHeaderButton2FrameLayout,
      @NonNull FrameLayout sortableHeaderButton3FrameLayout,
      @NonNull FrameLayout sortableHeaderButton4FrameLayout,
      @NonNull ConstraintLayout sortableHeaderConstraintLayout) {
    this.rootView = rootView;
    this.emptyContentTextView = emptyContentTextView;
    this.recommendStockContentRecyclerView = recommendStockContentRecyclerView;
    this.recommendStockProgressBar = recommendStockProgressBar;
    this.sortHintSnackbarCoordinatorLayout = sortHintSnackbarCoordinatorLayout;
    this.sortableHeader1TextView = sortableHeader1TextView;
    this.sortableHeader2TextView = sortableHeader2TextView;
    this.sortableHeader3TextView = sortableHeader3TextView;
    this.sortableHeader4TextView = sortableHeader4TextView;
    this.sortableHeaderButton1FrameLayout = sortableHeaderButton1FrameLayout;
    this.sortableHeaderButton2FrameLayout = sortableHeaderButton2FrameLayout;
    this.sortableHeaderButton3FrameLayout = sortableHeaderButton3FrameLayout;
    this.sortableHeaderButton4FrameLayout = sortableHeaderButton4FrameLayout;
    this.sortableHeaderConstraintLayout = sortableHeaderConstraintLayout;
  }

  /**
   * Returns the outermost view, the one to place on screen or attach to a container; the child
   * fields are all descendants of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied to any container and the root
   * stays detached, so the caller must add it somewhere.
   */
  @NonNull
  public static LayoutRecommendAllContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls addView on
   * it directly.
   */
  @NonNull
  public static LayoutRecommendAllContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater still build layout params for the root from parent while
    // leaving the add step to this method, so the returned View is always the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.layout_recommend_all_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the root is already attached
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the expected IDs, but the root itself must be a
   * ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static LayoutRecommendAllContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still identifies exactly the
    // view that was not found.
    int id;
    // The labeled block gives one exit for every failed lookup: each null result breaks out to the
    // error path below, and only a full set of matches reaches the return inside.
    missingId: {
      // Several IDs here come from the com.privovio.chipk.capital R class rather than this
      // package's R; findViewById matches them the same way as long as the layout uses that ID
      // value.
      id = com.privovio.chipk.capital.R.id.empty_content_textView;
      TextView emptyContentTextView = rootView.findViewById(id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so if both this view and the
      // progress bar were absent, the exception would name recommendStockContent_recyclerView
      // only.
      id = R.id.recommendStockContent_recyclerView;
      RecyclerView recommendStockContentRecyclerView = rootView.findViewById(id);
      if (recommendStockContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendStock_progressBar;
      ProgressBar recommendStockProgressBar = rootView.findViewById(id);
      if (recommendStockProgressBar == null) {
        break missingId;
      }

      id = R.id.sortHintSnackbar_coordinatorLayout;
      CoordinatorLayout sortHintSnackbarCoordinatorLayout = rootView.findViewById(id);
      if (sortHintSnackbarCoordinatorLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader1_textView;
      TextView sortableHeader1TextView = rootView.findViewById(id);
      if (sortableHeader1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader2_textView;
      TextView sortableHeader2TextView = rootView.findViewById(id);
      if (sortableHeader2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader3_textView;
      TextView sortableHeader3TextView = rootView.findViewById(id);
      if (sortableHeader3TextView == null) {
        break missingId;
      }

      id = R.id.sortableHeader4_textView;
      TextView sortableHeader4TextView = rootView.findViewById(id);
      if (sortableHeader4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton1_frameLayout;
      FrameLayout sortableHeaderButton1FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton1FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton2_frameLayout;
      FrameLayout sortableHeaderButton2FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton2FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton3_frameLayout;
      FrameLayout sortableHeaderButton3FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton3FrameLayout == null) {
        break missingId;
      }

      id = R.id.sortableHeaderButton4_frameLayout;
      FrameLayout sortableHeaderButton4FrameLayout = rootView.findViewById(id);
      if (sortableHeaderButton4FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader_constraintLayout;
      ConstraintLayout sortableHeaderConstraintLayout = rootView.findViewById(id);
      if (sortableHeaderConstraintLayout == null) {
        break missingId;
      }

      // All twelve child lookups succeeded; the cast requires the root to be a ConstraintLayout,
      // which getRoot then returns unchecked.
      return new LayoutRecommendAllContentBinding((ConstraintLayout) rootView, emptyContentTextView,
          recommendStockContentRecyclerView, recommendStockProgressBar,
          sortHintSnackbarCoordinatorLayout, sortableHeader1TextView, sortableHeader2TextView,
          sortableHeader3TextView, sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout);
    }
    // Turns the failing numeric ID into its full resource name in package:type/entry form, so a
    // missing sortableHeader4_textView gives a message ending in id/sortableHeader4_textView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never hold a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
