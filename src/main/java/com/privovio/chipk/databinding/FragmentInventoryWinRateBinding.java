/*
 * Binds the views of the fragment_inventory_win_rate layout to typed final fields, with a
 * ConstraintLayout as the required root. Callers reach bind either through one of the two inflate
 * methods or directly with a tree they inflated themselves. bind looks up sixteen views by id in a
 * fixed order, drawing ids from both the app's R class and the com.privovio.chipk.capital R class.
 * It builds the binding only if every view is found; otherwise it throws a NullPointerException
 * naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentInventoryWinRateBinding implements ViewBinding {
    /**
     * Root of the tree, obtained by casting the view passed to bind and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView brokerTextView;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final SwipeRefreshLayout contentSwipeRefreshLayout;

    /**
     * Both guidelines are layout helpers, yet each is a required lookup: removing either from the
     * layout makes bind throw.
     */
    @NonNull
    public final Guideline guideline155;

    @NonNull
    public final Guideline guideline156;

    @NonNull
    public final TextView inventoryProfitHeaderTextView;

    /**
     * A nested ConstraintLayout. findViewById searches all descendants of the root, so views
     * inside it are found by the same calls as top-level ones.
     */
    @NonNull
    public final ConstraintLayout inventoryStockHeaderConstraintLayout;

    @NonNull
    public final TextView inventoryStockHeaderTextView;

    @NonNull
    public final TextView lastSyncTimeTextView;

    /**
     * The three click views are typed as plain View, so any widget class carrying these ids
     * satisfies the lookup without a cast mismatch.
     */
    @NonNull
    public final View profitHeaderClickView;

    @NonNull
    public final View stockHeaderClickView;

    @NonNull
    public final ConstraintLayout syncInventoryConstraintLayout;

    @NonNull
    public final TextView syncTextView;

    @NonNull
    public final View winRateHeaderClickView;

    @NonNull
    public final TextView winRateHeaderTextView;

    /**
     * Private, so only bind creates instances, after it has checked that each of the sixteen
     * arguments is non-null.
     */
    private FragmentInventoryWinRateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView brokerTextView, @NonNull RecyclerView contentRecyclerView,
            @NonNull SwipeRefreshLayout contentSwipeRefreshLayout, @NonNull Guideline guideline155,
            @NonNull Guideline guideline156, @NonNull TextView inventoryProfitHeaderTextView,
            @NonNull ConstraintLayout inventoryStockHeaderConstraintLayout,
            @NonNull TextView inventoryStockHeaderTextView, @NonNull TextView lastSyncTimeTextView,
            @NonNull View profitHeaderClickView, @NonNull View stockHeaderClickView,
            @NonNull ConstraintLayout syncInventoryConstraintLayout,
            @NonNull TextView syncTextView, @NonNull View winRateHeaderClickView,
            @NonNull TextView winRateHeaderTextView) {
        this.rootView = rootView;
        this.brokerTextView = brokerTextView;
        this.contentRecyclerView = contentRecyclerView;
        this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
        this.guideline155 = guideline155;
        this.guideline156 = guideline156;
        this.inventoryProfitHeaderTextView = inventoryProfitHeaderTextView;
        this.inventoryStockHeaderConstraintLayout = inventoryStockHeaderConstraintLayout;
        this.inventoryStockHeaderTextView = inventoryStockHeaderTextView;
        this.lastSyncTimeTextView = lastSyncTimeTextView;
        this.profitHeaderClickView = profitHeaderClickView;
        this.stockHeaderClickView = stockHeaderClickView;
        this.syncInventoryConstraintLayout = syncInventoryConstraintLayout;
        this.syncTextView = syncTextView;
        this.winRateHeaderClickView = winRateHeaderClickView;
        this.winRateHeaderTextView = winRateHeaderTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, which leaves the root with no layout params
     * from a container.
     */
    @NonNull
    public static FragmentInventoryWinRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the true branch calls
     * parent.addView with no null check.
     */
    @NonNull
    public static FragmentInventoryWinRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. parent serves only to generate layout
        // params, and addView performs the attach so that the root view, not the parent, is what
        // gets bound.
        View root = inflater.inflate(R.layout.fragment_inventory_win_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws while the root is already attached to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, since the result casts it. A different root type passes
     * every lookup and then fails with a ClassCastException.
     */
    @NonNull
    public static FragmentInventoryWinRateBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labelled block to the shared throw. The block's
        // return is the only way a call completes normally.
        missingId: {
            id = com.privovio.chipk.capital.R.id.broker_textView;
            TextView brokerTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.broker_textView);
            if (brokerTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.content_recyclerView;
            RecyclerView contentRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.content_recyclerView);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.content_swipeRefreshLayout;
            SwipeRefreshLayout contentSwipeRefreshLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.content_swipeRefreshLayout);
            if (contentSwipeRefreshLayout == null) {
                break missingId;
            }

            // Here the lookups switch from the capital R ids to the app's own R ids. The two kinds
            // alternate through the rest of the sequence, so each id must exist in the class it is
            // taken from.
            id = R.id.guideline155;
            Guideline guideline155 = rootView.findViewById(R.id.guideline155);
            if (guideline155 == null) {
                break missingId;
            }

            id = R.id.guideline156;
            Guideline guideline156 = rootView.findViewById(R.id.guideline156);
            if (guideline156 == null) {
                break missingId;
            }

            id = R.id.inventory_profit_header_textView;
            TextView inventoryProfitHeaderTextView = rootView.findViewById(R.id.inventory_profit_header_textView);
            if (inventoryProfitHeaderTextView == null) {
                break missingId;
            }

            id = R.id.inventory_stock_header_constraintLayout;
            ConstraintLayout inventoryStockHeaderConstraintLayout = rootView.findViewById(R.id.inventory_stock_header_constraintLayout);
            if (inventoryStockHeaderConstraintLayout == null) {
                break missingId;
            }

            id = R.id.inventory_stock_header_textView;
            TextView inventoryStockHeaderTextView = rootView.findViewById(R.id.inventory_stock_header_textView);
            if (inventoryStockHeaderTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.last_sync_time_textView;
            TextView lastSyncTimeTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.last_sync_time_textView);
            if (lastSyncTimeTextView == null) {
                break missingId;
            }

            // The id is recorded before each lookup, so whichever lookup fails, id names that view
            // and no earlier one.
            id = R.id.profit_header_click_view;
            View profitHeaderClickView = rootView.findViewById(R.id.profit_header_click_view);
            if (profitHeaderClickView == null) {
                break missingId;
            }

            id = R.id.stock_header_click_view;
            View stockHeaderClickView = rootView.findViewById(R.id.stock_header_click_view);
            if (stockHeaderClickView == null) {
                break missingId;
            }

            id = R.id.sync_inventory_constraintLayout;
            ConstraintLayout syncInventoryConstraintLayout = rootView.findViewById(R.id.sync_inventory_constraintLayout);
            if (syncInventoryConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.sync_textView;
            TextView syncTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.sync_textView);
            if (syncTextView == null) {
                break missingId;
            }

            id = R.id.win_rate_header_click_view;
            View winRateHeaderClickView = rootView.findViewById(R.id.win_rate_header_click_view);
            if (winRateHeaderClickView == null) {
                break missingId;
            }

            id = R.id.win_rate_header_textView;
            TextView winRateHeaderTextView = rootView.findViewById(R.id.win_rate_header_textView);
            if (winRateHeaderTextView == null) {
                break missingId;
            }

            // Every lookup succeeded by this point, so the constructor receives sixteen non-null
            // views in the same order as its parameter list.
            return new FragmentInventoryWinRateBinding((ConstraintLayout) rootView, brokerTextView,
                    contentRecyclerView, contentSwipeRefreshLayout, guideline155, guideline156,
                    inventoryProfitHeaderTextView, inventoryStockHeaderConstraintLayout,
                    inventoryStockHeaderTextView, lastSyncTimeTextView, profitHeaderClickView,
                    stockHeaderClickView, syncInventoryConstraintLayout, syncTextView,
                    winRateHeaderClickView, winRateHeaderTextView);
        }
        // Example: if win_rate_header_textView were the only absent view, the fifteen earlier
        // lookups pass, id keeps that view's value, and the message ends in its full
        // package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
