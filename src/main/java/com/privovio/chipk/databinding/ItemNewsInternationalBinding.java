/*
 * Maps the item_news_international layout onto fields: a ConstraintLayout root with a plain View,
 * two Guidelines and six TextViews. inflate builds the tree and defers to bind, which is also
 * usable on a root inflated elsewhere. bind resolves the nine children in a fixed order, stopping
 * at the first one findViewById cannot locate and reporting it by name in a NullPointerException.
 * Only when all nine are found does it construct the holder.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemNewsInternationalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so whatever widget class the layout uses under this ID is accepted by bind.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Guideline guideline153;

  @NonNull
  public final Guideline guideline154;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceChangedMarkTextView;

  @NonNull
  public final TextView priceChangedPercentageTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  /**
   * Private; bind is the only caller and passes only non-null views it has just located.
   */
  private ItemNewsInternationalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLineView, @NonNull TextView dateTextView,
      @NonNull Guideline guideline153, @NonNull Guideline guideline154,
      @NonNull TextView nameTextView, @NonNull TextView priceChangedMarkTextView,
      @NonNull TextView priceChangedPercentageTextView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.dateTextView = dateTextView;
    this.guideline153 = guideline153;
    this.guideline154 = guideline154;
    this.nameTextView = nameTextView;
    this.priceChangedMarkTextView = priceChangedMarkTextView;
    this.priceChangedPercentageTextView = priceChangedPercentageTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates detached and with no parent layout params. The returned
   * root must be added to a container by the caller.
   */
  @NonNull
  public static ItemNewsInternationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsInternationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root itself. Attachment happens
    // afterwards through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_international, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsInternationalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order; if several views are absent, only the first one reached is
      // reported, because each null result breaks out of the block immediately.
      id = R.id.bottom_line_view;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      // IDs from com.privovio.chipk.capital.R and this module's R are mixed; renaming a view in
      // either layout set breaks the lookup.
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.guideline153;
      Guideline guideline153 = rootView.findViewById(id);
      if (guideline153 == null) {
        break missingId;
      }

      id = R.id.guideline154;
      Guideline guideline154 = rootView.findViewById(id);
      if (guideline154 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_mark_textView;
      TextView priceChangedMarkTextView = rootView.findViewById(id);
      if (priceChangedMarkTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_textView;
      TextView priceChangedPercentageTextView = rootView.findViewById(id);
      if (priceChangedPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when bind is handed a different
      // root type, even with all nine children present.
      return new ItemNewsInternationalBinding((ConstraintLayout) rootView, bottomLineView,
          dateTextView, guideline153, guideline154, nameTextView, priceChangedMarkTextView,
          priceChangedPercentageTextView, priceChangedTextView, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
