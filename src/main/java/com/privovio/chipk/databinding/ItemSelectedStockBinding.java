/*
 * Binds the item_selected_stock layout to a selection button, two text views and its root
 * ConstraintLayout. inflate creates the tree from R.layout.item_selected_stock and passes its root
 * to bind. bind takes the root as the container, finds the button and text views by id, and throws
 * with the name of the first missing one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemSelectedStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind assigns it from the root before any lookup.
   */
  @NonNull
  public final ConstraintLayout selectedConstraintLayout;

  @NonNull
  public final ImageButton selectedImageButton;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  private ItemSelectedStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout selectedConstraintLayout,
      @NonNull ImageButton selectedImageButton, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.selectedConstraintLayout = selectedConstraintLayout;
    this.selectedImageButton = selectedImageButton;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the item's root, then adds it to parent only
   * on request; a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ItemSelectedStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken before any lookup, so the root's cast to ConstraintLayout runs first, and a root of
      // another type fails here before any id is checked.
      ConstraintLayout selectedConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.selected_imageButton;
      ImageButton selectedImageButton = rootView.findViewById(id);
      if (selectedImageButton == null) {
        break missingId;
      }

      // These ids come from com.privovio.chipk.R as stockId_textView and stockName_textView. They
      // are distinct from the stock_id_textView and stock_name_textView ids that
      // ItemSearchStockBinding reads.
      id = R.id.stockId_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = R.id.stockName_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      return new ItemSelectedStockBinding((ConstraintLayout) rootView, selectedConstraintLayout,
          selectedImageButton, stockIdTextView, stockNameTextView);
    }
    // Because the root step sets no id, the earliest name that can be reported is
    // selected_imageButton, for example when the button is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
