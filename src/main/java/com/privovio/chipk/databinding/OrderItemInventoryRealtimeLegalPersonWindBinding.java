/*
 * Holds the views of the order_item_inventory_realtime_legal_person_wind layout: the
 * ConstraintLayout root and eleven children, mostly TextViews plus ConstraintLayout containers.
 * Callers use inflate, which creates the tree and passes its root to bind, or they call bind
 * directly on a view they already have. Either way bind checks every child by ID, and only a fully
 * resolved tree produces an instance.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * An instance cannot be built except through bind, so every public field is guaranteed to be
 * non-null.
 */
public final class OrderItemInventoryRealtimeLegalPersonWindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout inventoryStockConstraintLayout;

    @NonNull
    public final TextView kindTextView;

    /**
     * No view in this binding is optional: noDataTextView, like every other field, must exist in
     * the layout or bind throws.
     */
    @NonNull
    public final TextView noDataTextView;

    @NonNull
    public final TextView numberOfRecommendTextView;

    @NonNull
    public final ConstraintLayout numberOfReportConstraintLayout;

    /**
     * The potentialReword container and text view are separate lookups, so both IDs must be
     * present in the layout.
     */
    @NonNull
    public final ConstraintLayout potentialRewordConstraintLayout;

    @NonNull
    public final TextView potentialRewordTextView;

    @NonNull
    public final ConstraintLayout priceConstraintLayout;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final TextView stockIdTextView;

    @NonNull
    public final TextView stockNameTextView;

    /**
     * Assigns the eleven views in declaration order; bind passes them already checked against
     * null.
     */
    private OrderItemInventoryRealtimeLegalPersonWindBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout inventoryStockConstraintLayout,
            @NonNull TextView kindTextView, @NonNull TextView noDataTextView,
            @NonNull TextView numberOfRecommendTextView,
            @NonNull ConstraintLayout numberOfReportConstraintLayout,
            @NonNull ConstraintLayout potentialRewordConstraintLayout,
            @NonNull TextView potentialRewordTextView,
            @NonNull ConstraintLayout priceConstraintLayout, @NonNull TextView priceTextView,
            @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
        this.rootView = rootView;
        this.inventoryStockConstraintLayout = inventoryStockConstraintLayout;
        this.kindTextView = kindTextView;
        this.noDataTextView = noDataTextView;
        this.numberOfRecommendTextView = numberOfRecommendTextView;
        this.numberOfReportConstraintLayout = numberOfReportConstraintLayout;
        this.potentialRewordConstraintLayout = potentialRewordConstraintLayout;
        this.potentialRewordTextView = potentialRewordTextView;
        this.priceConstraintLayout = priceConstraintLayout;
        this.priceTextView = priceTextView;
        this.stockIdTextView = stockIdTextView;
        this.stockNameTextView = stockNameTextView;
    }

    /**
     * Returns the root passed to bind, so getRoot on the result of inflate gives the inflated
     * layout root, not the parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemInventoryRealtimeLegalPersonWindBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderItemInventoryRealtimeLegalPersonWindBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater so it returns the layout root instead of parent; that
        // root is what bind and getRoot work with.
        View root = inflater.inflate(R.layout.order_item_inventory_realtime_legal_person_wind, parent, false);
        // parent must be non-null in this branch, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemInventoryRealtimeLegalPersonWindBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first missing one is reported by its ID.
        int id;
        // Each check breaks to the code after this block with id still holding the failed ID; only
        // the final return skips that path.
        missingId: {
            id = R.id.inventory_stock_constraintLayout;
            ConstraintLayout inventoryStockConstraintLayout = rootView.findViewById(id);
            if (inventoryStockConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.kind_textView;
            TextView kindTextView = rootView.findViewById(id);
            if (kindTextView == null) {
                break missingId;
            }

            // Nested views are found because findViewById walks the whole subtree under rootView,
            // not only direct children.
            id = com.privovio.chipk.capital.R.id.no_data_textView;
            TextView noDataTextView = rootView.findViewById(id);
            if (noDataTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.number_of_recommend_textView;
            TextView numberOfRecommendTextView = rootView.findViewById(id);
            if (numberOfRecommendTextView == null) {
                break missingId;
            }

            // These two containers use this module's R, as does inventory_stock above; the other
            // eight IDs come from the capital module's R.
            id = R.id.number_of_report_constraintLayout;
            ConstraintLayout numberOfReportConstraintLayout = rootView.findViewById(id);
            if (numberOfReportConstraintLayout == null) {
                break missingId;
            }

            id = R.id.potential_reword_constraintLayout;
            ConstraintLayout potentialRewordConstraintLayout = rootView.findViewById(id);
            if (potentialRewordConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.potential_reword_textView;
            TextView potentialRewordTextView = rootView.findViewById(id);
            if (potentialRewordTextView == null) {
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

            // Reached only when all eleven lookups succeed; rootView must itself be a
            // ConstraintLayout or this cast throws ClassCastException.
            return new OrderItemInventoryRealtimeLegalPersonWindBinding((ConstraintLayout) rootView,
                    inventoryStockConstraintLayout, kindTextView, noDataTextView,
                    numberOfRecommendTextView, numberOfReportConstraintLayout,
                    potentialRewordConstraintLayout, potentialRewordTextView,
                    priceConstraintLayout, priceTextView, stockIdTextView, stockNameTextView);
        }
        // Example: if number_of_report_constraintLayout is absent, four lookups pass, the fifth
        // breaks, and the message names that ID in package:type/entry form instead of its integer
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
