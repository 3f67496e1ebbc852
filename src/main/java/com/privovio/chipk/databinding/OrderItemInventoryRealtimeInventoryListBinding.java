/*
 * Wraps the order_item_inventory_realtime_inventory_list layout: a ConstraintLayout root with
 * fourteen child views, several of them nested ConstraintLayout containers. inflate creates the
 * tree and passes its root to bind. bind looks each child up by ID in the order of the fields,
 * throws as soon as one is missing, and otherwise builds the instance through the private
 * constructor. It shares eight field names and view IDs with the grid binding but has no Guideline
 * or priceChangedTextView, binding the containers and upAndDown text views instead.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.CandlestickView;

/**
 * Fields are public and final; a caller can change the views' state but not which views the
 * binding points at.
 */
public final class OrderItemInventoryRealtimeInventoryListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CandlestickView candlesTickView;

    @NonNull
    public final View flashView;

    /**
     * Containers such as this one are bound as ConstraintLayout, so the layout must keep each of
     * them that class or a subclass, or the typed lookup in bind throws.
     */
    @NonNull
    public final ConstraintLayout inventoryStockConstraintLayout;

    @NonNull
    public final TextView investorStatusTextView;

    @NonNull
    public final View orderView;

    @NonNull
    public final ImageView realtimeChartImageView;

    @NonNull
    public final ConstraintLayout realtimeConstraintLayout;

    @NonNull
    public final TextView stockIdTextView;

    @NonNull
    public final TextView stockNameTextView;

    @NonNull
    public final ConstraintLayout stockPriceConstraintLayout;

    @NonNull
    public final TextView stockPriceTextView;

    @NonNull
    public final ConstraintLayout upAndDownConstraintLayout;

    @NonNull
    public final TextView upAndDownPercentageTextView;

    @NonNull
    public final TextView upAndDownPriceTextView;

    /**
     * Receives only references that bind already proved non-null, in the same order the fields are
     * declared.
     */
    private OrderItemInventoryRealtimeInventoryListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CandlestickView candlesTickView, @NonNull View flashView,
            @NonNull ConstraintLayout inventoryStockConstraintLayout,
            @NonNull TextView investorStatusTextView, @NonNull View orderView,
            @NonNull ImageView realtimeChartImageView,
            @NonNull ConstraintLayout realtimeConstraintLayout, @NonNull TextView stockIdTextView,
            @NonNull TextView stockNameTextView,
            @NonNull ConstraintLayout stockPriceConstraintLayout,
            @NonNull TextView stockPriceTextView,
            @NonNull ConstraintLayout upAndDownConstraintLayout,
            @NonNull TextView upAndDownPercentageTextView, @NonNull TextView upAndDownPriceTextView) {
        this.rootView = rootView;
        this.candlesTickView = candlesTickView;
        this.flashView = flashView;
        this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
        this.investorStatusTextView = investorStatusTextView;
        this.orderView = orderView;
        this.realtimeChartImageView = realtimeChartImageView;
        this.realtimeConstraintLayout = realtimeConstraintLayout;
        this.stockIdTextView = stockIdTextView;
        this.stockNameTextView = stockNameTextView;
        this.stockPriceConstraintLayout = stockPriceConstraintLayout;
        this.stockPriceTextView = stockPriceTextView;
        this.upAndDownConstraintLayout = upAndDownConstraintLayout;
        this.upAndDownPercentageTextView = upAndDownPercentageTextView;
        this.upAndDownPriceTextView = upAndDownPriceTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag stays false so the inflater returns the layout root, which bind needs; a
        // parent given here still lets the inflater create LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.order_item_inventory_realtime_inventory_list, parent, false);
        // Calling with attachToParent true and a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemInventoryRealtimeInventoryListBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // Every lookup stores its ID in id first, so the break that leaves this block always
        // leaves behind the ID that was not found.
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

            // IDs are drawn from two R classes: the inventory_stock, order_view, realtime,
            // stock_price and up_and_down IDs come from this module, the rest from the capital
            // module.
            id = R.id.inventory_stock_constraintLayout;
            ConstraintLayout inventoryStockConstraintLayout = rootView.findViewById(id);
            if (inventoryStockConstraintLayout == null) {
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

            id = com.privovio.chipk.capital.R.id.realtime_chart_imageView;
            ImageView realtimeChartImageView = rootView.findViewById(id);
            if (realtimeChartImageView == null) {
                break missingId;
            }

            id = R.id.realtime_constraintLayout;
            ConstraintLayout realtimeConstraintLayout = rootView.findViewById(id);
            if (realtimeConstraintLayout == null) {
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

            // The stock price container is looked up before its text view; lookup order decides
            // which ID is reported when both are missing.
            id = R.id.stock_price_constraintLayout;
            ConstraintLayout stockPriceConstraintLayout = rootView.findViewById(id);
            if (stockPriceConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.stock_price_textView;
            TextView stockPriceTextView = rootView.findViewById(id);
            if (stockPriceTextView == null) {
                break missingId;
            }

            id = R.id.up_and_down_constraintLayout;
            ConstraintLayout upAndDownConstraintLayout = rootView.findViewById(id);
            if (upAndDownConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.up_and_down_percentage_textView;
            TextView upAndDownPercentageTextView = rootView.findViewById(id);
            if (upAndDownPercentageTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.up_and_down_price_textView;
            TextView upAndDownPriceTextView = rootView.findViewById(id);
            if (upAndDownPriceTextView == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast requires rootView itself
            // to be a ConstraintLayout, else ClassCastException.
            return new OrderItemInventoryRealtimeInventoryListBinding((ConstraintLayout) rootView,
                    candlesTickView, flashView, inventoryStockConstraintLayout,
                    investorStatusTextView, orderView, realtimeChartImageView,
                    realtimeConstraintLayout, stockIdTextView, stockNameTextView,
                    stockPriceConstraintLayout, stockPriceTextView, upAndDownConstraintLayout,
                    upAndDownPercentageTextView, upAndDownPriceTextView);
        }
        // Example: a layout lacking up_and_down_price_textView passes thirteen lookups and breaks
        // on the last, so id holds that ID and getResourceName gives its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws with the resolved name in the message rather than returning null, so no
        // caller ever receives a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
