/*
 * Binds the item_mainforce_poured_unlocked layout, which shows stock id and name alongside price,
 * price change, quote change and info texts, with a flash view and three guidelines but no lock
 * animation. A caller inflates through inflate or hands an existing root to bind. bind fetches
 * each child by id, stops at the first absent one with a NullPointerException naming it, and
 * otherwise builds the binding. mainforcePouredUnlockedConstraint holds the root itself, the same
 * object getRoot returns.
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

/**
 * Binding object
 */
public final class ItemMainforcePouredUnlockedBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the incoming view to that type twice.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mainforcePouredFlashView;

  @NonNull
  public final TextView mainforcePouredInfoTextView;

  @NonNull
  public final TextView mainforcePouredStockIdTextView;

  @NonNull
  public final TextView mainforcePouredStockNameTextView;

  @NonNull
  public final TextView mainforcePouredStockPriceChangeTextView;

  @NonNull
  public final TextView mainforcePouredStockPriceTextView;

  @NonNull
  public final TextView mainforcePouredStockQuoteChangeTextView;

  /**
   * Not a child view: bind stores the root ConstraintLayout here.
   */
  @NonNull
  public final ConstraintLayout mainforcePouredUnlockedConstraint;

  /**
   * Found by ids that the other mainforce binding classes also look up, so all three guidelines
   * must appear in this layout too.
   */
  @NonNull
  public final Guideline v02276Guideline;

  @NonNull
  public final Guideline v05111Guideline;

  @NonNull
  public final Guideline v07275Guideline;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees non-null arguments.
   */
  private ItemMainforcePouredUnlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainforcePouredFlashView, @NonNull TextView mainforcePouredInfoTextView,
      @NonNull TextView mainforcePouredStockIdTextView,
      @NonNull TextView mainforcePouredStockNameTextView,
      @NonNull TextView mainforcePouredStockPriceChangeTextView,
      @NonNull TextView mainforcePouredStockPriceTextView,
      @NonNull TextView mainforcePouredStockQuoteChangeTextView,
      @NonNull ConstraintLayout mainforcePouredUnlockedConstraint,
      @NonNull Guideline v02276Guideline, @NonNull Guideline v05111Guideline,
      @NonNull Guideline v07275Guideline) {
    this.rootView = rootView;
    this.mainforcePouredFlashView = mainforcePouredFlashView;
    this.mainforcePouredInfoTextView = mainforcePouredInfoTextView;
    this.mainforcePouredStockIdTextView = mainforcePouredStockIdTextView;
    this.mainforcePouredStockNameTextView = mainforcePouredStockNameTextView;
    this.mainforcePouredStockPriceChangeTextView = mainforcePouredStockPriceChangeTextView;
    this.mainforcePouredStockPriceTextView = mainforcePouredStockPriceTextView;
    this.mainforcePouredStockQuoteChangeTextView = mainforcePouredStockQuoteChangeTextView;
    this.mainforcePouredUnlockedConstraint = mainforcePouredUnlockedConstraint;
    this.v02276Guideline = v02276Guideline;
    this.v05111Guideline = v05111Guideline;
    this.v07275Guideline = v07275Guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainforcePouredUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainforcePouredUnlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (its third argument is false). When attachToParent is true,
    // addView does the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mainforce_poured_unlocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ItemMainforcePouredUnlockedBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the error path after the labeled block knows which view was
    // absent.
    int id;
    // Example trace: if mainforce_poured_stock_name_textView is missing, the flash, info and stock
    // id lookups pass and the name lookup returns null. Control then jumps past the return to the
    // throw, with id holding the name view's id.
    missingId: {
      id = R.id.mainforce_poured_flash_view;
      View mainforcePouredFlashView = rootView.findViewById(id);
      if (mainforcePouredFlashView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_info_textView;
      TextView mainforcePouredInfoTextView = rootView.findViewById(id);
      if (mainforcePouredInfoTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_stock_id_textView;
      TextView mainforcePouredStockIdTextView = rootView.findViewById(id);
      if (mainforcePouredStockIdTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_stock_name_textView;
      TextView mainforcePouredStockNameTextView = rootView.findViewById(id);
      if (mainforcePouredStockNameTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_stock_price_change_textView;
      TextView mainforcePouredStockPriceChangeTextView = rootView.findViewById(id);
      if (mainforcePouredStockPriceChangeTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_stock_price_textView;
      TextView mainforcePouredStockPriceTextView = rootView.findViewById(id);
      if (mainforcePouredStockPriceTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_poured_stock_quote_change_textView;
      TextView mainforcePouredStockQuoteChangeTextView = rootView.findViewById(id);
      if (mainforcePouredStockQuoteChangeTextView == null) {
        break missingId;
      }

      // Placed after the quote-change lookup. A wrong root type throws ClassCastException here
      // without ever reaching the missing-id message.
      ConstraintLayout mainforcePouredUnlockedConstraint = (ConstraintLayout) rootView;

      id = R.id.v02276_guideline;
      Guideline v02276Guideline = rootView.findViewById(id);
      if (v02276Guideline == null) {
        break missingId;
      }

      id = R.id.v05111_guideline;
      Guideline v05111Guideline = rootView.findViewById(id);
      if (v05111Guideline == null) {
        break missingId;
      }

      id = R.id.v07275_guideline;
      Guideline v07275Guideline = rootView.findViewById(id);
      if (v07275Guideline == null) {
        break missingId;
      }

      // Every constructor argument is non-null at this point, and two of them are the same root
      // object.
      return new ItemMainforcePouredUnlockedBinding((ConstraintLayout) rootView,
          mainforcePouredFlashView, mainforcePouredInfoTextView, mainforcePouredStockIdTextView,
          mainforcePouredStockNameTextView, mainforcePouredStockPriceChangeTextView,
          mainforcePouredStockPriceTextView, mainforcePouredStockQuoteChangeTextView,
          mainforcePouredUnlockedConstraint, v02276Guideline, v05111Guideline, v07275Guideline);
    }
    // getResourceName resolves against the root's Resources, giving a readable name in the message
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
