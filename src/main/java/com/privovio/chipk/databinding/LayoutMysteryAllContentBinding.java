/*
 * Binds a content layout with a ConstraintLayout root. The root holds a no-data text, a
 * RecyclerView with a progress bar, a CoordinatorLayout, and a sortable header of four text views
 * and four button frames inside its own ConstraintLayout. The inflate overloads create the tree
 * and call bind, which resolves thirteen children by id in field order. bind returns a binding
 * whose fields are all set, or throws naming the first id not found. Ids come from two R classes,
 * this package's and com.privovio.chipk.capital's, so the header lookups depend on ids declared in
 * the latter.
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

public final class LayoutMysteryAllContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is a different view from
   * sortableHeaderConstraintLayout, which is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mysteryNoDataTextView;

  @NonNull
  public final RecyclerView recommendStockContentRecyclerView;

  @NonNull
  public final ProgressBar recommendStockProgressBar;

  @NonNull
  public final CoordinatorLayout sortHintSnackbarCoordinatorLayout;

  /**
   * The four header texts and four button frames are separate fields in matching number order.
   * Each is looked up on its own, so a missing button frame is reported even when its header text
   * exists.
   */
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

  private LayoutMysteryAllContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mysteryNoDataTextView,
      @NonNull RecyclerView recommendStockContentRecyclerView,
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
    this.mysteryNoDataTextView = mysteryNoDataTextView;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMysteryAllContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root's own layout_ attributes are not turned into
    // layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMysteryAllContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params for that container type.
    // attachToRoot stays false so that bind receives the ConstraintLayout root, not the parent.
    View root = inflater.inflate(R.layout.layout_mystery_all_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever overload was used, bind runs against the inflated root, so the same missing-view
    // check applies.
    return bind(root);
  }

  @NonNull
  public static LayoutMysteryAllContentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // The first four lookups cover the list area: the no-data text, the list, the progress bar
      // and the CoordinatorLayout, all taken from this package's R.
      id = R.id.mystery_no_data_textView;
      TextView mysteryNoDataTextView = rootView.findViewById(id);
      if (mysteryNoDataTextView == null) {
        break missingId;
      }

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

      // Headers 1 to 3, buttons 1 to 3 and the header container take their ids from
      // com.privovio.chipk.capital.R. Header 4 and button 4 use this module's R. Changing which
      // class an id comes from changes the id value that is searched.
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

      // Here the lookups switch back to this package's R. A missing header 4 is reported only
      // after headers 1 to 3 were all found.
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

      // The header container is looked up last, after its children. So when the whole header is
      // absent, the error names sortableHeader1_textView rather than this container.
      id = com.privovio.chipk.capital.R.id.sortableHeader_constraintLayout;
      ConstraintLayout sortableHeaderConstraintLayout = rootView.findViewById(id);
      if (sortableHeaderConstraintLayout == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root cast requires a ConstraintLayout root element.
      return new LayoutMysteryAllContentBinding((ConstraintLayout) rootView,
          mysteryNoDataTextView, recommendStockContentRecyclerView, recommendStockProgressBar,
          sortHintSnackbarCoordinatorLayout, sortableHeader1TextView, sortableHeader2TextView,
          sortableHeader3TextView, sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout);
    }
    // getResourceName formats id as package:type/entry using rootView's resources, so the message
    // carries a readable name instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
