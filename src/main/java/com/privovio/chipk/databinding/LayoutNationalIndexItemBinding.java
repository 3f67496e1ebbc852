/*
 * Holds direct references to the views of the layout_national_index_item layout: its root
 * LinearLayout and eight children found by id. Either inflate overload builds the view tree and
 * hands it to bind. bind checks every required child and only then calls the private constructor,
 * so a returned instance never has a null field.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutNationalIndexItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout LinearLayoutBackground;

  @NonNull
  public final ImageView imageViewNotional;

  @NonNull
  public final ImageView imageViewQuoteChangeImg;

  @NonNull
  public final LinearLayout linearLayoutPrice;

  @NonNull
  public final TextView priceDelayTextView;

  @NonNull
  public final TextView textViewLastPrice;

  @NonNull
  public final TextView textViewPriceChange;

  @NonNull
  public final TextView textViewQuoteChange;

  @NonNull
  public final TextView textViewStockName;

  /**
   * Private so that instances come only from bind, after each view has been found.
   */
  private LayoutNationalIndexItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutBackground, @NonNull ImageView imageViewNotional,
      @NonNull ImageView imageViewQuoteChangeImg, @NonNull LinearLayout linearLayoutPrice,
      @NonNull TextView priceDelayTextView, @NonNull TextView textViewLastPrice,
      @NonNull TextView textViewPriceChange, @NonNull TextView textViewQuoteChange,
      @NonNull TextView textViewStockName) {
    this.rootView = rootView;
    this.LinearLayoutBackground = LinearLayoutBackground;
    this.imageViewNotional = imageViewNotional;
    this.imageViewQuoteChangeImg = imageViewQuoteChangeImg;
    this.linearLayoutPrice = linearLayoutPrice;
    this.priceDelayTextView = priceDelayTextView;
    this.textViewLastPrice = textViewLastPrice;
    this.textViewPriceChange = textViewPriceChange;
    this.textViewQuoteChange = textViewQuoteChange;
    this.textViewStockName = textViewStockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, typed as the LinearLayout that the layout's root
    // must be.
    return rootView;
  }

  @NonNull
  public static LayoutNationalIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNationalIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching is asked for, because the inflater would otherwise
    // return the parent instead of the layout's root. parent is passed only so the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.layout_national_index_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNationalIndexItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it names the view that was absent. If the first
    // two images are found but linearLayout_Price is not, id equals R.id.linearLayout_Price when
    // the block exits, and the message reports that entry.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout; a child of the wrong type
      // fails the same way at its own cast.
      LinearLayout LinearLayoutBackground = (LinearLayout) rootView;

      id = R.id.imageView_notional;
      ImageView imageViewNotional = (ImageView) rootView.findViewById(id);
      if (imageViewNotional == null) {
        break missingId;
      }

      id = R.id.imageView_QuoteChangeImg;
      ImageView imageViewQuoteChangeImg = (ImageView) rootView.findViewById(id);
      if (imageViewQuoteChangeImg == null) {
        break missingId;
      }

      id = R.id.linearLayout_Price;
      LinearLayout linearLayoutPrice = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutPrice == null) {
        break missingId;
      }

      id = R.id.price_delay_textView;
      TextView priceDelayTextView = (TextView) rootView.findViewById(id);
      if (priceDelayTextView == null) {
        break missingId;
      }

      id = R.id.textView_LastPrice;
      TextView textViewLastPrice = (TextView) rootView.findViewById(id);
      if (textViewLastPrice == null) {
        break missingId;
      }

      id = R.id.textView_PriceChange;
      TextView textViewPriceChange = (TextView) rootView.findViewById(id);
      if (textViewPriceChange == null) {
        break missingId;
      }

      id = R.id.textView_QuoteChange;
      TextView textViewQuoteChange = (TextView) rootView.findViewById(id);
      if (textViewQuoteChange == null) {
        break missingId;
      }

      id = R.id.textView_StockName;
      TextView textViewStockName = (TextView) rootView.findViewById(id);
      if (textViewStockName == null) {
        break missingId;
      }

      return new LayoutNationalIndexItemBinding((LinearLayout) rootView, LinearLayoutBackground,
          imageViewNotional, imageViewQuoteChangeImg, linearLayoutPrice, priceDelayTextView,
          textViewLastPrice, textViewPriceChange, textViewQuoteChange, textViewStockName);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
