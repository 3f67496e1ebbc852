/*
 * Binds the fragment_price_monitors layout to typed fields: header containers and text views, two
 * guidelines, a recycler list, an add control, and nested bindings for the included empty and
 * loading layouts. `inflate` builds the tree and always ends in `bind`. `bind` finds each view by
 * id in declaration order and returns only when all twelve are present; otherwise it throws,
 * naming the first absent id. Callers can therefore treat every field as non-null, and since the
 * fields are final, they never change after construction.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentPriceMonitorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView here, whereas the settings layout's add_button is a Button, so the same
   * id names different widget types in the two layouts.
   */
  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView conditionTextView;

  /**
   * A nested binding over the view found under empty_include.
   */
  @NonNull
  public final IncludeEventBinding emptyInclude;

  /**
   * Guidelines are looked up like any other view. A layout lacking one fails `bind`, even though a
   * guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  /**
   * A nested binding over the view found under loading_include.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final RecyclerView monitorRecyclerView;

  @NonNull
  public final ConstraintLayout monitorStatusConstraintLayout;

  @NonNull
  public final TextView monitorStatusTextView;

  @NonNull
  public final ConstraintLayout stockConstraintLayout;

  @NonNull
  public final TextView stockTextView;

  private FragmentPriceMonitorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addButton, @NonNull TextView conditionTextView,
      @NonNull IncludeEventBinding emptyInclude, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull RecyclerView monitorRecyclerView,
      @NonNull ConstraintLayout monitorStatusConstraintLayout,
      @NonNull TextView monitorStatusTextView,
      @NonNull ConstraintLayout stockConstraintLayout, @NonNull TextView stockTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.conditionTextView = conditionTextView;
    this.emptyInclude = emptyInclude;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.headerConstraintLayout = headerConstraintLayout;
    this.loadingInclude = loadingInclude;
    this.monitorRecyclerView = monitorRecyclerView;
    this.monitorStatusConstraintLayout = monitorStatusConstraintLayout;
    this.monitorStatusTextView = monitorStatusTextView;
    this.stockConstraintLayout = stockConstraintLayout;
    this.stockTextView = stockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceMonitorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false gives a detached tree; the caller must add `getRoot()` to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceMonitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the addView below does the attaching. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_price_monitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceMonitorsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Each step records the id before searching, so the failure path after the block can report
      // which view was absent.
      id = com.privovio.chipk.capital.R.id.add_button;
      TextView addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.condition_textView;
      TextView conditionTextView = rootView.findViewById(id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.empty_include;
      View emptyInclude = rootView.findViewById(id);
      if (emptyInclude == null) {
        break missingId;
      }
      // `IncludeEventBinding.bind` receives the included view only after it was found, so a
      // missing include is reported as empty_include.
      IncludeEventBinding binding_emptyInclude = IncludeEventBinding.bind(emptyInclude);

      // Both guideline ids resolve through com.privovio.chipk.R, while the surrounding ids use the
      // capital R class. Either way they are int ids passed to the same findViewById.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = com.privovio.chipk.capital.R.id.monitor_recyclerView;
      RecyclerView monitorRecyclerView = rootView.findViewById(id);
      if (monitorRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_status_constraintLayout;
      ConstraintLayout monitorStatusConstraintLayout = rootView.findViewById(id);
      if (monitorStatusConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.monitor_status_textView;
      TextView monitorStatusTextView = rootView.findViewById(id);
      if (monitorStatusTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_constraintLayout;
      ConstraintLayout stockConstraintLayout = rootView.findViewById(id);
      if (stockConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_textView;
      TextView stockTextView = rootView.findViewById(id);
      if (stockTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Arguments follow
      // the constructor's parameter order, and several share a type, so a swap would still
      // compile.
      return new FragmentPriceMonitorsBinding((ConstraintLayout) rootView, addButton,
          conditionTextView, binding_emptyInclude, guideline1, guideline2, headerConstraintLayout,
          binding_loadingInclude, monitorRecyclerView, monitorStatusConstraintLayout,
          monitorStatusTextView, stockConstraintLayout, stockTextView);
    }
    // Reached only through a break. For example, if stock_constraintLayout is absent, the ten
    // lookups before it succeeded and id still holds its value, so the message ends with that
    // entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
