/*
 * Collects the seven child views of the item_listed_national_index layout into one object with a
 * public final field per child. inflate creates the layout and passes its root to bind, or a
 * caller gives bind an existing root. bind builds the object only if every child lookup succeeds;
 * otherwise it throws with the name of the first missing id. The root is cast to ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemListedNationalIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline30;

  @NonNull
  public final Guideline guideline42;

  @NonNull
  public final AppCompatImageView imageView41;

  @NonNull
  public final TextView indexNameTextView;

  @NonNull
  public final TextView nowPriceIndexTextView;

  @NonNull
  public final TextView priceChangedIndexTextView;

  /**
   * Reached only from bind after all seven views were found, so every field is non-null.
   */
  private ItemListedNationalIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashView, @NonNull Guideline guideline30, @NonNull Guideline guideline42,
      @NonNull AppCompatImageView imageView41, @NonNull TextView indexNameTextView,
      @NonNull TextView nowPriceIndexTextView, @NonNull TextView priceChangedIndexTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.guideline30 = guideline30;
    this.guideline42 = guideline42;
    this.imageView41 = imageView41;
    this.indexNameTextView = indexNameTextView;
    this.nowPriceIndexTextView = nowPriceIndexTextView;
    this.priceChangedIndexTextView = priceChangedIndexTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListedNationalIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent by hand if asked, so bind receives the
   * inflated root and not the parent. attachToParent true with a null parent throws
   * NullPointerException from addView.
   */
  @NonNull
  public static ItemListedNationalIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_listed_national_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. imageView41 must be an AppCompatImageView,
   * or its assignment throws ClassCastException.
   */
  @NonNull
  public static ItemListedNationalIndexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Only flash_view comes from com.privovio.chipk.capital.R, and the rest come from this
      // package's R. Lookup order decides which missing id is named.
      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.guideline30;
      Guideline guideline30 = rootView.findViewById(id);
      if (guideline30 == null) {
        break missingId;
      }

      id = R.id.guideline42;
      Guideline guideline42 = rootView.findViewById(id);
      if (guideline42 == null) {
        break missingId;
      }

      id = R.id.imageView41;
      AppCompatImageView imageView41 = rootView.findViewById(id);
      if (imageView41 == null) {
        break missingId;
      }

      id = R.id.index_name_textView;
      TextView indexNameTextView = rootView.findViewById(id);
      if (indexNameTextView == null) {
        break missingId;
      }

      id = R.id.now_price_index_textView;
      TextView nowPriceIndexTextView = rootView.findViewById(id);
      if (nowPriceIndexTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_index_textView;
      TextView priceChangedIndexTextView = rootView.findViewById(id);
      if (priceChangedIndexTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, after every child was found. A root of another
      // type throws ClassCastException here.
      return new ItemListedNationalIndexBinding((ConstraintLayout) rootView, flashView, guideline30,
          guideline42, imageView41, indexNameTextView, nowPriceIndexTextView,
          priceChangedIndexTextView);
    }
    // The name has the form package:id/entry. For example, a missing imageView41 is reported with
    // the entry imageView41 under this package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
