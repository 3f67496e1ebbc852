/*
 * Binds the focus_fragment layout to typed fields, including a RecyclerView, three floating action
 * buttons, two ViewStubs and a RippleBackground. Both inflate overloads inflate the layout
 * unattached and pass its root to bind, the sole caller of the private constructor. bind looks up
 * each child by id in a fixed order and throws with the resource name of the first id that finds
 * nothing. The root is used twice: as rootView for getRoot, and as focusRootCoordinatorLayout,
 * which needs no lookup.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import module.RippleBackground;

public final class FocusFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView chipConditionTitleTextView;

  @NonNull
  public final RecyclerView chipFilterRecyclerView;

  @NonNull
  public final TextView emptyListTextView;

  @NonNull
  public final FloatingActionButton filterFloatingActionButton;

  @NonNull
  public final LinearLayout filterLinearLayout;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, and the inflated view takes the
   * stub's inflatedId if one is set. This field keeps pointing at the stub, and bind finds this id
   * only while some view still carries it.
   */
  @NonNull
  public final ViewStub filterTeachingViewStub;

  /**
   * Holds the very same object as rootView, so code using either field works on the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout focusRootCoordinatorLayout;

  @NonNull
  public final FloatingActionButton menuFloatingActionButton;

  @NonNull
  public final FloatingActionButton monitorFloatingActionButton;

  @NonNull
  public final LinearLayout monitorLinearLayout;

  @NonNull
  public final ViewStub monitorTeachingViewStub;

  @NonNull
  public final TextView realtimeConditionTitleTextView;

  /**
   * Typed as plain View, so a view of any class carrying this id passes bind.
   */
  @NonNull
  public final View rippleLightView;

  /**
   * bind's assignment for this field throws ClassCastException if the view under its id is not a
   * RippleBackground or a subclass.
   */
  @NonNull
  public final RippleBackground rippleView;

  private FocusFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView chipConditionTitleTextView,
      @NonNull RecyclerView chipFilterRecyclerView, @NonNull TextView emptyListTextView,
      @NonNull FloatingActionButton filterFloatingActionButton,
      @NonNull LinearLayout filterLinearLayout, @NonNull ViewStub filterTeachingViewStub,
      @NonNull CoordinatorLayout focusRootCoordinatorLayout,
      @NonNull FloatingActionButton menuFloatingActionButton,
      @NonNull FloatingActionButton monitorFloatingActionButton,
      @NonNull LinearLayout monitorLinearLayout, @NonNull ViewStub monitorTeachingViewStub,
      @NonNull TextView realtimeConditionTitleTextView, @NonNull View rippleLightView,
      @NonNull RippleBackground rippleView) {
    this.rootView = rootView;
    this.chipConditionTitleTextView = chipConditionTitleTextView;
    this.chipFilterRecyclerView = chipFilterRecyclerView;
    this.emptyListTextView = emptyListTextView;
    this.filterFloatingActionButton = filterFloatingActionButton;
    this.filterLinearLayout = filterLinearLayout;
    this.filterTeachingViewStub = filterTeachingViewStub;
    this.focusRootCoordinatorLayout = focusRootCoordinatorLayout;
    this.menuFloatingActionButton = menuFloatingActionButton;
    this.monitorFloatingActionButton = monitorFloatingActionButton;
    this.monitorLinearLayout = monitorLinearLayout;
    this.monitorTeachingViewStub = monitorTeachingViewStub;
    this.realtimeConditionTitleTextView = realtimeConditionTitleTextView;
    this.rippleLightView = rippleLightView;
    this.rippleView = rippleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater returns the layout root itself, which bind then
    // searches and casts.
    View root = inflater.inflate(R.layout.focus_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every child id here comes from the capital package's R class; only the layout id in inflate
    // uses the imported R.
    missingId: {
      id = com.privovio.chipk.capital.R.id.chip_condition_title_textView;
      TextView chipConditionTitleTextView = rootView.findViewById(id);
      if (chipConditionTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.chip_filter_recyclerView;
      RecyclerView chipFilterRecyclerView = rootView.findViewById(id);
      if (chipFilterRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.empty_list_textView;
      TextView emptyListTextView = rootView.findViewById(id);
      if (emptyListTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.filter_floatingActionButton;
      FloatingActionButton filterFloatingActionButton = rootView.findViewById(id);
      if (filterFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.filter_linearLayout;
      LinearLayout filterLinearLayout = rootView.findViewById(id);
      if (filterLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.filter_teaching_viewStub;
      ViewStub filterTeachingViewStub = rootView.findViewById(id);
      if (filterTeachingViewStub == null) {
        break missingId;
      }

      // No id is assigned or checked here, because the root cannot be absent. id still holds the
      // filter_teaching_viewStub id, but nothing reads it on this path. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before the remaining lookups run.
      CoordinatorLayout focusRootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = com.privovio.chipk.capital.R.id.menu_floatingActionButton;
      FloatingActionButton menuFloatingActionButton = rootView.findViewById(id);
      if (menuFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_floatingActionButton;
      FloatingActionButton monitorFloatingActionButton = rootView.findViewById(id);
      if (monitorFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_linearLayout;
      LinearLayout monitorLinearLayout = rootView.findViewById(id);
      if (monitorLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_teaching_viewStub;
      ViewStub monitorTeachingViewStub = rootView.findViewById(id);
      if (monitorTeachingViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.realtime_condition_title_textView;
      TextView realtimeConditionTitleTextView = rootView.findViewById(id);
      if (realtimeConditionTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ripple_light_view;
      View rippleLightView = rootView.findViewById(id);
      if (rippleLightView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ripple_view;
      RippleBackground rippleView = rootView.findViewById(id);
      if (rippleView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as focusRootCoordinatorLayout;
      // both casts target the same type, and the earlier one already proved it holds.
      return new FocusFragmentBinding((CoordinatorLayout) rootView, chipConditionTitleTextView,
          chipFilterRecyclerView, emptyListTextView, filterFloatingActionButton, filterLinearLayout,
          filterTeachingViewStub, focusRootCoordinatorLayout, menuFloatingActionButton,
          monitorFloatingActionButton, monitorLinearLayout, monitorTeachingViewStub,
          realtimeConditionTitleTextView, rippleLightView, rippleView);
    }
    // id holds the failing lookup's id. For example, a missing ripple_view reaches here only after
    // every other child was found, and the message names ripple_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
