/*
 * Inflates the item_group_price layout and keeps typed, non-null references to its
 * ConstraintLayout root and eleven child views. Both inflate overloads funnel into bind. bind
 * looks up each view by ID in a fixed order and hands the results to the private constructor, so
 * an instance exists only after every lookup has succeeded. The first lookup that returns null
 * ends the sequence, and bind then throws a NullPointerException naming that ID.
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

public final class ItemGroupPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View groupPriceAskQty;

  @NonNull
  public final View groupPriceBidQty;

  @NonNull
  public final Guideline groupPriceBidQtyPercentageGuideline;

  @NonNull
  public final Guideline groupPriceNeutralPercentageGuideline;

  @NonNull
  public final View groupPriceNeutralQty;

  @NonNull
  public final TextView groupPricePrice;

  @NonNull
  public final TextView groupPriceState;

  @NonNull
  public final Guideline groupPriceTotalQtyPercentageGuideline;

  @NonNull
  public final TextView groupPriceVolume;

  @NonNull
  public final TextView groupPriceVolumePercentage;

  /**
   * A second ConstraintLayout nested under the root, separate from rootView and found by ID like
   * the other children.
   */
  @NonNull
  public final ConstraintLayout volumeConstraint;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has passed
   * its null check.
   */
  private ItemGroupPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupPriceAskQty, @NonNull View groupPriceBidQty,
      @NonNull Guideline groupPriceBidQtyPercentageGuideline,
      @NonNull Guideline groupPriceNeutralPercentageGuideline,
      @NonNull View groupPriceNeutralQty, @NonNull TextView groupPricePrice,
      @NonNull TextView groupPriceState, @NonNull Guideline groupPriceTotalQtyPercentageGuideline,
      @NonNull TextView groupPriceVolume, @NonNull TextView groupPriceVolumePercentage,
      @NonNull ConstraintLayout volumeConstraint) {
    this.rootView = rootView;
    this.groupPriceAskQty = groupPriceAskQty;
    this.groupPriceBidQty = groupPriceBidQty;
    this.groupPriceBidQtyPercentageGuideline = groupPriceBidQtyPercentageGuideline;
    this.groupPriceNeutralPercentageGuideline = groupPriceNeutralPercentageGuideline;
    this.groupPriceNeutralQty = groupPriceNeutralQty;
    this.groupPricePrice = groupPricePrice;
    this.groupPriceState = groupPriceState;
    this.groupPriceTotalQtyPercentageGuideline = groupPriceTotalQtyPercentageGuideline;
    this.groupPriceVolume = groupPriceVolume;
    this.groupPriceVolumePercentage = groupPriceVolumePercentage;
    this.volumeConstraint = volumeConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot build LayoutParams from the root's layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_group_price, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException
      // here, before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupPriceBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.groupPriceAskQty;
      View groupPriceAskQty = rootView.findViewById(id);
      if (groupPriceAskQty == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if groupPriceBidQty and groupPriceState were both absent,
      // id would still be R.id.groupPriceBidQty on exit, and only that view would be reported.
      id = R.id.groupPriceBidQty;
      View groupPriceBidQty = rootView.findViewById(id);
      if (groupPriceBidQty == null) {
        break missingId;
      }

      id = R.id.groupPriceBidQtyPercentageGuideline;
      Guideline groupPriceBidQtyPercentageGuideline = rootView.findViewById(id);
      if (groupPriceBidQtyPercentageGuideline == null) {
        break missingId;
      }

      id = R.id.groupPriceNeutralPercentageGuideline;
      Guideline groupPriceNeutralPercentageGuideline = rootView.findViewById(id);
      if (groupPriceNeutralPercentageGuideline == null) {
        break missingId;
      }

      id = R.id.groupPriceNeutralQty;
      View groupPriceNeutralQty = rootView.findViewById(id);
      if (groupPriceNeutralQty == null) {
        break missingId;
      }

      id = R.id.groupPricePrice;
      TextView groupPricePrice = rootView.findViewById(id);
      if (groupPricePrice == null) {
        break missingId;
      }

      id = R.id.groupPriceState;
      TextView groupPriceState = rootView.findViewById(id);
      if (groupPriceState == null) {
        break missingId;
      }

      id = R.id.groupPriceTotalQtyPercentageGuideline;
      Guideline groupPriceTotalQtyPercentageGuideline = rootView.findViewById(id);
      if (groupPriceTotalQtyPercentageGuideline == null) {
        break missingId;
      }

      id = R.id.groupPriceVolume;
      TextView groupPriceVolume = rootView.findViewById(id);
      if (groupPriceVolume == null) {
        break missingId;
      }

      id = R.id.groupPriceVolumePercentage;
      TextView groupPriceVolumePercentage = rootView.findViewById(id);
      if (groupPriceVolumePercentage == null) {
        break missingId;
      }

      id = R.id.volumeConstraint;
      ConstraintLayout volumeConstraint = rootView.findViewById(id);
      if (volumeConstraint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast still throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemGroupPriceBinding((ConstraintLayout) rootView, groupPriceAskQty,
          groupPriceBidQty, groupPriceBidQtyPercentageGuideline,
          groupPriceNeutralPercentageGuideline, groupPriceNeutralQty, groupPricePrice,
          groupPriceState, groupPriceTotalQtyPercentageGuideline, groupPriceVolume,
          groupPriceVolumePercentage, volumeConstraint);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
