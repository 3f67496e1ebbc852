/*
 * Binds the activity_first_add_stock layout. Its root ConstraintLayout holds a nested
 * ConstraintLayout, a Barrier, two buttons, a RecyclerView, three text views and an included
 * layout. inflate feeds bind, and bind looks up every child by ID, stops at the first missing one
 * with an exception, and otherwise builds the object. The included layout differs from plain
 * lookup: its view is found first and then wrapped in an IncludeLoadingBinding, which is what the
 * loadingInclude field holds.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityFirstAddStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addConstraintLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buildStocksButton;

  /**
   * Holds the binding built from the included view, not the included view itself.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final RecyclerView popularStocksRecyclerView;

  @NonNull
  public final TextView popularTextView;

  @NonNull
  public final Button selectDoneButton;

  @NonNull
  public final TextView selectedCountTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes through bind, where each argument has been checked non-null
   * before this runs.
   */
  private ActivityFirstAddStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addConstraintLayout, @NonNull Barrier barrier,
      @NonNull Button buildStocksButton, @NonNull IncludeLoadingBinding loadingInclude,
      @NonNull RecyclerView popularStocksRecyclerView, @NonNull TextView popularTextView,
      @NonNull Button selectDoneButton, @NonNull TextView selectedCountTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addConstraintLayout = addConstraintLayout;
    this.barrier = barrier;
    this.buildStocksButton = buildStocksButton;
    this.loadingInclude = loadingInclude;
    this.popularStocksRecyclerView = popularStocksRecyclerView;
    this.popularTextView = popularTextView;
    this.selectDoneButton = selectDoneButton;
    this.selectedCountTextView = selectedCountTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstAddStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstAddStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_first_add_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstAddStockBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the missing view's ID there for the
    // throw below. For example, if popular_textView is absent, add_constraintLayout through
    // popular_stocks_recyclerView are found, the include is already bound, and the message names
    // popular_textView.
    missingId: {
      id = com.privovio.chipk.capital.R.id.add_constraintLayout;
      ConstraintLayout addConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.add_constraintLayout);
      if (addConstraintLayout == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.build_stocks_button;
      Button buildStocksButton = rootView.findViewById(com.privovio.chipk.capital.R.id.build_stocks_button);
      if (buildStocksButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_include;
      // The include is first looked up as a plain View, so the null check can report
      // loading_include by name before any nested binding is attempted.
      View loadingInclude = rootView.findViewById(com.privovio.chipk.capital.R.id.loading_include);
      if (loadingInclude == null) {
        break missingId;
      }
      // Binding the included view happens mid-sequence, before popular_stocks_recyclerView and the
      // later children are looked up. Its result replaces the raw view in the constructor call.
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = com.privovio.chipk.capital.R.id.popular_stocks_recyclerView;
      RecyclerView popularStocksRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.popular_stocks_recyclerView);
      if (popularStocksRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.popular_textView;
      TextView popularTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.popular_textView);
      if (popularTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.select_done_button;
      Button selectDoneButton = rootView.findViewById(com.privovio.chipk.capital.R.id.select_done_button);
      if (selectDoneButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.selected_count_textView;
      TextView selectedCountTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.selected_count_textView);
      if (selectedCountTextView == null) {
        break missingId;
      }

      // title_textView comes from a resource class in yet another package, while barrier is the
      // only ID here from this binding's own class.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(com.privovio.capitalorder.R.id.title_textView);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // after every child, including the nested binding, has been found.
      return new ActivityFirstAddStockBinding((ConstraintLayout) rootView, addConstraintLayout,
          barrier, buildStocksButton, binding_loadingInclude, popularStocksRecyclerView,
          popularTextView, selectDoneButton, selectedCountTextView, titleTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
