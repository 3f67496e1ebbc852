/*
 * Inflates the item_header_fund_holding layout and exposes its ConstraintLayout root, three
 * guidelines and four text views as final fields. Callers use either inflate overload, or call
 * bind directly on a view that is already inflated. bind checks every required child by ID and
 * either constructs the binding or throws a NullPointerException carrying the missing ID's
 * resource name.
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

public final class ItemHeaderFundHoldingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline100;

  @NonNull
  public final Guideline guideline101;

  @NonNull
  public final Guideline guideline102;

  @NonNull
  public final TextView textView254;

  @NonNull
  public final TextView textView255;

  @NonNull
  public final TextView textView256;

  @NonNull
  public final TextView textView257;

  private ItemHeaderFundHoldingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline100, @NonNull Guideline guideline101,
      @NonNull Guideline guideline102, @NonNull TextView textView254, @NonNull TextView textView255,
      @NonNull TextView textView256, @NonNull TextView textView257) {
    this.rootView = rootView;
    this.guideline100 = guideline100;
    this.guideline101 = guideline101;
    this.guideline102 = guideline102;
    this.textView254 = textView254;
    this.textView255 = textView255;
    this.textView256 = textView256;
    this.textView257 = textView257;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderFundHoldingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderFundHoldingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's LayoutParams; passing false keeps the return value
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_header_fund_holding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached, so a layout missing a required view
    // throws even after addView has already added it to parent.
    return bind(root);
  }

  @NonNull
  public static ItemHeaderFundHoldingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; for example, if textView255 is absent, the block exits with id
    // equal to R.id.textView255, and textView256 and textView257 are never searched.
    missingId: {
      id = R.id.guideline100;
      Guideline guideline100 = rootView.findViewById(id);
      if (guideline100 == null) {
        break missingId;
      }

      id = R.id.guideline101;
      Guideline guideline101 = rootView.findViewById(id);
      if (guideline101 == null) {
        break missingId;
      }

      id = R.id.guideline102;
      Guideline guideline102 = rootView.findViewById(id);
      if (guideline102 == null) {
        break missingId;
      }

      id = R.id.textView254;
      TextView textView254 = rootView.findViewById(id);
      if (textView254 == null) {
        break missingId;
      }

      id = R.id.textView255;
      TextView textView255 = rootView.findViewById(id);
      if (textView255 == null) {
        break missingId;
      }

      id = R.id.textView256;
      TextView textView256 = rootView.findViewById(id);
      if (textView256 == null) {
        break missingId;
      }

      id = R.id.textView257;
      TextView textView257 = rootView.findViewById(id);
      if (textView257 == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast; a ClassCastException here means the
      // layout's root is not a ConstraintLayout.
      return new ItemHeaderFundHoldingBinding((ConstraintLayout) rootView, guideline100,
          guideline101, guideline102, textView254, textView255, textView256, textView257);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
