/*
 * Binds the item_composite_stat row of five TextViews: a date and counts for going up, going down,
 * limit up and limit down. inflate creates the ConstraintLayout tree and passes it to bind, which
 * checks the five ids in order and either returns a binding with all fields set or throws naming
 * the first missing view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Instances are made only through bind, since the constructor is private.
 */
public final class ItemCompositeStatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView goDownCountTextView;

  @NonNull
  public final TextView goUpCountTextView;

  @NonNull
  public final TextView limitDownCountTextView;

  @NonNull
  public final TextView limitUpCountTextView;

  private ItemCompositeStatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateTextView, @NonNull TextView goDownCountTextView,
      @NonNull TextView goUpCountTextView, @NonNull TextView limitDownCountTextView,
      @NonNull TextView limitUpCountTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.goDownCountTextView = goDownCountTextView;
    this.goUpCountTextView = goUpCountTextView;
    this.limitDownCountTextView = limitDownCountTextView;
    this.limitUpCountTextView = limitUpCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompositeStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompositeStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only supplies layout params, and
    // addView below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.item_composite_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompositeStatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // All five ids come from com.privovio.chipk.capital's R class, so they must match the ids the
    // item_composite_stat layout assigns.
    missingId: {
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.go_down_count_textView;
      TextView goDownCountTextView = rootView.findViewById(id);
      if (goDownCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.go_up_count_textView;
      TextView goUpCountTextView = rootView.findViewById(id);
      if (goUpCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.limit_down_count_textView;
      TextView limitDownCountTextView = rootView.findViewById(id);
      if (limitDownCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.limit_up_count_textView;
      TextView limitUpCountTextView = rootView.findViewById(id);
      if (limitUpCountTextView == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root must also be a ConstraintLayout,
      // otherwise the cast throws.
      return new ItemCompositeStatBinding((ConstraintLayout) rootView, dateTextView,
          goDownCountTextView, goUpCountTextView, limitDownCountTextView, limitUpCountTextView);
    }
    // For example, if only the limit-up view is absent, the first four lookups succeed and id
    // reaches limit_up_count_textView before the break, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
