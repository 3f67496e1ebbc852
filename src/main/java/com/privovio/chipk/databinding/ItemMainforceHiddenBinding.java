/*
 * Wraps one inflated item_mainforce_hidden layout and gives typed, non-null references to its
 * stock text fields, flash view, lock animation and three guidelines. A caller either uses
 * inflate, which inflates the layout and hands the root to bind, or calls bind on a view it
 * already holds. bind resolves every child once by id and passes them all to the private
 * constructor, so a binding exists only when all required views were found. The root must be a
 * ConstraintLayout, because both getRoot and mainforceHiddenLockedConstraint return that same root
 * object.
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

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

/**
 * Binding object
 */
public final class ItemMainforceHiddenBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it receives to ConstraintLayout, so any other
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View mainforceHiddenFlashView;

  @NonNull
  public final TextView mainforceHiddenInfoTextView;

  @NonNull
  public final LottieAnimationView mainforceHiddenLockLottieAnimationView;

  /**
   * Not a separate child view: bind assigns the root itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout mainforceHiddenLockedConstraint;

  @NonNull
  public final TextView mainforceHiddenStockIdTextView;

  @NonNull
  public final TextView mainforceHiddenStockNameTextView;

  @NonNull
  public final TextView mainforceHiddenStockPriceChangeTextView;

  @NonNull
  public final TextView mainforceHiddenStockPriceTextView;

  @NonNull
  public final TextView mainforceHiddenStockQuoteChangeTextView;

  /**
   * The three guideline fields are looked up by ids that the poured item bindings also use, so
   * this layout must declare all three of them.
   */
  @NonNull
  public final Guideline v02276Guideline;

  @NonNull
  public final Guideline v05111Guideline;

  @NonNull
  public final Guideline v07275Guideline;

  /**
   * Private, so instances come only from bind after every argument has been found non-null; the
   * constructor stores the references without further checks.
   */
  private ItemMainforceHiddenBinding(@NonNull ConstraintLayout rootView,
      @NonNull View mainforceHiddenFlashView, @NonNull TextView mainforceHiddenInfoTextView,
      @NonNull LottieAnimationView mainforceHiddenLockLottieAnimationView,
      @NonNull ConstraintLayout mainforceHiddenLockedConstraint,
      @NonNull TextView mainforceHiddenStockIdTextView,
      @NonNull TextView mainforceHiddenStockNameTextView,
      @NonNull TextView mainforceHiddenStockPriceChangeTextView,
      @NonNull TextView mainforceHiddenStockPriceTextView,
      @NonNull TextView mainforceHiddenStockQuoteChangeTextView, @NonNull Guideline v02276Guideline,
      @NonNull Guideline v05111Guideline, @NonNull Guideline v07275Guideline) {
    this.rootView = rootView;
    this.mainforceHiddenFlashView = mainforceHiddenFlashView;
    this.mainforceHiddenInfoTextView = mainforceHiddenInfoTextView;
    this.mainforceHiddenLockLottieAnimationView = mainforceHiddenLockLottieAnimationView;
    this.mainforceHiddenLockedConstraint = mainforceHiddenLockedConstraint;
    this.mainforceHiddenStockIdTextView = mainforceHiddenStockIdTextView;
    this.mainforceHiddenStockNameTextView = mainforceHiddenStockNameTextView;
    this.mainforceHiddenStockPriceChangeTextView = mainforceHiddenStockPriceChangeTextView;
    this.mainforceHiddenStockPriceTextView = mainforceHiddenStockPriceTextView;
    this.mainforceHiddenStockQuoteChangeTextView = mainforceHiddenStockQuoteChangeTextView;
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
  public static ItemMainforceHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root element are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainforceHiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the inflater uses parent only to build
    // layout parameters and the attach happens below with addView. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mainforce_hidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMainforceHiddenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup returns null, the break leaves it set
    // to that id, which the error message below reports.
    int id;
    // Each lookup below breaks out of this labeled block on the first null, skipping the remaining
    // lookups and the return. For example, if the info text view is absent, the flash view lookup
    // succeeds, id is left at mainforce_hidden_info_textView, and that name is reported.
    missingId: {
      id = R.id.mainforce_hidden_flash_view;
      View mainforceHiddenFlashView = rootView.findViewById(id);
      if (mainforceHiddenFlashView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_info_textView;
      TextView mainforceHiddenInfoTextView = rootView.findViewById(id);
      if (mainforceHiddenInfoTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_lock_lottieAnimationView;
      LottieAnimationView mainforceHiddenLockLottieAnimationView = rootView.findViewById(id);
      if (mainforceHiddenLockLottieAnimationView == null) {
        break missingId;
      }

      // Casts the root instead of searching by id and does not update id, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      ConstraintLayout mainforceHiddenLockedConstraint = (ConstraintLayout) rootView;

      id = R.id.mainforce_hidden_stock_id_textView;
      TextView mainforceHiddenStockIdTextView = rootView.findViewById(id);
      if (mainforceHiddenStockIdTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_stock_name_textView;
      TextView mainforceHiddenStockNameTextView = rootView.findViewById(id);
      if (mainforceHiddenStockNameTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_stock_price_change_textView;
      TextView mainforceHiddenStockPriceChangeTextView = rootView.findViewById(id);
      if (mainforceHiddenStockPriceChangeTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_stock_price_textView;
      TextView mainforceHiddenStockPriceTextView = rootView.findViewById(id);
      if (mainforceHiddenStockPriceTextView == null) {
        break missingId;
      }

      id = R.id.mainforce_hidden_stock_quote_change_textView;
      TextView mainforceHiddenStockQuoteChangeTextView = rootView.findViewById(id);
      if (mainforceHiddenStockQuoteChangeTextView == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new ItemMainforceHiddenBinding((ConstraintLayout) rootView, mainforceHiddenFlashView,
          mainforceHiddenInfoTextView, mainforceHiddenLockLottieAnimationView,
          mainforceHiddenLockedConstraint, mainforceHiddenStockIdTextView,
          mainforceHiddenStockNameTextView, mainforceHiddenStockPriceChangeTextView,
          mainforceHiddenStockPriceTextView, mainforceHiddenStockQuoteChangeTextView,
          v02276Guideline, v05111Guideline, v07275Guideline);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message,
    // resolving it through the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here in bind rather than later when a field is used, which keeps the
    // @NonNull fields truthful.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
