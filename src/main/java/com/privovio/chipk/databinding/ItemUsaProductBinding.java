/*
 * Holds typed references to the views of the item_usa_product layout, so callers reach them
 * without repeated lookups. Either inflate method produces the root view and hands it to bind.
 * bind finds each child by id in a fixed order and builds the binding only when all eight are
 * present; otherwise it throws a NullPointerException naming the first absent id. The binding
 * keeps no state beyond these final references, so one instance can serve an inflated row for as
 * long as that row lives.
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

/**
 * Binds the views of item_usa_product by id; some ids come from the com.privovio.chipk.capital R
 * class, so those views must carry ids from that resource set.
 */
public final class ItemUsaProductBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. bind casts it, so the layout's top element
   * must be a ConstraintLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the constructor. Because bind refuses to construct
   * when any lookup returns null, none of them is null on a built binding.
   */
  @NonNull
  public final TextView closePriceTextView;

  @NonNull
  public final ImageView countryFlagImageView;

  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline157;

  @NonNull
  public final Guideline guideline158;

  @NonNull
  public final TextView priceChangedPercentTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView productNameTextView;

  private ItemUsaProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closePriceTextView, @NonNull ImageView countryFlagImageView,
      @NonNull View flashView, @NonNull Guideline guideline157, @NonNull Guideline guideline158,
      @NonNull TextView priceChangedPercentTextView, @NonNull TextView priceChangedTextView,
      @NonNull TextView productNameTextView) {
    this.rootView = rootView;
    this.closePriceTextView = closePriceTextView;
    this.countryFlagImageView = countryFlagImageView;
    this.flashView = flashView;
    this.guideline157 = guideline157;
    this.guideline158 = guideline158;
    this.priceChangedPercentTextView = priceChangedPercentTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.productNameTextView = productNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view instance that was passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ItemUsaProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsaProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the inflater returns the layout's own root rather than
    // the parent. A given parent still supplies layout params. Attaching, if asked for, is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_usa_product, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent, since addView is called
      // on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsaProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block. That skips the return and falls to the
    // error path, with id still holding the id that failed.
    missingId: {
      id = com.privovio.chipk.capital.R.id.close_price_textView;
      TextView closePriceTextView = rootView.findViewById(id);
      if (closePriceTextView == null) {
        break missingId;
      }

      id = R.id.country_flag_imageView;
      ImageView countryFlagImageView = rootView.findViewById(id);
      if (countryFlagImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.guideline157;
      Guideline guideline157 = rootView.findViewById(id);
      if (guideline157 == null) {
        break missingId;
      }

      id = R.id.guideline158;
      Guideline guideline158 = rootView.findViewById(id);
      if (guideline158 == null) {
        break missingId;
      }

      id = R.id.price_changed_percent_textView;
      TextView priceChangedPercentTextView = rootView.findViewById(id);
      if (priceChangedPercentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.product_name_textView;
      TextView productNameTextView = rootView.findViewById(id);
      if (productNameTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ItemUsaProductBinding((ConstraintLayout) rootView, closePriceTextView,
          countryFlagImageView, flashView, guideline157, guideline158, priceChangedPercentTextView,
          priceChangedTextView, productNameTextView);
    }
    // For example, if close_price_textView is found but country_flag_imageView is not, id holds
    // the flag's id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
