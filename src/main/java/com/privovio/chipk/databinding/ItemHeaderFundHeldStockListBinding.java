/*
 * Inflates the item_header_fund_held_stock_list layout and binds its ConstraintLayout root, three
 * Guideline views and four TextView views to final public fields. inflate delegates to bind, which
 * looks up each child by ID in field order. It builds the instance through the private constructor
 * only when no child is missing; otherwise it throws a NullPointerException that names the first
 * absent ID.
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

public final class ItemHeaderFundHeldStockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline112;

  @NonNull
  public final Guideline guideline113;

  @NonNull
  public final Guideline guideline114;

  @NonNull
  public final TextView textView260;

  @NonNull
  public final TextView textView262;

  @NonNull
  public final TextView textView263;

  @NonNull
  public final TextView textView265;

  private ItemHeaderFundHeldStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline112, @NonNull Guideline guideline113,
      @NonNull Guideline guideline114, @NonNull TextView textView260, @NonNull TextView textView262,
      @NonNull TextView textView263, @NonNull TextView textView265) {
    this.rootView = rootView;
    this.guideline112 = guideline112;
    this.guideline113 = guideline113;
    this.guideline114 = guideline114;
    this.textView260 = textView260;
    this.textView262 = textView262;
    this.textView263 = textView263;
    this.textView265 = textView265;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderFundHeldStockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and leaves the view unattached, so attaching
    // it is the caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderFundHeldStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; attachment, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.item_header_fund_held_stock_list, parent, false);
    if (attachToParent) {
      // parent is @Nullable in the signature but must be non-null whenever attachToParent is true,
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderFundHeldStockListBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out of this labelled block; id is then still set to the ID that
    // failed, which the code after the block reports.
    missingId: {
      id = R.id.guideline112;
      Guideline guideline112 = rootView.findViewById(id);
      if (guideline112 == null) {
        break missingId;
      }

      id = R.id.guideline113;
      Guideline guideline113 = rootView.findViewById(id);
      if (guideline113 == null) {
        break missingId;
      }

      id = R.id.guideline114;
      Guideline guideline114 = rootView.findViewById(id);
      if (guideline114 == null) {
        break missingId;
      }

      id = R.id.textView260;
      TextView textView260 = rootView.findViewById(id);
      if (textView260 == null) {
        break missingId;
      }

      id = R.id.textView262;
      TextView textView262 = rootView.findViewById(id);
      if (textView262 == null) {
        break missingId;
      }

      id = R.id.textView263;
      TextView textView263 = rootView.findViewById(id);
      if (textView263 == null) {
        break missingId;
      }

      id = R.id.textView265;
      TextView textView265 = rootView.findViewById(id);
      if (textView265 == null) {
        break missingId;
      }

      // Only a complete set of seven lookups reaches here; a root that is not a ConstraintLayout
      // still fails at this cast.
      return new ItemHeaderFundHeldStockListBinding((ConstraintLayout) rootView, guideline112,
          guideline113, guideline114, textView260, textView262, textView263, textView265);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
