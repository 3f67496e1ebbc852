/*
 * Binds a FrameLayout root holding two ConstraintLayout groups, an ImageView and six TextViews.
 * bind finds them one by one in a fixed order, and the first id it cannot find ends the search and
 * is named in the error, so no instance is built with a null field. Both inflate overloads produce
 * the root and hand it straight to bind, and the private constructor is reached only from there.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndexDetailLastestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintPrice;

  @NonNull
  public final ConstraintLayout constraintVolume;

  @NonNull
  public final ImageView imageViewQuoteChanege;

  @NonNull
  public final TextView textViewKTime;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewPriceChange;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTotalVolumn;

  @NonNull
  public final TextView textViewUnit;

  private FragmentIndexDetailLastestBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintPrice, @NonNull ConstraintLayout constraintVolume,
      @NonNull ImageView imageViewQuoteChanege, @NonNull TextView textViewKTime,
      @NonNull TextView textViewPrice, @NonNull TextView textViewPriceChange,
      @NonNull TextView textViewTime, @NonNull TextView textViewTotalVolumn,
      @NonNull TextView textViewUnit) {
    this.rootView = rootView;
    this.constraintPrice = constraintPrice;
    this.constraintVolume = constraintVolume;
    this.imageViewQuoteChanege = imageViewQuoteChanege;
    this.textViewKTime = textViewKTime;
    this.textViewPrice = textViewPrice;
    this.textViewPriceChange = textViewPriceChange;
    this.textViewTime = textViewTime;
    this.textViewTotalVolumn = textViewTotalVolumn;
    this.textViewUnit = textViewUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexDetailLastestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so inflating builds no layout params for the root from its layout
    // attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexDetailLastestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root instead of the parent; a
    // true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_detail_lastest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexDetailLastestBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order, and the first failure decides which id
      // the exception names.
      id = R.id.constraint_price;
      ConstraintLayout constraintPrice = rootView.findViewById(id);
      if (constraintPrice == null) {
        break missingId;
      }

      id = R.id.constraint_volume;
      ConstraintLayout constraintVolume = rootView.findViewById(id);
      if (constraintVolume == null) {
        break missingId;
      }

      id = R.id.imageView_quoteChanege;
      ImageView imageViewQuoteChanege = rootView.findViewById(id);
      if (imageViewQuoteChanege == null) {
        break missingId;
      }

      id = R.id.textView_k_time;
      TextView textViewKTime = rootView.findViewById(id);
      if (textViewKTime == null) {
        break missingId;
      }

      // textView_price is the only id here taken from the com.privovio.chipk.capital R class; the
      // others use this package's R.
      id = com.privovio.chipk.capital.R.id.textView_price;
      TextView textViewPrice = rootView.findViewById(id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textView_priceChange;
      TextView textViewPriceChange = rootView.findViewById(id);
      if (textViewPriceChange == null) {
        break missingId;
      }

      id = R.id.textView_time;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textView_totalVolumn;
      TextView textViewTotalVolumn = rootView.findViewById(id);
      if (textViewTotalVolumn == null) {
        break missingId;
      }

      id = R.id.textView_unit;
      TextView textViewUnit = rootView.findViewById(id);
      if (textViewUnit == null) {
        break missingId;
      }

      // All nine lookups have succeeded by here; the cast requires the layout root to be a
      // FrameLayout, or ClassCastException is thrown.
      return new FragmentIndexDetailLastestBinding((FrameLayout) rootView, constraintPrice,
          constraintVolume, imageViewQuoteChanege, textViewKTime, textViewPrice, textViewPriceChange,
          textViewTime, textViewTotalVolumn, textViewUnit);
    }
    // Example: if textView_time is missing, the six lookups before it succeed, id is left at
    // R.id.textView_time, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
