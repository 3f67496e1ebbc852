/*
 * Binds the views of the fragment_inventory_intraday_stats layout to typed final fields, so
 * callers can reach them without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or passes an already inflated
 * tree straight to bind. bind looks up each required view by id in a fixed order. If all twelve
 * are found, it hands them to the private constructor. The first one it cannot find stops the
 * lookup and is reported by resource name in a NullPointerException.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

import module.charts.components.CustomCombinedChart;

public final class FragmentInventoryIntradayStatsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and returned through getRoot. bind fills it by
     * casting the view it was given.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A Barrier only takes part in layout, but it is still required: bind fails if no view carries
     * its id.
     */
    @NonNull
    public final Barrier barrier22;

    @NonNull
    public final TextView brokerTextView;

    @NonNull
    public final RecyclerView contentRecyclerView;

    @NonNull
    public final SwipeRefreshLayout contentSwipeRefreshLayout;

    @NonNull
    public final RecyclerView headerRecyclerView;

    @NonNull
    public final TextView infoIntradayIncomeTextView;

    /**
     * Chart view type from module.charts.components. Like every field here, it is set once by the
     * constructor and cannot be reassigned.
     */
    @NonNull
    public final CustomCombinedChart intradayIncomeCustomCombinedChart;

    @NonNull
    public final TextView intradayIncomeTextView;

    @NonNull
    public final TextView lastSyncTimeTextView;

    @NonNull
    public final LinearLayout legendLinearLayout;

    @NonNull
    public final Button photoShareButton;

    @NonNull
    public final TextView syncTextView;

    /**
     * Private, so instances come only from bind, which has already rejected any null lookup. The
     * constructor itself stores its arguments without checks.
     */
    private FragmentInventoryIntradayStatsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Barrier barrier22, @NonNull TextView brokerTextView,
            @NonNull RecyclerView contentRecyclerView,
            @NonNull SwipeRefreshLayout contentSwipeRefreshLayout,
            @NonNull RecyclerView headerRecyclerView, @NonNull TextView infoIntradayIncomeTextView,
            @NonNull CustomCombinedChart intradayIncomeCustomCombinedChart,
            @NonNull TextView intradayIncomeTextView, @NonNull TextView lastSyncTimeTextView,
            @NonNull LinearLayout legendLinearLayout, @NonNull Button photoShareButton,
            @NonNull TextView syncTextView) {
        this.rootView = rootView;
        this.barrier22 = barrier22;
        this.brokerTextView = brokerTextView;
        this.contentRecyclerView = contentRecyclerView;
        this.contentSwipeRefreshLayout = contentSwipeRefreshLayout;
        this.headerRecyclerView = headerRecyclerView;
        this.infoIntradayIncomeTextView = infoIntradayIncomeTextView;
        this.intradayIncomeCustomCombinedChart = intradayIncomeCustomCombinedChart;
        this.intradayIncomeTextView = intradayIncomeTextView;
        this.lastSyncTimeTextView = lastSyncTimeTextView;
        this.legendLinearLayout = legendLinearLayout;
        this.photoShareButton = photoShareButton;
        this.syncTextView = syncTextView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until something
     * else adds it to one.
     */
    @NonNull
    public static FragmentInventoryIntradayStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because that branch calls
     * parent.addView directly.
     */
    @NonNull
    public static FragmentInventoryIntradayStatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. parent is passed only so the root's layout
        // params are generated from it, and attaching is done separately with addView when asked.
        View root = inflater.inflate(R.layout.fragment_inventory_intraday_stats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    /**
     * Requires a tree whose root is a CoordinatorLayout, because the result casts rootView. Any
     * other root type fails with a ClassCastException, but only after all twelve lookups succeed.
     */
    @NonNull
    public static FragmentInventoryIntradayStatsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // This labelled block lets every failed lookup jump to the shared throw with break. The
        // block ends in return, so the code after it runs only when a lookup has failed.
        missingId: {
            id = R.id.barrier22;
            Barrier barrier22 = rootView.findViewById(R.id.barrier22);
            if (barrier22 == null) {
                break missingId;
            }

            // From here on, the ids come from the com.privovio.chipk.capital R class rather than
            // the app's own R. Both kinds are searched in the same rootView and its descendants.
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

            id = com.privovio.chipk.capital.R.id.header_recyclerView;
            RecyclerView headerRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.header_recyclerView);
            if (headerRecyclerView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.info_intraday_income_textView;
            TextView infoIntradayIncomeTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.info_intraday_income_textView);
            if (infoIntradayIncomeTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.intraday_income_customCombinedChart;
            CustomCombinedChart intradayIncomeCustomCombinedChart = rootView.findViewById(com.privovio.chipk.capital.R.id.intraday_income_customCombinedChart);
            if (intradayIncomeCustomCombinedChart == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.intraday_income_textView;
            TextView intradayIncomeTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.intraday_income_textView);
            if (intradayIncomeTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.last_sync_time_textView;
            TextView lastSyncTimeTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.last_sync_time_textView);
            if (lastSyncTimeTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.legend_linearLayout;
            LinearLayout legendLinearLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.legend_linearLayout);
            if (legendLinearLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.photo_share_button;
            Button photoShareButton = rootView.findViewById(com.privovio.chipk.capital.R.id.photo_share_button);
            if (photoShareButton == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.sync_textView;
            TextView syncTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.sync_textView);
            if (syncTextView == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null, so every argument meets the
            // constructor's @NonNull contract.
            return new FragmentInventoryIntradayStatsBinding((CoordinatorLayout) rootView,
                    barrier22, brokerTextView, contentRecyclerView, contentSwipeRefreshLayout,
                    headerRecyclerView, infoIntradayIncomeTextView, intradayIncomeCustomCombinedChart,
                    intradayIncomeTextView, lastSyncTimeTextView, legendLinearLayout,
                    photoShareButton, syncTextView);
        }
        // Example: if the chart is absent, id still holds intraday_income_customCombinedChart from
        // its last assignment. The message therefore ends in that resource's full
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
