/*
 * Wraps the quote-statistic fragment layout: a FrameLayout root holding an error-state include,
 * three bar views with count labels, two images, a RecyclerView and an inner ConstraintLayout.
 * inflate creates the tree and delegates to bind. bind resolves each view in a fixed order and
 * stops at the first one missing, throwing with its resource name. The error include is wrapped in
 * its own nested binding as soon as it is found, so callers reach its views through errorLayout
 * rather than through plain view fields. All fields are final and non-null once construction
 * succeeds.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class QuoteStatisticFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding over the included error view, not the view itself; use errorLayout.getRoot()
   * to reach the included root.
   */
  @NonNull
  public final LayoutLoadingFailedBinding errorLayout;

  /**
   * Plain View fields, such as the falling, growing and keeping bars, are typed only as View, so
   * any widget type with the matching id satisfies the lookup.
   */
  @NonNull
  public final View fallingBarView;

  @NonNull
  public final TextView fallingCountTextView;

  @NonNull
  public final View growingBarView;

  @NonNull
  public final TextView growingCountTextView;

  @NonNull
  public final ImageView imageView58;

  @NonNull
  public final ImageView imageView59;

  @NonNull
  public final View keepingBarView;

  @NonNull
  public final RecyclerView quoteStatisticRecyclerView;

  /**
   * Found by id inside the FrameLayout root, so unlike the root in some other bindings this is a
   * separate child view.
   */
  @NonNull
  public final ConstraintLayout rootQuoteStatisticConstraintLayout;

  private QuoteStatisticFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutLoadingFailedBinding errorLayout, @NonNull View fallingBarView,
      @NonNull TextView fallingCountTextView, @NonNull View growingBarView,
      @NonNull TextView growingCountTextView, @NonNull ImageView imageView58,
      @NonNull ImageView imageView59, @NonNull View keepingBarView,
      @NonNull RecyclerView quoteStatisticRecyclerView,
      @NonNull ConstraintLayout rootQuoteStatisticConstraintLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.fallingBarView = fallingBarView;
    this.fallingCountTextView = fallingCountTextView;
    this.growingBarView = growingBarView;
    this.growingCountTextView = growingCountTextView;
    this.imageView58 = imageView58;
    this.imageView59 = imageView59;
    this.keepingBarView = keepingBarView;
    this.quoteStatisticRecyclerView = quoteStatisticRecyclerView;
    this.rootQuoteStatisticConstraintLayout = rootQuoteStatisticConstraintLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteStatisticFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteStatisticFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; if attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.quote_statistic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteStatisticFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id most recently looked up, so the exception after the block names the first view
    // that was not found.
    int id;
    missingId: {
      // Most ids come from com.privovio.chipk.capital.R, while imageView58 and imageView59 come from
      // com.privovio.chipk.R. A mismatch with the layout surfaces as a missing-id exception.
      id = com.privovio.chipk.capital.R.id.error_layout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before any later id is checked, so
      // any failure inside it occurs before the remaining lookups.
      LayoutLoadingFailedBinding binding_errorLayout = LayoutLoadingFailedBinding.bind(errorLayout);

      id = com.privovio.chipk.capital.R.id.falling_bar_view;
      View fallingBarView = rootView.findViewById(id);
      if (fallingBarView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.falling_count_textView;
      TextView fallingCountTextView = rootView.findViewById(id);
      if (fallingCountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.growing_bar_view;
      View growingBarView = rootView.findViewById(id);
      if (growingBarView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.growing_count_textView;
      TextView growingCountTextView = rootView.findViewById(id);
      if (growingCountTextView == null) {
        break missingId;
      }

      // The two images are the only ids here taken from the app's own R class.
      id = R.id.imageView58;
      ImageView imageView58 = rootView.findViewById(id);
      if (imageView58 == null) {
        break missingId;
      }

      id = R.id.imageView59;
      ImageView imageView59 = rootView.findViewById(id);
      if (imageView59 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.keeping_bar_view;
      View keepingBarView = rootView.findViewById(id);
      if (keepingBarView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_statistic_recyclerView;
      RecyclerView quoteStatisticRecyclerView = rootView.findViewById(id);
      if (quoteStatisticRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.root_quote_statistic_constraintLayout;
      ConstraintLayout rootQuoteStatisticConstraintLayout = rootView.findViewById(id);
      if (rootQuoteStatisticConstraintLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point; a root of another type passes every
      // lookup and then fails with ClassCastException.
      return new QuoteStatisticFragmentBinding((FrameLayout) rootView, binding_errorLayout,
          fallingBarView, fallingCountTextView, growingBarView, growingCountTextView, imageView58,
          imageView59, keepingBarView, quoteStatisticRecyclerView, rootQuoteStatisticConstraintLayout);
    }
    // For example, if keeping_bar_view is absent, the earlier lookups succeed, id still holds that
    // id, and the message ends with its entry name keeping_bar_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
