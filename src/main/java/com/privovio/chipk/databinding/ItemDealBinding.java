/*
 * Binds the item_deal layout to typed references. The inflate overloads build the layout and pass
 * its root to bind, which looks up five TextViews by ID under that root and stores them with the
 * root in final fields. A caller can also call bind directly on a view already inflated from the
 * same layout. If any required view is absent, binding stops with a NullPointerException naming
 * that view's resource, so a half-filled binding is never returned.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemDealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyPriceTextView;

  @NonNull
  public final TextView dealPriceTextView;

  @NonNull
  public final TextView dealTimeTextView;

  @NonNull
  public final TextView dealVolumeTextView;

  @NonNull
  public final TextView sellPriceTextView;

  private ItemDealBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyPriceTextView,
      @NonNull TextView dealPriceTextView, @NonNull TextView dealTimeTextView,
      @NonNull TextView dealVolumeTextView, @NonNull TextView sellPriceTextView) {
    this.rootView = rootView;
    this.buyPriceTextView = buyPriceTextView;
    this.dealPriceTextView = dealPriceTextView;
    this.dealTimeTextView = dealTimeTextView;
    this.dealVolumeTextView = dealVolumeTextView;
    this.sellPriceTextView = sellPriceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not turned into layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root instead of
    // parent, while a non-null parent still supplies matching layout params. Attaching is then
    // done by addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDealBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // view that was not found. For example, if both the dealTime and sellPrice views were absent,
    // only dealTime's ID would be reported.
    missingId: {
      id = R.id.buyPrice_textView;
      TextView buyPriceTextView = rootView.findViewById(id);
      if (buyPriceTextView == null) {
        break missingId;
      }

      id = R.id.dealPrice_textView;
      TextView dealPriceTextView = rootView.findViewById(id);
      if (dealPriceTextView == null) {
        break missingId;
      }

      id = R.id.dealTime_textView;
      TextView dealTimeTextView = rootView.findViewById(id);
      if (dealTimeTextView == null) {
        break missingId;
      }

      id = R.id.dealVolume_textView;
      TextView dealVolumeTextView = rootView.findViewById(id);
      if (dealVolumeTextView == null) {
        break missingId;
      }

      id = R.id.sellPrice_textView;
      TextView sellPriceTextView = rootView.findViewById(id);
      if (sellPriceTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, even
      // after all five lookups succeed.
      return new ItemDealBinding((ConstraintLayout) rootView, buyPriceTextView, dealPriceTextView,
          dealTimeTextView, dealVolumeTextView, sellPriceTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
