/*
 * Binds the search screen's layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_search, adds it to a parent when asked, and passes it to bind. bind looks up
 * fourteen views by id and calls the private constructor only when all of them are found, so a
 * binding never exists with an absent view. The first id that finds nothing stops the lookup and
 * is reported by name in a NullPointerException. The fields are final and set once, so a binding
 * stays tied to the one tree it was built from.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the given view to ConstraintLayout
   * after all lookups pass, so the layout's top element must be a ConstraintLayout or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final TextView clearHistoricalStockTextView;

  @NonNull
  public final ConstraintLayout historicalStockTitleConstraintLayout;

  @NonNull
  public final TextView historicalStockTitleTextView;

  @NonNull
  public final RecyclerView popularStockRecyclerView;

  @NonNull
  public final ConstraintLayout popularStockTitleConstraintLayout;

  @NonNull
  public final TextView popularStockTitleTextView;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final ConstraintLayout resultTitleConstraintLayout;

  @NonNull
  public final TextView resultTitleTextView;

  @NonNull
  public final ConstraintLayout searchConstraintLayout;

  /**
   * Bound as EditText: findViewById casts its result to the declared type on assignment, so an
   * element of another kind under search_editText throws ClassCastException in bind instead of
   * being reported as missing.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull TextView clearHistoricalStockTextView,
      @NonNull ConstraintLayout historicalStockTitleConstraintLayout,
      @NonNull TextView historicalStockTitleTextView, @NonNull RecyclerView popularStockRecyclerView,
      @NonNull ConstraintLayout popularStockTitleConstraintLayout,
      @NonNull TextView popularStockTitleTextView, @NonNull RecyclerView resultRecyclerView,
      @NonNull ConstraintLayout resultTitleConstraintLayout,
      @NonNull TextView resultTitleTextView, @NonNull ConstraintLayout searchConstraintLayout,
      @NonNull EditText searchEditText, @NonNull ImageButton searchImageButton,
      @NonNull ConstraintLayout titleConstraintLayout) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.clearHistoricalStockTextView = clearHistoricalStockTextView;
    this.historicalStockTitleConstraintLayout = historicalStockTitleConstraintLayout;
    this.historicalStockTitleTextView = historicalStockTitleTextView;
    this.popularStockRecyclerView = popularStockRecyclerView;
    this.popularStockTitleConstraintLayout = popularStockTitleConstraintLayout;
    this.popularStockTitleTextView = popularStockTitleTextView;
    this.resultRecyclerView = resultRecyclerView;
    this.resultTitleConstraintLayout = resultTitleConstraintLayout;
    this.resultTitleTextView = resultTitleTextView;
    this.searchConstraintLayout = searchConstraintLayout;
    this.searchEditText = searchEditText;
    this.searchImageButton = searchImageButton;
    this.titleConstraintLayout = titleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater creates no LayoutParams for the root from its layout_
   * attributes.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies LayoutParams, and
    // attaching is done by hand below, so this call returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds these ids, not only one built by inflate; findViewById
   * searches the given view and all its descendants.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Some ids here come from com.privovio.chipk.capital.R and others from com.privovio.chipk.R.
      // Each one must still resolve to a view inside this layout, or bind throws.
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      // Lookups run in field order, so when several views are absent, the one reported is the
      // first in this sequence. For example, with both clear_historical_stock_textView and
      // search_editText gone, the message names the clear id.
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.clear_historical_stock_textView;
      TextView clearHistoricalStockTextView = rootView.findViewById(id);
      if (clearHistoricalStockTextView == null) {
        break missingId;
      }

      id = R.id.historical_stock_title_constraintLayout;
      ConstraintLayout historicalStockTitleConstraintLayout = rootView.findViewById(id);
      if (historicalStockTitleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.historical_stock_title_textView;
      TextView historicalStockTitleTextView = rootView.findViewById(id);
      if (historicalStockTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.popular_stock_recyclerView;
      RecyclerView popularStockRecyclerView = rootView.findViewById(id);
      if (popularStockRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.popular_stock_title_constraintLayout;
      ConstraintLayout popularStockTitleConstraintLayout = rootView.findViewById(id);
      if (popularStockTitleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.popular_stock_title_textView;
      TextView popularStockTitleTextView = rootView.findViewById(id);
      if (popularStockTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.result_recyclerView;
      RecyclerView resultRecyclerView = rootView.findViewById(id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.result_title_constraintLayout;
      ConstraintLayout resultTitleConstraintLayout = rootView.findViewById(id);
      if (resultTitleConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.result_title_textView;
      TextView resultTitleTextView = rootView.findViewById(id);
      if (resultTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.search_constraintLayout;
      ConstraintLayout searchConstraintLayout = rootView.findViewById(id);
      if (searchConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.search_editText;
      EditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_imageButton;
      ImageButton searchImageButton = rootView.findViewById(id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = rootView.findViewById(id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after every lookup, so a missing view is reported
      // even when the root is of another type.
      return new ActivitySearchBinding((ConstraintLayout) rootView, backImageButton,
          clearHistoricalStockTextView, historicalStockTitleConstraintLayout,
          historicalStockTitleTextView, popularStockRecyclerView, popularStockTitleConstraintLayout,
          popularStockTitleTextView, resultRecyclerView, resultTitleConstraintLayout,
          resultTitleTextView, searchConstraintLayout, searchEditText, searchImageButton,
          titleConstraintLayout);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into the full package:type/entry name, such as one ending in id/back_imageButton when the
    // first lookup fails, and throws Resources.NotFoundException itself if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that name. The exception is unchecked, so it
    // reaches callers of inflate and bind without being declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
