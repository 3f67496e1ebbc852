/*
 * Binds the fragment_fund_held_stock_list layout. inflate creates the tree and passes its root to
 * bind. bind resolves nine child views in a fixed order and, when all are present, stores them
 * with the root through the private constructor. The root must be a ConstraintLayout. Lookup stops
 * at the first absent id, which becomes the text of a NullPointerException, so a binding object
 * exists only when every field can be filled.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentFundHeldStockListBinding implements ViewBinding {
  /**
   * Stored with its concrete ConstraintLayout type, which getRoot returns directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier27;

  /**
   * Looked up as a ConstraintLayout, so the view with this id must be that type or a subclass, or
   * the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout constraintLayout45;

  @NonNull
  public final RecyclerView headerRecyclerView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final RecyclerView stockListRecyclerView;

  @NonNull
  public final TextView textView261;

  @NonNull
  public final TextView textView264;

  @NonNull
  public final TextView totalAssetTextView;

  @NonNull
  public final TextView updateDateTextView;

  /**
   * Reached only from bind once all nine views are found.
   */
  private FragmentFundHeldStockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier27, @NonNull ConstraintLayout constraintLayout45,
      @NonNull RecyclerView headerRecyclerView, @NonNull TextView infoTextView,
      @NonNull RecyclerView stockListRecyclerView, @NonNull TextView textView261,
      @NonNull TextView textView264, @NonNull TextView totalAssetTextView,
      @NonNull TextView updateDateTextView) {
    this.rootView = rootView;
    this.barrier27 = barrier27;
    this.constraintLayout45 = constraintLayout45;
    this.headerRecyclerView = headerRecyclerView;
    this.infoTextView = infoTextView;
    this.stockListRecyclerView = stockListRecyclerView;
    this.textView261 = textView261;
    this.textView264 = textView264;
    this.totalAssetTextView = totalAssetTextView;
    this.updateDateTextView = updateDateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundHeldStockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundHeldStockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, if requested, happens in the next step, so the
    // returned root is always the inflated layout's own root view.
    View root = inflater.inflate(R.layout.fragment_fund_held_stock_list, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundHeldStockListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed check breaks to the error path after this block. The return inside is reached only
    // if none of the nine checks fails.
    missingId: {
      id = R.id.barrier27;
      Barrier barrier27 = rootView.findViewById(R.id.barrier27);
      if (barrier27 == null) {
        break missingId;
      }

      id = R.id.constraintLayout45;
      ConstraintLayout constraintLayout45 = rootView.findViewById(R.id.constraintLayout45);
      if (constraintLayout45 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_recyclerView;
      RecyclerView headerRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.header_recyclerView);
      if (headerRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.info_textView;
      TextView infoTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.info_textView);
      if (infoTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_list_recyclerView;
      RecyclerView stockListRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.stock_list_recyclerView);
      if (stockListRecyclerView == null) {
        break missingId;
      }

      // textView261 and textView264 use unqualified ids, while header_recyclerView, info_textView,
      // stock_list_recyclerView and the two views after them use the capital package.
      id = R.id.textView261;
      TextView textView261 = rootView.findViewById(R.id.textView261);
      if (textView261 == null) {
        break missingId;
      }

      id = R.id.textView264;
      TextView textView264 = rootView.findViewById(R.id.textView264);
      if (textView264 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.total_asset_textView;
      TextView totalAssetTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.total_asset_textView);
      if (totalAssetTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.update_date_textView;
      TextView updateDateTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.update_date_textView);
      if (updateDateTextView == null) {
        break missingId;
      }

      // All nine local references are non-null at this point, matching the constructor's @NonNull
      // parameters.
      return new FragmentFundHeldStockListBinding((ConstraintLayout) rootView, barrier27,
          constraintLayout45, headerRecyclerView, infoTextView, stockListRecyclerView, textView261,
          textView264, totalAssetTextView, updateDateTextView);
    }
    // For example, if only textView264 is missing, barrier27 through textView261 are found first,
    // id is left at textView264, and totalAssetTextView and updateDateTextView are never searched.
    // getResourceName throws Resources.NotFoundException if id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
