/*
 * Connects the item_quote_statistic layout to typed references. inflate builds the layout and
 * passes it to bind, which looks up four children by id and returns one holder whose final fields
 * point at them. bind reports the first absent child by its resource name and casts the root to
 * LinearLayout, so the layout's root must be of that class. One holder matches one inflated view
 * tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Binding for item_quote_statistic; all four child ids come from the com.privovio.chipk.capital R
 * class, not this module's R.
 */
public final class ItemQuoteStatisticBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView displayRangeTextView;

  @NonNull
  public final View quoteStatisticBarView;

  @NonNull
  public final ConstraintLayout statisticBarContainerConstraintLayout;

  private ItemQuoteStatisticBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countTextView, @NonNull TextView displayRangeTextView,
      @NonNull View quoteStatisticBarView,
      @NonNull ConstraintLayout statisticBarContainerConstraintLayout) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.displayRangeTextView = displayRangeTextView;
    this.quoteStatisticBarView = quoteStatisticBarView;
    this.statisticBarContainerConstraintLayout = statisticBarContainerConstraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container-derived layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done by the explicit addView below, so bind receives the layout's own root whichever way
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_quote_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteStatisticBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup below breaks out of this block on its first null and skips the constructor. For
    // example, if count_textView resolves but display_range_textView does not, id still holds the
    // display_range id when control reaches the throw.
    missingId: {
      id = com.privovio.chipk.capital.R.id.count_textView;
      // Generic findViewById casts to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException here and never reaches the null check.
      TextView countTextView = rootView.findViewById(id);
      if (countTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.display_range_textView;
      TextView displayRangeTextView = rootView.findViewById(id);
      if (displayRangeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_statistic_bar_view;
      View quoteStatisticBarView = rootView.findViewById(id);
      if (quoteStatisticBarView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.statistic_bar_container_constraintLayout;
      ConstraintLayout statisticBarContainerConstraintLayout = rootView.findViewById(id);
      if (statisticBarContainerConstraintLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ItemQuoteStatisticBinding((LinearLayout) rootView, countTextView,
          displayRangeTextView, quoteStatisticBarView, statisticBarContainerConstraintLayout);
    }
    // Turns the failed id into a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
