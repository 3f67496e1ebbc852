/*
 * Binds the item_unselected_stock layout: two text views and an image button inside a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up the three
 * children by ID and throws a NullPointerException naming the first one it cannot find. On success
 * the root is stored twice, as rootView and as unselectedConstraintLayout.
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

public final class ItemUnselectedStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its ID is stockId_textView from the app's own R, not the stock_id_textView that
   * ItemStockStateBinding uses, so the two layouts use distinct IDs for these fields.
   */
  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final ConstraintLayout unselectedConstraintLayout;

  @NonNull
  public final ImageButton unselectedImageButton;

  private ItemUnselectedStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView,
      @NonNull ConstraintLayout unselectedConstraintLayout,
      @NonNull ImageButton unselectedImageButton) {
    this.rootView = rootView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.unselectedConstraintLayout = unselectedConstraintLayout;
    this.unselectedImageButton = unselectedImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnselectedStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnselectedStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; addView below performs any attachment.
    View root = inflater.inflate(R.layout.item_unselected_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnselectedStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All three IDs here come from the app's own R class.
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

      // The root is reused as a field rather than looked up, and the cast needs a ConstraintLayout
      // root.
      ConstraintLayout unselectedConstraintLayout = (ConstraintLayout) rootView;

      // Looked up after the root assignment, so if only the button is missing, the break leaves id
      // set to unselected_imageButton.
      id = R.id.unselected_imageButton;
      ImageButton unselectedImageButton = rootView.findViewById(id);
      if (unselectedImageButton == null) {
        break missingId;
      }

      return new ItemUnselectedStockBinding((ConstraintLayout) rootView, stockIdTextView,
          stockNameTextView, unselectedConstraintLayout, unselectedImageButton);
    }
    // Only a break reaches this line, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
