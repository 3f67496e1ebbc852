/*
 * Holds direct references to the views of the fragment_custom_group layout, whose root is a
 * CoordinatorLayout. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds thirty required views by ID in a fixed order and, if all exist, hands them to the
 * private constructor; at the first absent view it throws instead, naming that view. The fields
 * include a RecyclerView, a SwipeRefreshLayout, a second CoordinatorLayout, four guidelines, and
 * several TextViews, FrameLayouts and ConstraintLayouts. Callers reach them all through the public
 * final fields and getRoot, without searching the tree again.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Only bind can create an instance, since the constructor is private; all thirty-one fields are
 * final and fixed at construction, so a binding never switches to other views.
 */
public final class FragmentCustomGroupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The alert views are three separate required lookups; findViewById finds views regardless of
   * their visibility, so a hidden alert still binds, but a layout without any one of them makes
   * bind throw.
   */
  @NonNull
  public final TextView alertButtonTextView;

  @NonNull
  public final ConstraintLayout alertConstraintLayout;

  @NonNull
  public final TextView alertTextView;

  /**
   * Each field's type must match the element in the layout: findViewById is generic, so a layout
   * that declared this view as another class would fail with ClassCastException inside bind, not
   * with the missing-view message.
   */
  @NonNull
  public final FrameLayout emptyStocksFrameLayout;

  /**
   * The one-, five- and twenty-day header entries each come as a FrameLayout plus a TextView,
   * found by separate lookups, so either half can be missing on its own and is reported by its own
   * name.
   */
  @NonNull
  public final FrameLayout fiveDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView fiveDayChipSortableHeaderTextView;

  /**
   * Guidelines from ConstraintLayout are invisible anchor lines used only for layout, yet bind
   * still requires all four to be present.
   */
  @NonNull
  public final Guideline guideline38;

  @NonNull
  public final Guideline guideline39;

  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final Guideline guideline41;

  @NonNull
  public final FrameLayout oneDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView oneDayChipSortableHeaderTextView;

  /**
   * This FrameLayout and threePeriodChipSortableHeaderButtonConstraintLayout differ in type, so
   * code handling both must use a common supertype such as ViewGroup.
   */
  @NonNull
  public final FrameLayout onePeriodChipSortableHeaderButtonFrameLayout;

  @NonNull
  public final TextView onePeriodOneDayChipSortableHeaderTextView;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it, so
   * the caller must attach them.
   */
  @NonNull
  public final RecyclerView realtimeCustomGroupStockContentRecyclerView;

  /**
   * A SwipeRefreshLayout from androidx; its refresh indicator and listener are likewise left to
   * the caller.
   */
  @NonNull
  public final SwipeRefreshLayout refreshRealtimeCustomGroupSwipeRefreshLayout;

  @NonNull
  public final ConstraintLayout rootCustomGroupConstraintLayout;

  /**
   * A second CoordinatorLayout besides the root; it is a separate object from what getRoot
   * returns, so code that needs this one must use this field.
   */
  @NonNull
  public final CoordinatorLayout snackbarCustomGroupCoordinatorLayout;

  /**
   * Header TextViews 1 to 4 and FrameLayouts 1 to 4 are looked up independently; nothing in this
   * class links a text view to a frame beyond the shared number in their names.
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

  /**
   * sortableHeaderConstraintLayout and rootCustomGroupConstraintLayout are both ConstraintLayouts,
   * told apart only by ID; swapping their IDs in the layout would still bind without error.
   */
  @NonNull
  public final ConstraintLayout sortableHeaderConstraintLayout;

  @NonNull
  public final ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout;

  @NonNull
  public final FrameLayout twentyDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView twentyDayChipSortableHeaderTextView;

  /**
   * Assigns each argument to its field; the arguments are positional, so swapping two same-typed
   * views, such as two TextViews, would still compile and would bind the wrong views without any
   * error.
   */
  private FragmentCustomGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView alertButtonTextView, @NonNull ConstraintLayout alertConstraintLayout,
      @NonNull TextView alertTextView, @NonNull FrameLayout emptyStocksFrameLayout,
      @NonNull FrameLayout fiveDayChipSortableHeaderFrameLayout,
      @NonNull TextView fiveDayChipSortableHeaderTextView, @NonNull Guideline guideline38,
      @NonNull Guideline guideline39, @NonNull Guideline guideline40, @NonNull Guideline guideline41,
      @NonNull FrameLayout oneDayChipSortableHeaderFrameLayout,
      @NonNull TextView oneDayChipSortableHeaderTextView,
      @NonNull FrameLayout onePeriodChipSortableHeaderButtonFrameLayout,
      @NonNull TextView onePeriodOneDayChipSortableHeaderTextView,
      @NonNull RecyclerView realtimeCustomGroupStockContentRecyclerView,
      @NonNull SwipeRefreshLayout refreshRealtimeCustomGroupSwipeRefreshLayout,
      @NonNull ConstraintLayout rootCustomGroupConstraintLayout,
      @NonNull CoordinatorLayout snackbarCustomGroupCoordinatorLayout,
      @NonNull TextView sortableHeader1TextView, @NonNull TextView sortableHeader2TextView,
      @NonNull TextView sortableHeader3TextView, @NonNull TextView sortableHeader4TextView,
      @NonNull FrameLayout sortableHeaderButton1FrameLayout,
      @NonNull FrameLayout sortableHeaderButton2FrameLayout,
      @NonNull FrameLayout sortableHeaderButton3FrameLayout,
      @NonNull FrameLayout sortableHeaderButton4FrameLayout,
      @NonNull ConstraintLayout sortableHeaderConstraintLayout,
      @NonNull ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout,
      @NonNull FrameLayout twentyDayChipSortableHeaderFrameLayout,
      @NonNull TextView twentyDayChipSortableHeaderTextView) {
    this.rootView = rootView;
    this.alertButtonTextView = alertButtonTextView;
    this.alertConstraintLayout = alertConstraintLayout;
    this.alertTextView = alertTextView;
    this.emptyStocksFrameLayout = emptyStocksFrameLayout;
    this.fiveDayChipSortableHeaderFrameLayout = fiveDayChipSortableHeaderFrameLayout;
    this.fiveDayChipSortableHeaderTextView = fiveDayChipSortableHeaderTextView;
    this.guideline38 = guideline38;
    this.guideline39 = guideline39;
    this.guideline40 = guideline40;
    this.guideline41 = guideline41;
    this.oneDayChipSortableHeaderFrameLayout = oneDayChipSortableHeaderFrameLayout;
    this.oneDayChipSortableHeaderTextView = oneDayChipSortableHeaderTextView;
    this.onePeriodChipSortableHeaderButtonFrameLayout = onePeriodChipSortableHeaderButtonFrameLayout;
    this.onePeriodOneDayChipSortableHeaderTextView = onePeriodOneDayChipSortableHeaderTextView;
    this.realtimeCustomGroupStockContentRecyclerView = realtimeCustomGroupStockContentRecyclerView;
    this.refreshRealtimeCustomGroupSwipeRefreshLayout = refreshRealtimeCustomGroupSwipeRefreshLayout;
    this.rootCustomGroupConstraintLayout = rootCustomGroupConstraintLayout;
    this.snackbarCustomGroupCoordinatorLayout = snackbarCustomGroupCoordinatorLayout;
    this.sortableHeader1TextView = sortableHeader1TextView;
    this.sortableHeader2TextView = sortableHeader2TextView;
    this.sortableHeader3TextView = sortableHeader3TextView;
    this.sortableHeader4TextView = sortableHeader4TextView;
    this.sortableHeaderButton1FrameLayout = sortableHeaderButton1FrameLayout;
    this.sortableHeaderButton2FrameLayout = sortableHeaderButton2FrameLayout;
    this.sortableHeaderButton3FrameLayout = sortableHeaderButton3FrameLayout;
    this.sortableHeaderButton4FrameLayout = sortableHeaderButton4FrameLayout;
    this.sortableHeaderConstraintLayout = sortableHeaderConstraintLayout;
    this.threePeriodChipSortableHeaderButtonConstraintLayout = threePeriodChipSortableHeaderButtonConstraintLayout;
    this.twentyDayChipSortableHeaderFrameLayout = twentyDayChipSortableHeaderFrameLayout;
    this.twentyDayChipSortableHeaderTextView = twentyDayChipSortableHeaderTextView;
  }

  /**
   * Returns the root as a CoordinatorLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout root rather than parent;
    // parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_custom_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root CoordinatorLayout; views are searched among it and its
   * descendants, and the final cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static FragmentCustomGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break anywhere inside skips the return and falls through to the throw; because every break
    // follows an assignment to id, id is definitely assigned there.
    missingId: {
      // Most IDs here come from com.privovio.chipk.capital.R, while the guidelines,
      // sortableHeader4_textView, sortableHeaderButton4_frameLayout and
      // three_period_chip_sortable_header_button_constraintLayout come from com.privovio.chipk.R.
      // Each recorded id must use the same R class as its lookup so the error names the right
      // view.
      id = com.privovio.chipk.capital.R.id.alert_button_textView;
      TextView alertButtonTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.alert_button_textView);
      if (alertButtonTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.alert_constraintLayout;
      ConstraintLayout alertConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.alert_constraintLayout);
      if (alertConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.alert_textView;
      TextView alertTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.alert_textView);
      if (alertTextView == null) {
        break missingId;
      }

      // Order matters for reporting: if emptyStocksFrameLayout and
      // twentyDayChipSortableHeaderTextView are both absent, bind stops here and the message names
      // only empty_stocks_frameLayout.
      id = com.privovio.chipk.capital.R.id.empty_stocks_frameLayout;
      FrameLayout emptyStocksFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.empty_stocks_frameLayout);
      if (emptyStocksFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout;
      FrameLayout fiveDayChipSortableHeaderFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout);
      if (fiveDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView;
      TextView fiveDayChipSortableHeaderTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView);
      if (fiveDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // The four guidelines are checked one after another; with guideline38 and guideline39
      // present but guideline40 absent, the third check breaks out and the message names
      // guideline40.
      id = R.id.guideline38;
      Guideline guideline38 = rootView.findViewById(R.id.guideline38);
      if (guideline38 == null) {
        break missingId;
      }

      id = R.id.guideline39;
      Guideline guideline39 = rootView.findViewById(R.id.guideline39);
      if (guideline39 == null) {
        break missingId;
      }

      id = R.id.guideline40;
      Guideline guideline40 = rootView.findViewById(R.id.guideline40);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.guideline41;
      Guideline guideline41 = rootView.findViewById(R.id.guideline41);
      if (guideline41 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_frameLayout;
      FrameLayout oneDayChipSortableHeaderFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_frameLayout);
      if (oneDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_textView;
      TextView oneDayChipSortableHeaderTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_textView);
      if (oneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_chip_sortable_header_button_frameLayout;
      FrameLayout onePeriodChipSortableHeaderButtonFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.one_period_chip_sortable_header_button_frameLayout);
      if (onePeriodChipSortableHeaderButtonFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_one_day_chip_sortable_header_textView;
      TextView onePeriodOneDayChipSortableHeaderTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.one_period_one_day_chip_sortable_header_textView);
      if (onePeriodOneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // Lookups stop at the first null, so views after a missing one are never searched for on
      // that call.
      id = com.privovio.chipk.capital.R.id.realtime_custom_group_stock_content_recyclerView;
      RecyclerView realtimeCustomGroupStockContentRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.realtime_custom_group_stock_content_recyclerView);
      if (realtimeCustomGroupStockContentRecyclerView == null) {
        break missingId;
      }

      // Found independently of the RecyclerView before it, so the binding keeps no record of how
      // the two are nested in the layout.
      id = com.privovio.chipk.capital.R.id.refresh_realtime_custom_group_swipeRefreshLayout;
      SwipeRefreshLayout refreshRealtimeCustomGroupSwipeRefreshLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.refresh_realtime_custom_group_swipeRefreshLayout);
      if (refreshRealtimeCustomGroupSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.root_custom_group_constraintLayout;
      ConstraintLayout rootCustomGroupConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.root_custom_group_constraintLayout);
      if (rootCustomGroupConstraintLayout == null) {
        break missingId;
      }

      // Like every lookup here, this searches only the root and its descendants; a
      // CoordinatorLayout with this ID elsewhere in the window would not be found.
      id = com.privovio.chipk.capital.R.id.snackbar_custom_group_coordinatorLayout;
      CoordinatorLayout snackbarCustomGroupCoordinatorLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.snackbar_custom_group_coordinatorLayout);
      if (snackbarCustomGroupCoordinatorLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader1_textView;
      TextView sortableHeader1TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeader1_textView);
      if (sortableHeader1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader2_textView;
      TextView sortableHeader2TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeader2_textView);
      if (sortableHeader2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeader3_textView;
      TextView sortableHeader3TextView = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeader3_textView);
      if (sortableHeader3TextView == null) {
        break missingId;
      }

      // Unlike headers 1 to 3, this lookup and its id use com.privovio.chipk.R.
      id = R.id.sortableHeader4_textView;
      TextView sortableHeader4TextView = rootView.findViewById(R.id.sortableHeader4_textView);
      if (sortableHeader4TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton1_frameLayout;
      FrameLayout sortableHeaderButton1FrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeaderButton1_frameLayout);
      if (sortableHeaderButton1FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton2_frameLayout;
      FrameLayout sortableHeaderButton2FrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeaderButton2_frameLayout);
      if (sortableHeaderButton2FrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sortableHeaderButton3_frameLayout;
      FrameLayout sortableHeaderButton3FrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeaderButton3_frameLayout);
      if (sortableHeaderButton3FrameLayout == null) {
        break missingId;
      }

      id = R.id.sortableHeaderButton4_frameLayout;
      FrameLayout sortableHeaderButton4FrameLayout = rootView.findViewById(R.id.sortableHeaderButton4_frameLayout);
      if (sortableHeaderButton4FrameLayout == null) {
        break missingId;
      }

      // The sortable-header ConstraintLayout is looked up after all eight numbered header views;
      // if it and any of them are missing, the numbered view is the one reported.
      id = com.privovio.chipk.capital.R.id.sortableHeader_constraintLayout;
      ConstraintLayout sortableHeaderConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.sortableHeader_constraintLayout);
      if (sortableHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.three_period_chip_sortable_header_button_constraintLayout;
      ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout = rootView.findViewById(R.id.three_period_chip_sortable_header_button_constraintLayout);
      if (threePeriodChipSortableHeaderButtonConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_frameLayout;
      FrameLayout twentyDayChipSortableHeaderFrameLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_frameLayout);
      if (twentyDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_textView;
      TextView twentyDayChipSortableHeaderTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_textView);
      if (twentyDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // Reached only after all thirty lookups returned views; the arguments must follow the
      // constructor's parameter order.
      return new FragmentCustomGroupBinding((CoordinatorLayout) rootView, alertButtonTextView,
          alertConstraintLayout, alertTextView, emptyStocksFrameLayout,
          fiveDayChipSortableHeaderFrameLayout, fiveDayChipSortableHeaderTextView, guideline38,
          guideline39, guideline40, guideline41, oneDayChipSortableHeaderFrameLayout,
          oneDayChipSortableHeaderTextView, onePeriodChipSortableHeaderButtonFrameLayout,
          onePeriodOneDayChipSortableHeaderTextView, realtimeCustomGroupStockContentRecyclerView,
          refreshRealtimeCustomGroupSwipeRefreshLayout, rootCustomGroupConstraintLayout,
          snackbarCustomGroupCoordinatorLayout, sortableHeader1TextView, sortableHeader2TextView,
          sortableHeader3TextView, sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout,
          threePeriodChipSortableHeaderButtonConstraintLayout,
          twentyDayChipSortableHeaderFrameLayout, twentyDayChipSortableHeaderTextView);
    }
    // getResourceName maps the recorded numeric ID back to its package:type/entry name; for
    // example, a missing alertTextView yields a message ending in id/alert_textView.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view appears in the message; a layout lacking several views needs
    // repeated runs to reveal each one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
