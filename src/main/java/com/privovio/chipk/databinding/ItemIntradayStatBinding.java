/*
 * Inflates or binds the item_intraday_stat layout and holds references to its root
 * ConstraintLayout, seven TextViews, three Guidelines and a bare View. Both inflate methods end in
 * bind, which finds each child by id in a fixed order and builds the binding only after all eleven
 * lookups succeed. Guideline ids are read from this package's R, and the other ids from the
 * com.privovio.chipk.capital resource class. When any lookup fails, the resource name of the first
 * missing id goes into a NullPointerException, so a binding is either complete or not created.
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

public final class ItemIntradayStatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only the base View API through this field.
   */
  @NonNull
  public final View flashView;

  /**
   * The Guidelines are kept as fields although they only place other views, so they can be reached
   * like any other child.
   */
  @NonNull
  public final Guideline guideline97;

  @NonNull
  public final Guideline guideline98;

  @NonNull
  public final Guideline guideline99;

  @NonNull
  public final TextView incomeTextView;

  @NonNull
  public final TextView priceChangedPercentageTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockTypeTextView;

  @NonNull
  public final TextView volumeTextView;

  /**
   * Private; bind is the only caller, and it passes the constructor nothing but non-null views.
   */
  private ItemIntradayStatBinding(@NonNull ConstraintLayout rootView, @NonNull View flashView,
      @NonNull Guideline guideline97, @NonNull Guideline guideline98, @NonNull Guideline guideline99,
      @NonNull TextView incomeTextView, @NonNull TextView priceChangedPercentageTextView,
      @NonNull TextView priceChangedTextView, @NonNull TextView stockIdTextView,
      @NonNull TextView stockNameTextView, @NonNull TextView stockTypeTextView,
      @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.guideline97 = guideline97;
    this.guideline98 = guideline98;
    this.guideline99 = guideline99;
    this.incomeTextView = incomeTextView;
    this.priceChangedPercentageTextView = priceChangedPercentageTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
    this.stockTypeTextView = stockTypeTextView;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntradayStatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot make layout params for the root, so they must be provided
    // when it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntradayStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is always false here and is handled
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.item_intraday_stat, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntradayStatBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Each step stores the id before searching, so the break keeps the failing id. Example: if
    // flash_view, the three Guidelines and income_textView are found but
    // price_changed_percentage_textView is not, the exception names that resource, and views after
    // it are never searched.
    missingId: {
      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      // Guideline ids come from this package's R, while the views around them use capital ids.
      id = R.id.guideline97;
      Guideline guideline97 = rootView.findViewById(id);
      if (guideline97 == null) {
        break missingId;
      }

      id = R.id.guideline98;
      Guideline guideline98 = rootView.findViewById(id);
      if (guideline98 == null) {
        break missingId;
      }

      id = R.id.guideline99;
      Guideline guideline99 = rootView.findViewById(id);
      if (guideline99 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.income_textView;
      TextView incomeTextView = rootView.findViewById(id);
      if (incomeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_textView;
      TextView priceChangedPercentageTextView = rootView.findViewById(id);
      if (priceChangedPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_type_textView;
      TextView stockTypeTextView = rootView.findViewById(id);
      if (stockTypeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.volume_textView;
      TextView volumeTextView = rootView.findViewById(id);
      if (volumeTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemIntradayStatBinding((ConstraintLayout) rootView, flashView, guideline97,
          guideline98, guideline99, incomeTextView, priceChangedPercentageTextView,
          priceChangedTextView, stockIdTextView, stockNameTextView, stockTypeTextView,
          volumeTextView);
    }
    // getResourceName gives the id's package:type/entry form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
