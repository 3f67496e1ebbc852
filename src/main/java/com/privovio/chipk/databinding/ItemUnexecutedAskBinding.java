/*
 * Binds the item_unexecuted_ask layout to typed fields for its bar, flash, guideline, price and
 * volume views. inflate creates the tree and hands it to bind. bind looks each child up by ID and
 * throws a NullPointerException naming the first ID not found; otherwise it builds an instance
 * whose fields are all non-null. The root is exposed twice, through getRoot and through
 * unexecutedRootConstraintLayout, which hold the same object. The fields, lookup order and ID
 * sources match ItemUnexecutedBidBinding; only the layout resource inflated differs.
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

public final class ItemUnexecutedAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required ConstraintLayout child. findViewById's result is assigned straight to this type, so a
   * view of another class under this ID fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout barContainer;

  @NonNull
  public final View barView;

  /**
   * Declared as a plain View, so any view class under flash_view satisfies bind.
   */
  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline74;

  @NonNull
  public final Guideline guideline75;

  @NonNull
  public final TextView priceTextView;

  /**
   * Not a child: this is the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout unexecutedRootConstraintLayout;

  @NonNull
  public final TextView volumeChangedTextView;

  @NonNull
  public final TextView volumeTextView;

  private ItemUnexecutedAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barContainer, @NonNull View barView, @NonNull View flashView,
      @NonNull Guideline guideline74, @NonNull Guideline guideline75,
      @NonNull TextView priceTextView,
      @NonNull ConstraintLayout unexecutedRootConstraintLayout,
      @NonNull TextView volumeChangedTextView, @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.barView = barView;
    this.flashView = flashView;
    this.guideline74 = guideline74;
    this.guideline75 = guideline75;
    this.priceTextView = priceTextView;
    this.unexecutedRootConstraintLayout = unexecutedRootConstraintLayout;
    this.volumeChangedTextView = volumeChangedTextView;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnexecutedAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnexecutedAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for it; attachment is left to
    // addView below.
    View root = inflater.inflate(R.layout.item_unexecuted_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnexecutedAskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Most IDs here come from com.privovio.chipk.capital.R; only the two guidelines come from
      // the app's own R.
      id = com.privovio.chipk.capital.R.id.bar_container;
      ConstraintLayout barContainer = rootView.findViewById(id);
      if (barContainer == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.bar_view;
      View barView = rootView.findViewById(id);
      if (barView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // Guidelines must be present too, so deleting one from the layout makes bind throw.
      id = R.id.guideline74;
      Guideline guideline74 = rootView.findViewById(id);
      if (guideline74 == null) {
        break missingId;
      }

      id = R.id.guideline75;
      Guideline guideline75 = rootView.findViewById(id);
      if (guideline75 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      // No lookup and no break point here. The cast requires the layout root to be a
      // ConstraintLayout, which the return below also assumes.
      ConstraintLayout unexecutedRootConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.volume_changed_textView;
      TextView volumeChangedTextView = rootView.findViewById(id);
      if (volumeChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_textView;
      TextView volumeTextView = rootView.findViewById(id);
      if (volumeTextView == null) {
        break missingId;
      }

      return new ItemUnexecutedAskBinding((ConstraintLayout) rootView, barContainer, barView,
          flashView, guideline74, guideline75, priceTextView, unexecutedRootConstraintLayout,
          volumeChangedTextView, volumeTextView);
    }
    // Reached only through a break. Example: if price_textView is missing, id holds its value at
    // the break and the message names it, even though the volume views were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
