/*
 * Binds fragment_deal: an included header, a RecyclerView and a SwipeRefreshLayout. The inflate
 * overloads load the layout and hand its root to bind. bind looks up each view by id in field
 * order and wraps the header view in an ItemDealBinding. It reaches the private constructor only
 * after every lookup has passed, so the public fields are never null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentDealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header; the header's own views are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final ItemDealBinding dealHeader;

  /**
   * 列表
   */
  @NonNull
  public final RecyclerView dealRecyclerView;

  @NonNull
  public final SwipeRefreshLayout dealSwipeRefreshLayout;

  private FragmentDealBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemDealBinding dealHeader, @NonNull RecyclerView dealRecyclerView,
      @NonNull SwipeRefreshLayout dealSwipeRefreshLayout) {
    this.rootView = rootView;
    this.dealHeader = dealHeader;
    this.dealRecyclerView = dealRecyclerView;
    this.dealSwipeRefreshLayout = dealSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; real attachment happens below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The header is found as a plain View first, because its typed wrapper can only be built
      // once the view exists.
      id = R.id.dealHeader;
      View dealHeader = rootView.findViewById(id);
      if (dealHeader == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, so anything ItemDealBinding.bind throws
      // propagates before the list and refresh layout are checked.
      ItemDealBinding binding_dealHeader = ItemDealBinding.bind(dealHeader);

      id = R.id.deal_recyclerView;
      RecyclerView dealRecyclerView = rootView.findViewById(id);
      if (dealRecyclerView == null) {
        break missingId;
      }

      id = R.id.deal_swipeRefreshLayout;
      SwipeRefreshLayout dealSwipeRefreshLayout = rootView.findViewById(id);
      if (dealSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDealBinding((ConstraintLayout) rootView, binding_dealHeader,
          dealRecyclerView, dealSwipeRefreshLayout);
    }
    // Only reached through a break, so id holds the id that failed, for example
    // deal_swipeRefreshLayout when the header and list exist but the refresh layout does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
