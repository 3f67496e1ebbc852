/*
 * Holds a flash view and three text views for index name, current price and price change, all
 * inside the item_pinned_national_index layout's ConstraintLayout root. inflate builds the tree
 * and calls bind. bind looks up the four ids in that order and returns a binding only if every one
 * is found. Otherwise it throws, naming the first missing id.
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

public final class ItemPinnedNationalIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class at that id is accepted; it only has to exist.
   */
  @NonNull
  public final View flashView;

  @NonNull
  public final TextView indexNameTextView;

  @NonNull
  public final TextView nowPriceIndexTextView;

  @NonNull
  public final TextView priceChangedIndexTextView;

  private ItemPinnedNationalIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashView, @NonNull TextView indexNameTextView,
      @NonNull TextView nowPriceIndexTextView, @NonNull TextView priceChangedIndexTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.indexNameTextView = indexNameTextView;
    this.nowPriceIndexTextView = nowPriceIndexTextView;
    this.priceChangedIndexTextView = priceChangedIndexTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPinnedNationalIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPinnedNationalIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is done after inflation, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_pinned_national_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPinnedNationalIndexBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // flash_view resolves through com.privovio.chipk.capital.R, and the three text view ids
      // through this module's R.
      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.index_name_textView;
      TextView indexNameTextView = rootView.findViewById(id);
      if (indexNameTextView == null) {
        break missingId;
      }

      // Checks stop at the first null, so a layout missing both price text views reports only
      // now_price_index_textView.
      id = R.id.now_price_index_textView;
      TextView nowPriceIndexTextView = rootView.findViewById(id);
      if (nowPriceIndexTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_index_textView;
      TextView priceChangedIndexTextView = rootView.findViewById(id);
      if (priceChangedIndexTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a ConstraintLayout, even when all four
      // children were found.
      return new ItemPinnedNationalIndexBinding((ConstraintLayout) rootView, flashView,
          indexNameTextView, nowPriceIndexTextView, priceChangedIndexTextView);
    }
    // id still holds the constant from the failed lookup, and getResourceName turns it into the
    // "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
