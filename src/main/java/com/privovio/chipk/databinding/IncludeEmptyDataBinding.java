/*
 * Wraps the include_empty_data layout, exposing its ConstraintLayout root and one TextView.
 * inflate builds the tree and passes the root to bind, which casts the root and looks up the text
 * view, throwing if it is missing. The returned object holds both.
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

@SuppressWarnings("javadoc")
public final class IncludeEmptyDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, assigned by cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout noDataConstraintLayout;

  @NonNull
  public final TextView noDataTextView;

  private IncludeEmptyDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout noDataConstraintLayout, @NonNull TextView noDataTextView) {
    this.rootView = rootView;
    this.noDataConstraintLayout = noDataConstraintLayout;
    this.noDataTextView = noDataTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back for bind. attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmptyDataBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check.
    ConstraintLayout noDataConstraintLayout = (ConstraintLayout) rootView;

    // The id lives in the com.privovio.chipk.capital resource class, not this module's R, so that id
    // must stay present in the merged resources.
    TextView noDataTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.no_data_textView);
    if (noDataTextView == null) {
      String missingId = rootView.getResources()
          .getResourceName(com.privovio.chipk.capital.R.id.no_data_textView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IncludeEmptyDataBinding((ConstraintLayout) rootView, noDataConstraintLayout,
        noDataTextView);
  }
}
