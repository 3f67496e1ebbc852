/*
 * Binds the item_popular_stock_in_custom_group layout, a ConstraintLayout root with three
 * guidelines, an added-state image view and six text views for price change, price, quote change,
 * stock id, stock name and stock order. inflate builds the tree from the layout and passes it to
 * bind. bind resolves the ten ids in order: guidelines, then the image view, then the text views.
 * It returns a binding only when all are found. Otherwise the first missing id is named in a
 * NullPointerException.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemPopularStockInCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are ConstraintLayout helpers that other views are positioned against. They are
   * still required here, so a layout without any of the three fails bind.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Typed as ImageView, so a view of another class at is_added_imageView throws ClassCastException
   * during bind.
   */
  @NonNull
  public final ImageView isAddedImageView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView quoteChangedTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockOrderTextView;

  private ItemPopularStockInCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView isAddedImageView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView, @NonNull TextView quoteChangedTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull TextView stockOrderTextView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.isAddedImageView = isAddedImageView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.quoteChangedTextView = quoteChangedTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockOrderTextView = stockOrderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopularStockInCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and uses default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopularStockInCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The separate addView call requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_popular_stock_in_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopularStockInCustomGroupBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Guideline ids resolve through this module's R. Every other id here resolves through
      // com.privovio.chipk.capital.R.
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

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      // From here on, all seven remaining lookups use capital R, so a guideline failure is
      // reported before any of them runs.
      id = com.privovio.chipk.capital.R.id.is_added_imageView;
      ImageView isAddedImageView = rootView.findViewById(id);
      if (isAddedImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      // Uses the same capital R constants for price, stock id and stock name as
      // ItemPopularStockBinding, so renaming one of these ids affects both bindings.
      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_changed_textView;
      TextView quoteChangedTextView = rootView.findViewById(id);
      if (quoteChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // Last lookup. Reaching the return means all ten views were found.
      id = com.privovio.chipk.capital.R.id.stock_order_textView;
      TextView stockOrderTextView = rootView.findViewById(id);
      if (stockOrderTextView == null) {
        break missingId;
      }

      // The root is cast only now, so a non-ConstraintLayout root with all children present still
      // fails, with ClassCastException.
      return new ItemPopularStockInCustomGroupBinding((ConstraintLayout) rootView, guideline1,
          guideline2, guideline3, isAddedImageView, priceChangedTextView, priceTextView,
          quoteChangedTextView, stockIdTextView, stockNameTextView, stockOrderTextView);
    }
    // For example, a layout missing only guideline2 stops at the second lookup, and the message
    // ends with "id/guideline2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
