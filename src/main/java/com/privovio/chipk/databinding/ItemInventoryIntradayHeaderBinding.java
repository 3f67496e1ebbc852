/*
 * Inflates or binds the item_inventory_intraday_header layout and holds references to its root
 * ConstraintLayout, three Guidelines and four TextViews. Both inflate methods end in bind, which
 * searches for the seven ids in a fixed order: first the Guidelines from this package's R, then
 * the TextViews from the com.privovio.chipk.capital resource class. The binding is created only
 * after every view is found; a missing one stops binding with a NullPointerException that names
 * its resource.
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

public final class ItemInventoryIntradayHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guidelines only position other views, yet they are exposed as fields like the TextViews.
   */
  @NonNull
  public final Guideline guideline94;

  @NonNull
  public final Guideline guideline95;

  @NonNull
  public final Guideline guideline96;

  @NonNull
  public final TextView incomeHeaderTextView;

  @NonNull
  public final TextView priceChangedPercentageHeaderTextView;

  @NonNull
  public final TextView stockidHeaderTextView;

  @NonNull
  public final TextView volumeHeaderTextView;

  /**
   * Private, so an instance can come only from bind, which has already checked that none of the
   * seven views is null.
   */
  private ItemInventoryIntradayHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline94, @NonNull Guideline guideline95,
      @NonNull Guideline guideline96, @NonNull TextView incomeHeaderTextView,
      @NonNull TextView priceChangedPercentageHeaderTextView,
      @NonNull TextView stockidHeaderTextView, @NonNull TextView volumeHeaderTextView) {
    this.rootView = rootView;
    this.guideline94 = guideline94;
    this.guideline95 = guideline95;
    this.guideline96 = guideline96;
    this.incomeHeaderTextView = incomeHeaderTextView;
    this.priceChangedPercentageHeaderTextView = priceChangedPercentageHeaderTextView;
    this.stockidHeaderTextView = stockidHeaderTextView;
    this.volumeHeaderTextView = volumeHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryIntradayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not turned into layout params, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryIntradayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; inflate never attaches, and the explicit
    // addView below does that when asked.
    View root = inflater.inflate(R.layout.item_inventory_intraday_header, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryIntradayHeaderBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Each step writes id before searching, so the break leaves id on the view that failed.
    // Example: if the three Guidelines are found but income_header_textView is not, the exception
    // names that capital resource, and the three lookups after it never run.
    missingId: {
      id = R.id.guideline94;
      Guideline guideline94 = rootView.findViewById(id);
      if (guideline94 == null) {
        break missingId;
      }

      id = R.id.guideline95;
      Guideline guideline95 = rootView.findViewById(id);
      if (guideline95 == null) {
        break missingId;
      }

      id = R.id.guideline96;
      Guideline guideline96 = rootView.findViewById(id);
      if (guideline96 == null) {
        break missingId;
      }

      // From here on the ids come from the capital resource class, not from this package's R.
      id = com.privovio.chipk.capital.R.id.income_header_textView;
      TextView incomeHeaderTextView = rootView.findViewById(id);
      if (incomeHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_header_textView;
      TextView priceChangedPercentageHeaderTextView = rootView.findViewById(id);
      if (priceChangedPercentageHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockid_header_textView;
      TextView stockidHeaderTextView = rootView.findViewById(id);
      if (stockidHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_header_textView;
      TextView volumeHeaderTextView = rootView.findViewById(id);
      if (volumeHeaderTextView == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemInventoryIntradayHeaderBinding((ConstraintLayout) rootView, guideline94,
          guideline95, guideline96, incomeHeaderTextView, priceChangedPercentageHeaderTextView,
          stockidHeaderTextView, volumeHeaderTextView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
