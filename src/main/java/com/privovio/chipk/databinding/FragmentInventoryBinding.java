/*
 * Gives typed access to the views of the fragment_inventory layout. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up every required child by id
 * and either returns a binding whose public fields point at those views, or throws an exception
 * naming the first id it could not find. The binding holds nothing but these references, so once
 * it exists every field is non-null and belongs to the same tree that getRoot returns. Callers may
 * also call bind on a tree they inflated themselves, as long as its root is a CoordinatorLayout.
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
 * Instances come only from bind, through the private constructor, so a binding never exists with
 * some of its views missing.
 */
public final class FragmentInventoryBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed by a cast; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView alertButtonTextView;

  @NonNull
  public final ConstraintLayout alertConstraintLayout;

  @NonNull
  public final TextView alertTextView;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final FrameLayout fiveDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView fiveDayChipSortableHeaderTextView;

  @NonNull
  public final Guideline guideline38;

  @NonNull
  public final Guideline guideline39;

  @NonNull
  public final Guideline guideline40;

  @NonNull
  public final Guideline guideline41;

  /**
   * View.findViewById also tests the view it is called on, so this field is the same object as
   * rootView whenever the root itself carries this id.
   */
  @NonNull
  public final CoordinatorLayout inventoryCoordinatorLayout;

  @NonNull
  public final TextView lastSyncTimeTextView;

  @NonNull
  public final FrameLayout oneDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView oneDayChipSortableHeaderTextView;

  @NonNull
  public final FrameLayout onePeriodChipSortableHeaderButtonFrameLayout;

  @NonNull
  public final TextView onePeriodOneDayChipSortableHeaderTextView;

  @NonNull
  public final RecyclerView realtimeInventoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshRealtimeInventorySwipeRefreshLayout;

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
  public final ConstraintLayout syncConstraintLayout;

  @NonNull
  public final TextView syncTextView;

  @NonNull
  public final ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout;

  @NonNull
  public final FrameLayout twentyDayChipSortableHeaderFrameLayout;

  @NonNull
  public final TextView twentyDayChipSortableHeaderTextView;

  /**
   * The constructor stores references without checking them, because bind has already rejected
   * nulls. Many parameters share a type (TextView, FrameLayout), so swapping two of the same type
   * in bind's call still compiles but wires the wrong view to a field.
   */
  private FragmentInventoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView alertButtonTextView, @NonNull ConstraintLayout alertConstraintLayout,
      @NonNull TextView alertTextView, @NonNull TextView brokerTextView,
      @NonNull FrameLayout fiveDayChipSortableHeaderFrameLayout,
      @NonNull TextView fiveDayChipSortableHeaderTextView, @NonNull Guideline guideline38,
      @NonNull Guideline guideline39, @NonNull Guideline guideline40,
      @NonNull Guideline guideline41, @NonNull CoordinatorLayout inventoryCoordinatorLayout,
      @NonNull TextView lastSyncTimeTextView,
      @NonNull FrameLayout oneDayChipSortableHeaderFrameLayout,
      @NonNull TextView oneDayChipSortableHeaderTextView,
      @NonNull FrameLayout onePeriodChipSortableHeaderButtonFrameLayout,
      @NonNull TextView onePeriodOneDayChipSortableHeaderTextView,
      @NonNull RecyclerView realtimeInventoryRecyclerView,
      @NonNull SwipeRefreshLayout refreshRealtimeInventorySwipeRefreshLayout,
      @NonNull TextView sortableHeader1TextView, @NonNull TextView sortableHeader2TextView,
      @NonNull TextView sortableHeader3TextView, @NonNull TextView sortableHeader4TextView,
      @NonNull FrameLayout sortableHeaderButton1FrameLayout,
      @NonNull FrameLayout sortableHeaderButton2FrameLayout,
      @NonNull FrameLayout sortableHeaderButton3FrameLayout,
      @NonNull FrameLayout sortableHeaderButton4FrameLayout,
      @NonNull ConstraintLayout sortableHeaderConstraintLayout,
      @NonNull ConstraintLayout syncConstraintLayout, @NonNull TextView syncTextView,
      @NonNull ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout,
      @NonNull FrameLayout twentyDayChipSortableHeaderFrameLayout,
      @NonNull TextView twentyDayChipSortableHeaderTextView) {
    this.rootView = rootView;
    this.alertButtonTextView = alertButtonTextView;
    this.alertConstraintLayout = alertConstraintLayout;
    this.alertTextView = alertTextView;
    this.brokerTextView = brokerTextView;
    this.fiveDayChipSortableHeaderFrameLayout = fiveDayChipSortableHeaderFrameLayout;
    this.fiveDayChipSortableHeaderTextView = fiveDayChipSortableHeaderTextView;
    this.guideline38 = guideline38;
    this.guideline39 = guideline39;
    this.guideline40 = guideline40;
    this.guideline41 = guideline41;
    this.inventoryCoordinatorLayout = inventoryCoordinatorLayout;
    this.lastSyncTimeTextView = lastSyncTimeTextView;
    this.oneDayChipSortableHeaderFrameLayout = oneDayChipSortableHeaderFrameLayout;
    this.oneDayChipSortableHeaderTextView = oneDayChipSortableHeaderTextView;
    this.onePeriodChipSortableHeaderButtonFrameLayout = onePeriodChipSortableHeaderButtonFrameLayout;
    this.onePeriodOneDayChipSortableHeaderTextView = onePeriodOneDayChipSortableHeaderTextView;
    this.realtimeInventoryRecyclerView = realtimeInventoryRecyclerView;
    this.refreshRealtimeInventorySwipeRefreshLayout = refreshRealtimeInventorySwipeRefreshLayout;
    this.sortableHeader1TextView = sortableHeader1TextView;
    this.sortableHeader2TextView = sortableHeader2TextView;
    this.sortableHeader3TextView = sortableHeader3TextView;
    this.sortableHeader4TextView = sortableHeader4TextView;
    this.sortableHeaderButton1FrameLayout = sortableHeaderButton1FrameLayout;
    this.sortableHeaderButton2FrameLayout = sortableHeaderButton2FrameLayout;
    this.sortableHeaderButton3FrameLayout = sortableHeaderButton3FrameLayout;
    this.sortableHeaderButton4FrameLayout = sortableHeaderButton4FrameLayout;
    this.sortableHeaderConstraintLayout = sortableHeaderConstraintLayout;
    this.syncConstraintLayout = syncConstraintLayout;
    this.syncTextView = syncTextView;
    this.threePeriodChipSortableHeaderButtonConstraintLayout = threePeriodChipSortableHeaderButtonConstraintLayout;
    this.twentyDayChipSortableHeaderFrameLayout = twentyDayChipSortableHeaderFrameLayout;
    this.twentyDayChipSortableHeaderTextView = twentyDayChipSortableHeaderTextView;
  }

  /**
   * Returns CoordinatorLayout rather than ViewBinding's View, so callers can use
   * coordinator-specific calls without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params against, and
   * the returned root is detached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent in place of the inflated view.
    // The parent is then used only to build the root's layout params, and bind always receives the
    // inflated layout root.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a lookup fails here the exception is thrown
    // with the view already added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout. The cast happens only after every lookup
   * succeeds, so a different root type passes all the id checks and then fails with
   * ClassCastException. Each lookup searches the whole subtree under rootView, including rootView
   * itself.
   */
  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any break leaves this block, skips the return, and falls through to the exception, with id
    // still holding the value of the lookup that failed. Only the first missing view is reported,
    // and the lookups run in field-name order. For example, if both broker_textView and
    // sync_textView are absent, the message names broker_textView.
    missingId: {
      // Most ids come from the com.privovio.chipk.capital R class while a few use
      // com.privovio.chipk.R; moving an id between the two changes which constant each lookup must
      // use.
      id = com.privovio.chipk.capital.R.id.alert_button_textView;
      // findViewById's generic result is cast to the declared type at this assignment. A view that
      // has this id but is of another class causes a ClassCastException, not the missing-view
      // message.
      TextView alertButtonTextView = rootView.findViewById(id);
      if (alertButtonTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.alert_constraintLayout;
      ConstraintLayout alertConstraintLayout = rootView.findViewById(id);
      if (alertConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.alert_textView;
      TextView alertTextView = rootView.findViewById(id);
      if (alertTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_textView;
      TextView brokerTextView = rootView.findViewById(id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_frameLayout;
      FrameLayout fiveDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.five_day_chip_sortable_header_textView;
      TextView fiveDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (fiveDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // These guideline ids, like sortableHeader4_textView, sortableHeaderButton4_frameLayout,
      // sync_constraintLayout and the three-period header, are read from com.privovio.chipk.R rather
      // than the capital R class.
      id = R.id.guideline38;
      Guideline guideline38 = rootView.findViewById(id);
      if (guideline38 == null) {
        break missingId;
      }

      id = R.id.guideline39;
      Guideline guideline39 = rootView.findViewById(id);
      if (guideline39 == null) {
        break missingId;
      }

      id = R.id.guideline40;
      Guideline guideline40 = rootView.findViewById(id);
      if (guideline40 == null) {
        break missingId;
      }

      id = R.id.guideline41;
      Guideline guideline41 = rootView.findViewById(id);
      if (guideline41 == null) {
        break missingId;
      }

      // The child coordinator is looked up like any other view, separately from the root that
      // getRoot returns.
      id = com.privovio.chipk.capital.R.id.inventory_coordinatorLayout;
      CoordinatorLayout inventoryCoordinatorLayout = rootView.findViewById(id);
      if (inventoryCoordinatorLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.last_sync_time_textView;
      TextView lastSyncTimeTextView = rootView.findViewById(id);
      if (lastSyncTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_frameLayout;
      FrameLayout oneDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (oneDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_day_chip_sortable_header_textView;
      TextView oneDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (oneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_chip_sortable_header_button_frameLayout;
      FrameLayout onePeriodChipSortableHeaderButtonFrameLayout = rootView.findViewById(id);
      if (onePeriodChipSortableHeaderButtonFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_one_day_chip_sortable_header_textView;
      TextView onePeriodOneDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (onePeriodOneDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // The list view and its swipe-to-refresh container are bound as two separate fields; this
      // step only finds them and sets neither up.
      id = com.privovio.chipk.capital.R.id.realtime_inventory_recyclerView;
      RecyclerView realtimeInventoryRecyclerView = rootView.findViewById(id);
      if (realtimeInventoryRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.refresh_realtime_inventory_swipeRefreshLayout;
      SwipeRefreshLayout refreshRealtimeInventorySwipeRefreshLayout = rootView.findViewById(id);
      if (refreshRealtimeInventorySwipeRefreshLayout == null) {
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

      id = R.id.sync_constraintLayout;
      ConstraintLayout syncConstraintLayout = rootView.findViewById(id);
      if (syncConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sync_textView;
      TextView syncTextView = rootView.findViewById(id);
      if (syncTextView == null) {
        break missingId;
      }

      // Unlike the one-period header, which is a FrameLayout, this header is bound as a
      // ConstraintLayout, so changing its tag in the layout means changing this type as well.
      id = R.id.three_period_chip_sortable_header_button_constraintLayout;
      ConstraintLayout threePeriodChipSortableHeaderButtonConstraintLayout = rootView.findViewById(id);
      if (threePeriodChipSortableHeaderButtonConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_frameLayout;
      FrameLayout twentyDayChipSortableHeaderFrameLayout = rootView.findViewById(id);
      if (twentyDayChipSortableHeaderFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twenty_day_chip_sortable_header_textView;
      TextView twentyDayChipSortableHeaderTextView = rootView.findViewById(id);
      if (twentyDayChipSortableHeaderTextView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; this cast is where a
      // root of the wrong type fails.
      return new FragmentInventoryBinding((CoordinatorLayout) rootView, alertButtonTextView,
          alertConstraintLayout, alertTextView, brokerTextView, fiveDayChipSortableHeaderFrameLayout,
          fiveDayChipSortableHeaderTextView, guideline38, guideline39, guideline40, guideline41,
          inventoryCoordinatorLayout, lastSyncTimeTextView, oneDayChipSortableHeaderFrameLayout,
          oneDayChipSortableHeaderTextView, onePeriodChipSortableHeaderButtonFrameLayout,
          onePeriodOneDayChipSortableHeaderTextView, realtimeInventoryRecyclerView,
          refreshRealtimeInventorySwipeRefreshLayout, sortableHeader1TextView, sortableHeader2TextView,
          sortableHeader3TextView, sortableHeader4TextView, sortableHeaderButton1FrameLayout,
          sortableHeaderButton2FrameLayout, sortableHeaderButton3FrameLayout,
          sortableHeaderButton4FrameLayout, sortableHeaderConstraintLayout, syncConstraintLayout,
          syncTextView, threePeriodChipSortableHeaderButtonConstraintLayout,
          twentyDayChipSortableHeaderFrameLayout, twentyDayChipSortableHeaderTextView);
    }
    // getResourceName returns the package-qualified form, package:id/entry, so the message shows
    // which R class the failing id came from.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that wants to recover from
    // it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
