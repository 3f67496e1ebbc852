/*
 * Gives typed access to the views of the item_detail_industry layout. inflate produces the layout
 * root, and bind resolves one plain View, two Guidelines and four TextViews below it, storing them
 * in final fields. Nothing is created unless every lookup succeeds. The first lookup that fails
 * aborts binding with a NullPointerException carrying the resource name of that ID. The binding
 * holds only these references; it keeps no other state and sets nothing on the views.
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

public final class ItemDetailIndustryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView industryNameTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView quoteChangedTextView;

  private ItemDetailIndustryBinding(@NonNull ConstraintLayout rootView, @NonNull View flashView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull TextView industryNameTextView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView, @NonNull TextView quoteChangedTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.industryNameTextView = industryNameTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.quoteChangedTextView = quoteChangedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailIndustryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailIndustryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false. The parent, if
    // present, only shapes the layout params until addView attaches the root, and addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_industry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailIndustryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs come from both com.privovio.chipk.capital.R and this module's R. Each must be found
      // somewhere inside rootView's subtree.
      id = com.privovio.chipk.capital.R.id.flash_view;
      // findViewById checks rootView itself before its descendants, so a root carrying this ID
      // would also satisfy the lookup.
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_name_textView;
      TextView industryNameTextView = rootView.findViewById(id);
      if (industryNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.quote_changed_textView;
      TextView quoteChangedTextView = rootView.findViewById(id);
      if (quoteChangedTextView == null) {
        break missingId;
      }

      // Lookups run in constructor-argument order. If the guideline2 view and the price view were
      // both missing, the exception would name guideline2's ID. The root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDetailIndustryBinding((ConstraintLayout) rootView, flashView, guideline1,
          guideline2, industryNameTextView, priceChangedTextView, priceTextView,
          quoteChangedTextView);
    }
    // The numeric ID left by the failed lookup is converted to its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
