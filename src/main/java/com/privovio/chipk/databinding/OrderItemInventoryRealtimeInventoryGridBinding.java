/*
 * Holds the views of the order_item_inventory_realtime_inventory_grid layout as final fields: a
 * ConstraintLayout root and ten children, among them a CandlestickView, two plain Views and a
 * Guideline. inflate builds the tree and hands its root to bind. bind resolves each child by ID in
 * declaration order and only then calls the private constructor, throwing on the first child it
 * cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.CandlestickView;

/**
 * Every field is final and set once from bind, so an instance stays tied to the single view tree
 * it was bound to.
 */
public final class OrderItemInventoryRealtimeInventoryGridBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as CandlestickView, so the layout must declare that class under candlesTickView or
     * bind throws ClassCastException.
     */
    @NonNull
    public final CandlestickView candlesTickView;

    /**
     * Typed as plain View, so any view class in the layout satisfies the lookup, and callers get
     * only View methods without a cast; orderView below is the same.
     */
    @NonNull
    public final View flashView;

    /**
     * A Guideline only positions sibling constraints and draws nothing, yet bind still requires
     * it, so removing it from the layout breaks binding.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView investorStatusTextView;

    @NonNull
    public final View orderView;

    @NonNull
    public final TextView priceChangedTextView;

    @NonNull
    public final ImageView realtimeChartImageView;

    @NonNull
    public final TextView stockIdTextView;

    @NonNull
    public final TextView stockNameTextView;

    @NonNull
    public final TextView stockPriceTextView;

    private OrderItemInventoryRealtimeInventoryGridBinding(@NonNull ConstraintLayout rootView,
            @NonNull CandlestickView candlesTickView, @NonNull View flashView,
            @NonNull Guideline guideline, @NonNull TextView investorStatusTextView,
            @NonNull View orderView, @NonNull TextView priceChangedTextView,
            @NonNull ImageView realtimeChartImageView, @NonNull TextView stockIdTextView,
            @NonNull TextView stockNameTextView, @NonNull TextView stockPriceTextView) {
        this.rootView = rootView;
        this.candlesTickView = candlesTickView;
        this.flashView = flashView;
        this.guideline = guideline;
        this.investorStatusTextView = investorStatusTextView;
        this.orderView = orderView;
        this.priceChangedTextView = priceChangedTextView;
        this.realtimeChartImageView = realtimeChartImageView;
        this.stockIdTextView = stockIdTextView;
        this.stockNameTextView = stockNameTextView;
        this.stockPriceTextView = stockPriceTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryGridBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the item view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryGridBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for LayoutParams; attachment happens below, so the value given to
        // bind is the inflated root, not parent.
        View root = inflater.inflate(R.layout.order_item_inventory_realtime_inventory_grid, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryGridBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // Breaking out of this block skips the constructor call and falls through to the error
        // path, with id already holding the missing view's ID.
        missingId: {
            id = com.privovio.chipk.capital.R.id.candlesTickView;
            CandlestickView candlesTickView = rootView.findViewById(id);
            if (candlesTickView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.flash_view;
            View flashView = rootView.findViewById(id);
            if (flashView == null) {
                break missingId;
            }

            // guideline and order_view are read from this module's R and the other eight IDs from
            // the capital module's R, so a renamed ID must be changed in the matching class.
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.investor_status_textView;
            TextView investorStatusTextView = rootView.findViewById(id);
            if (investorStatusTextView == null) {
                break missingId;
            }

            id = R.id.order_view;
            View orderView = rootView.findViewById(id);
            if (orderView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_changed_textView;
            TextView priceChangedTextView = rootView.findViewById(id);
            if (priceChangedTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.realtime_chart_imageView;
            ImageView realtimeChartImageView = rootView.findViewById(id);
            if (realtimeChartImageView == null) {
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

            id = com.privovio.chipk.capital.R.id.stock_price_textView;
            TextView stockPriceTextView = rootView.findViewById(id);
            if (stockPriceTextView == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; the root cast assumes the
            // layout's top element is a ConstraintLayout.
            return new OrderItemInventoryRealtimeInventoryGridBinding((ConstraintLayout) rootView,
                    candlesTickView, flashView, guideline, investorStatusTextView, orderView,
                    priceChangedTextView, realtimeChartImageView, stockIdTextView,
                    stockNameTextView, stockPriceTextView);
        }
        // Example: with flash_view absent, the first lookup succeeds and the second breaks, so the
        // message names flash_view in package:type/entry form rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
