/*
 * Binds a list screen made of a LinearLayout root, a RecyclerView, three guidelines and four
 * TextViews. Both inflate overloads finish in bind, which looks up eight views in a fixed order.
 * It either returns a fully populated object through the private constructor or throws for the
 * first id it cannot find, so callers never see a partly filled instance.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndexCompositeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView compositeRecyclerView;

  @NonNull
  public final Guideline guideline67;

  @NonNull
  public final Guideline guideline68;

  @NonNull
  public final Guideline guideline69;

  @NonNull
  public final TextView priceChangedHeaderTextView;

  @NonNull
  public final TextView priceHeaderTextView;

  @NonNull
  public final TextView stockidHeaderTextView;

  @NonNull
  public final TextView textView199;

  private FragmentIndexCompositeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView compositeRecyclerView, @NonNull Guideline guideline67,
      @NonNull Guideline guideline68, @NonNull Guideline guideline69,
      @NonNull TextView priceChangedHeaderTextView, @NonNull TextView priceHeaderTextView,
      @NonNull TextView stockidHeaderTextView, @NonNull TextView textView199) {
    this.rootView = rootView;
    this.compositeRecyclerView = compositeRecyclerView;
    this.guideline67 = guideline67;
    this.guideline68 = guideline68;
    this.guideline69 = guideline69;
    this.priceChangedHeaderTextView = priceChangedHeaderTextView;
    this.priceHeaderTextView = priceHeaderTextView;
    this.stockidHeaderTextView = stockidHeaderTextView;
    this.textView199 = textView199;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexCompositeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with attachToParent false, so the root gets no layout params from its
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexCompositeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching waits for the check below so the return
    // value is this layout's root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_composite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexCompositeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The RecyclerView and the three header TextViews take ids from the
      // com.privovio.chipk.capital R class, while the guidelines and textView199 use this
      // package's R.
      id = com.privovio.chipk.capital.R.id.composite_recyclerView;
      RecyclerView compositeRecyclerView = rootView.findViewById(id);
      if (compositeRecyclerView == null) {
        break missingId;
      }

      // findViewById's generic return is cast on assignment, so a view of another type at this id
      // throws ClassCastException here instead of yielding null.
      id = R.id.guideline67;
      Guideline guideline67 = rootView.findViewById(id);
      if (guideline67 == null) {
        break missingId;
      }

      id = R.id.guideline68;
      Guideline guideline68 = rootView.findViewById(id);
      if (guideline68 == null) {
        break missingId;
      }

      id = R.id.guideline69;
      Guideline guideline69 = rootView.findViewById(id);
      if (guideline69 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_header_textView;
      TextView priceChangedHeaderTextView = rootView.findViewById(id);
      if (priceChangedHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_header_textView;
      TextView priceHeaderTextView = rootView.findViewById(id);
      if (priceHeaderTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stockid_header_textView;
      TextView stockidHeaderTextView = rootView.findViewById(id);
      if (stockidHeaderTextView == null) {
        break missingId;
      }

      id = R.id.textView199;
      TextView textView199 = rootView.findViewById(id);
      if (textView199 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for this
      // cast.
      return new FragmentIndexCompositeBinding((LinearLayout) rootView, compositeRecyclerView,
          guideline67, guideline68, guideline69, priceChangedHeaderTextView, priceHeaderTextView,
          stockidHeaderTextView, textView199);
    }
    // id is left at the failing lookup, so if only guideline68 is missing the message gives
    // R.id.guideline68's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
