/*
 * Holds the views of the order_item_inventory_after_plate_k_line_scan layout: the root
 * ConstraintLayout plus ten child views exposed as public final fields, so callers reach them
 * without searching the tree again. Both inflate overloads end in bind, which looks up every child
 * by ID in a fixed order. It calls the private constructor only after all ten lookups succeed. If
 * any child is absent, bind throws instead of returning a partly filled object, so a returned
 * instance always has every field set.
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

public final class OrderItemInventoryAfterPlateKLineScanBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed from View to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout inventoryStockConstraintLayout;

    @NonNull
    public final ConstraintLayout kBarConstraintLayout;

    @NonNull
    public final ImageView kBarImageView;

    @NonNull
    public final TextView kindTextView;

    @NonNull
    public final ConstraintLayout priceConstraintLayout;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final ConstraintLayout quantityDayConstraintLayout;

    @NonNull
    public final TextView quantityDayTextView;

    @NonNull
    public final TextView stockIdTextView;

    @NonNull
    public final TextView stockNameTextView;

    /**
     * Only stores references; bind has already checked each argument against null, so nothing is
     * validated again here.
     */
    private OrderItemInventoryAfterPlateKLineScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout inventoryStockConstraintLayout,
            @NonNull ConstraintLayout kBarConstraintLayout, @NonNull ImageView kBarImageView,
            @NonNull TextView kindTextView, @NonNull ConstraintLayout priceConstraintLayout,
            @NonNull TextView priceTextView, @NonNull ConstraintLayout quantityDayConstraintLayout,
            @NonNull TextView quantityDayTextView, @NonNull TextView stockIdTextView,
            @NonNull TextView stockNameTextView) {
        this.rootView = rootView;
        this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
        this.kBarConstraintLayout = kBarConstraintLayout;
        this.kBarImageView = kBarImageView;
        this.kindTextView = kindTextView;
        this.priceConstraintLayout = priceConstraintLayout;
        this.priceTextView = priceTextView;
        this.quantityDayConstraintLayout = quantityDayConstraintLayout;
        this.quantityDayTextView = quantityDayTextView;
        this.stockIdTextView = stockIdTextView;
        this.stockNameTextView = stockNameTextView;
    }

    /**
     * Returns the exact view that was passed to bind, already cast to ConstraintLayout there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is inflated detached and the inflater has no parent to build
     * its LayoutParams from; the caller attaches it later.
     */
    @NonNull
    public static OrderItemInventoryAfterPlateKLineScanBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemInventoryAfterPlateKLineScanBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because, when true, inflate returns the parent instead
        // of the inflated view; attaching is done below so bind still receives the layout's own
        // root.
        View root = inflater.inflate(R.layout.order_item_inventory_after_plate_k_line_scan, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemInventoryAfterPlateKLineScanBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // id is set before each findViewById so that, after any break out of this block, it still
        // holds the ID whose lookup returned null.
        missingId: {
            id = R.id.inventory_stock_constraintLayout;
            // findViewById searches rootView and its descendants; the result type is inferred from
            // the variable, so a view of another class under this ID throws ClassCastException
            // instead of being reported as missing.
            ConstraintLayout inventoryStockConstraintLayout = rootView.findViewById(id);
            if (inventoryStockConstraintLayout == null) {
                break missingId;
            }

            id = R.id.k_bar_constraintLayout;
            ConstraintLayout kBarConstraintLayout = rootView.findViewById(id);
            if (kBarConstraintLayout == null) {
                break missingId;
            }

            // Several IDs come from the com.privovio.chipk.capital R class rather than this module's
            // R; both must resolve to views inside this layout.
            id = com.privovio.chipk.capital.R.id.k_bar_imageView;
            ImageView kBarImageView = rootView.findViewById(id);
            if (kBarImageView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.kind_textView;
            TextView kindTextView = rootView.findViewById(id);
            if (kindTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_constraintLayout;
            ConstraintLayout priceConstraintLayout = rootView.findViewById(id);
            if (priceConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_textView;
            TextView priceTextView = rootView.findViewById(id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.quantity_day_constraintLayout;
            ConstraintLayout quantityDayConstraintLayout = rootView.findViewById(id);
            if (quantityDayConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.quantity_day_textView;
            TextView quantityDayTextView = rootView.findViewById(id);
            if (quantityDayTextView == null) {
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

            // This cast requires the inflated root element to be a ConstraintLayout; any other
            // root class throws ClassCastException here, after all children were found.
            return new OrderItemInventoryAfterPlateKLineScanBinding((ConstraintLayout) rootView,
                    inventoryStockConstraintLayout, kBarConstraintLayout, kBarImageView,
                    kindTextView, priceConstraintLayout, priceTextView, quantityDayConstraintLayout,
                    quantityDayTextView, stockIdTextView, stockNameTextView);
        }
        // Example: if kind_textView is absent, three lookups pass, the fourth breaks with id
        // holding that ID, and getResourceName turns the integer into its package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
