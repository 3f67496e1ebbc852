/*
 * Binds the item_search_stock layout to an add button, two text views and its root
 * ConstraintLayout. inflate creates the tree from R.layout.item_search_stock and passes its root
 * to bind. bind finds the button and text views by id and throws, naming the first missing id, if
 * any is absent.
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

public final class ItemSearchStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addImageButton;

  /**
   * The same object as rootView, because bind takes it from the root itself rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout searchConstraintLayout;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  private ItemSearchStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addImageButton, @NonNull ConstraintLayout searchConstraintLayout,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.searchConstraintLayout = searchConstraintLayout;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the item's own root, then adds it to parent only
   * when attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static ItemSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids in this class come from com.privovio.chipk.capital.R, not from the R imported above.
      id = com.privovio.chipk.capital.R.id.add_imageButton;
      ImageButton addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      // No lookup at this step: the root is reused as searchConstraintLayout, so there is no break
      // here and id still holds the add_imageButton id until the next step.
      ConstraintLayout searchConstraintLayout = (ConstraintLayout) rootView;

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

      return new ItemSearchStockBinding((ConstraintLayout) rootView, addImageButton,
          searchConstraintLayout, stockIdTextView, stockNameTextView);
    }
    // For example, if stock_name_textView were missing, id would hold its id from
    // com.privovio.chipk.capital.R, and that resource name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
