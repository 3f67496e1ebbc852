/*
 * Binds layout_user_pick_all_content, a ConstraintLayout root holding a RecyclerView, a
 * LinearLayout, a ProgressBar, a CoordinatorLayout, a TextView and a header row. The header row
 * has its own ConstraintLayout and four columns, each with a TextView and a FrameLayout. Callers
 * inflate the layout or bind an existing tree. bind resolves all fourteen children in a fixed
 * order, taking ids from two R classes. It either returns a binding with every field set or throws
 * naming the first id it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutUserPickAllContentBinding implements ViewBinding {
  /**
   * Always the ConstraintLayout passed to bind; the cast there fixes the root's required type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContentLinearLayout;

  @NonNull
  public final ProgressBar recommendStockProgressBar;

  @NonNull
  public final CoordinatorLayout sortHintSnackbarCoordinatorLayout;

  /**
   * The four header text views and the four button frames are separate fields, not arrays, so code
   * that handles every column must name each field.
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

  @NonNull
  public final TextView textView23;

  @NonNull
  public final RecyclerView userPickStockContentRecyclerView;

  /**
   * Four TextView and four FrameLayout parameters sit next to each other. A different argument
   * order in bind would still compile but would swap columns, so the two lists must stay aligned.
   */
  private LayoutUserPickAllContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContentLinearLayout,
      @NonNull ProgressBar recommendStockProgressBar,
      @NonNull CoordinatorLayout sortHintSnackbarCoordinatorLayout,
      @NonNull TextView sortableHeader1TextView, @NonNull TextView sortableHeader2TextView,
      @NonNull TextView sortableHeader3TextView, @NonNull TextView sortableHeader4TextView,
      @NonNull FrameLayout sortableHeaderButton1FrameLayout,
      @NonNull FrameLayout sortableHeaderButton2FrameLayout,
      @NonNull FrameLayout sortableHeaderButton3FrameLayout,
      @NonNull FrameLayout sortableHeaderButton4FrameLayout,
      @NonNull ConstraintLayout sortableHeaderConstraintLayout, @NonNull TextView textView23,
      @NonNull RecyclerView userPickStockContentRecyclerView) {
    this.rootView = rootView;
    this.emptyContentLinearLayout = emptyContentLinearLayout;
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
    this.textView23 = textView23;
    this.userPickStockContentRecyclerView = userPickStockContentRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is left unattached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutUserPickAllContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that inflater returns the layout's own root for bind. If attachToParent
   * is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static LayoutUserPickAllContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_pick_all_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order written, and id keeps the last id tried. For example, if
   * sortableHeader3_textView is absent, the first five lookups succeed and the sixth returns null.
   * The exception then names header 3's id, and header 4, the buttons, the container, textView23
   * and the list are never searched.
   */
  @NonNull
  public static LayoutUserPickAllContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_content_linearLayout;
      LinearLayout emptyContentLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyContentLinearLayout == null) {
        break missingId;
      }

      id = R.id.recommendStock_progressBar;
      ProgressBar recommendStockProgressBar = (ProgressBar) rootView.findViewById(id);
      if (recommendStockProgressBar == null) {
        break missingId;
      }

      id = R.id.sortHintSnackbar_coordinatorLayout;
      // Each cast needs the element to be of the named class or a subclass. A null result passes
      // the cast, so the null check after it still detects a missing view.
      CoordinatorLayout sortHintSnackbarCoordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (sortHintSnackbarCoordinatorLayout == null) {
        break missingId;
      }

      // The ids for headers 1 to 3, their buttons and the header container come from
      // com.privovio.chipk.capital.R. Column 4 and the rest use com.privovio.chipk.R. Each id must
      // exist in the R class named on its line.
      id = com.privovio.chipk.capital.R.id.sortableHeader1_textView;
      TextView sortableHeader1TextView = (TextView) rootView.findViewById(id);
      if (sortableHeader1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader2_textView;
      TextView sortableHeader2TextView = (TextView) rootView.findViewById(id);
      if (sortableHeader2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader3_textView;
      TextView sortableHeader3TextView = (TextView) rootView.findViewById(id);
      if (sortableHeader3TextView == null) {
        break missingId;
      }

      // Column 4 resolves through com.privovio.chipk.R, unlike columns 1 to 3 above.
      id = R.id.sortableHeader4_textView;
      TextView sortableHeader4TextView = (TextView) rootView.findViewById(id);
      if (sortableHeader4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton1_frameLayout;
      FrameLayout sortableHeaderButton1FrameLayout = (FrameLayout) rootView.findViewById(id);
      if (sortableHeaderButton1FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton2_frameLayout;
      FrameLayout sortableHeaderButton2FrameLayout = (FrameLayout) rootView.findViewById(id);
      if (sortableHeaderButton2FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton3_frameLayout;
      FrameLayout sortableHeaderButton3FrameLayout = (FrameLayout) rootView.findViewById(id);
      if (sortableHeaderButton3FrameLayout == null) {
        break missingId;
      }

      // Like its header text, button 4 uses com.privovio.chipk.R rather than
      // com.privovio.chipk.capital.R.
      id = R.id.sortableHeaderButton4_frameLayout;
      FrameLayout sortableHeaderButton4FrameLayout = (FrameLayout) rootView.findViewById(id);
      if (sortableHeaderButton4FrameLayout == null) {
        break missingId;
      }

      // The header container goes back to com.privovio.chipk.capital.R.
      id = com.privovio.chipk.capital.R.id.sortableHeader_constraintLayout;
      ConstraintLayout sortableHeaderConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (sortableHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = (TextView) rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.user_pick_stock_content_recyclerView;
      // The element must be an androidx RecyclerView or a subclass for this cast to succeed.
      RecyclerView userPickStockContentRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (userPickStockContentRecyclerView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The arguments follow the constructor's
      // parameter order, and the cast of rootView throws if the root is not a ConstraintLayout.
      return new LayoutUserPickAllContentBinding((ConstraintLayout) rootView,
          emptyContentLinearLayout, recommendStockProgressBar, sortHintSnackbarCoordinatorLayout,
          sortableHeader1TextView, sortableHeader2TextView, sortableHeader3TextView,
          sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout, textView23,
          userPickStockContentRecyclerView);
    }
    // id holds whichever of the fourteen ids failed, whether it came from com.privovio.chipk.R or
    // com.privovio.chipk.capital.R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
