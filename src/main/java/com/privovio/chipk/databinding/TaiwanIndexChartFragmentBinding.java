/*
 * Gives typed access to the views of the taiwan_index_chart_fragment layout: a ConstraintLayout
 * root holding two chart views, several text labels, two guidelines, an image and a nested layout.
 * The inflate overloads create the view tree and pass its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when every lookup succeeds.
 * The first lookup that returns null stops the search and throws a NullPointerException naming
 * that id. Every field is final and set once in the constructor, so a binding describes exactly
 * the tree it was built from.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.github.mikephil.charting.charts.LineChart;

import module.charts.components.CustomBarChart;

/**
 * Holds one reference per bound view plus the root, all public and final. Adding a view means
 * adding a field, a constructor parameter, a lookup in bind and an argument in bind's constructor
 * call, in matching positions.
 */
public final class TaiwanIndexChartFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView;

    @NonNull
    public final TextView bottomLabelPriceTextView;

    @NonNull
    public final Guideline chartStartGuideline;

    @NonNull
    public final CustomBarChart chartTaiwanIndexBarChart;

    @NonNull
    public final LineChart chartTaiwanIndexLineChart;

    /**
     * No lookup fills this field: it is the root itself, so it refers to the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout containerTaiwanIndexChartConstraintLayout;

    @NonNull
    public final ConstraintLayout enterDetailConstraintLayout;

    @NonNull
    public final Guideline halfWidthChartGuideline;

    @NonNull
    public final TextView midLabelPriceTextView;

    @NonNull
    public final TextView midLabelVolumeTextView;

    @NonNull
    public final TextView priceChangedPricingTextView;

    @NonNull
    public final TextView pricePricingTextView;

    @NonNull
    public final LinearLayout pricingContainerLinearLayout;

    @NonNull
    public final TextView switchChartTextView;

    @NonNull
    public final TextView textView145;

    @NonNull
    public final TextView timePricingTextView;

    @NonNull
    public final TextView topLabelPriceTextView;

    @NonNull
    public final TextView volumePricingTextView;

    /**
     * bind is the only caller of this private constructor. Because many parameters share the type
     * TextView, a reordered argument would compile but silently swap views.
     */
    private TaiwanIndexChartFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appCompatImageView,
            @NonNull TextView bottomLabelPriceTextView, @NonNull Guideline chartStartGuideline,
            @NonNull CustomBarChart chartTaiwanIndexBarChart,
            @NonNull LineChart chartTaiwanIndexLineChart,
            @NonNull ConstraintLayout containerTaiwanIndexChartConstraintLayout,
            @NonNull ConstraintLayout enterDetailConstraintLayout,
            @NonNull Guideline halfWidthChartGuideline, @NonNull TextView midLabelPriceTextView,
            @NonNull TextView midLabelVolumeTextView,
            @NonNull TextView priceChangedPricingTextView, @NonNull TextView pricePricingTextView,
            @NonNull LinearLayout pricingContainerLinearLayout,
            @NonNull TextView switchChartTextView, @NonNull TextView textView145,
            @NonNull TextView timePricingTextView, @NonNull TextView topLabelPriceTextView,
            @NonNull TextView volumePricingTextView) {
        this.rootView = rootView;
        this.appCompatImageView = appCompatImageView;
        this.bottomLabelPriceTextView = bottomLabelPriceTextView;
        this.chartStartGuideline = chartStartGuideline;
        this.chartTaiwanIndexBarChart = chartTaiwanIndexBarChart;
        this.chartTaiwanIndexLineChart = chartTaiwanIndexLineChart;
        this.containerTaiwanIndexChartConstraintLayout = containerTaiwanIndexChartConstraintLayout;
        this.enterDetailConstraintLayout = enterDetailConstraintLayout;
        this.halfWidthChartGuideline = halfWidthChartGuideline;
        this.midLabelPriceTextView = midLabelPriceTextView;
        this.midLabelVolumeTextView = midLabelVolumeTextView;
        this.priceChangedPricingTextView = priceChangedPricingTextView;
        this.pricePricingTextView = pricePricingTextView;
        this.pricingContainerLinearLayout = pricingContainerLinearLayout;
        this.switchChartTextView = switchChartTextView;
        this.textView145 = textView145;
        this.timePricingTextView = timePricingTextView;
        this.topLabelPriceTextView = topLabelPriceTextView;
        this.volumePricingTextView = volumePricingTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TaiwanIndexChartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build LayoutParams from the root's
        // layout_ attributes, so the root has none until it is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaiwanIndexChartFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach stays false lets the inflater build LayoutParams suited
        // to the parent and still return the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.taiwan_index_chart_fragment, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException here, before any
        // view is bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a root that is a ConstraintLayout and contains every listed id among itself and its
     * descendants. A wrong type for any view ends in a ClassCastException, not in the missing-view
     * error.
     */
    @NonNull
    public static TaiwanIndexChartFragmentBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported by name.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return inside it. The
        // code after the block therefore runs only on failure, and id then holds the id that was
        // not found.
        missingId: {
            id = R.id.appCompatImageView;
            // findViewById searches rootView and its descendants and returns the first match. A
            // view with this id in the wrong place still counts as found.
            AppCompatImageView appCompatImageView = rootView.findViewById(id);
            if (appCompatImageView == null) {
                break missingId;
            }

            // Most ids are taken from the com.privovio.chipk.capital R class, while
            // appCompatImageView, enter_detail_constraintLayout and textView145 come from this
            // module's R. Moving a view between those resource sets needs the matching R class
            // here.
            id = com.privovio.chipk.capital.R.id.bottom_label_price_textView;
            TextView bottomLabelPriceTextView = rootView.findViewById(id);
            if (bottomLabelPriceTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.chart_start_guideline;
            Guideline chartStartGuideline = rootView.findViewById(id);
            if (chartStartGuideline == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.chart_taiwan_index_barChart;
            CustomBarChart chartTaiwanIndexBarChart = rootView.findViewById(id);
            if (chartTaiwanIndexBarChart == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.chart_taiwan_index_lineChart;
            LineChart chartTaiwanIndexLineChart = rootView.findViewById(id);
            if (chartTaiwanIndexLineChart == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so id is not updated for this field and it
            // can never be the one reported as missing.
            ConstraintLayout containerTaiwanIndexChartConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.enter_detail_constraintLayout;
            ConstraintLayout enterDetailConstraintLayout = rootView.findViewById(id);
            if (enterDetailConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.half_width_chart_guideline;
            Guideline halfWidthChartGuideline = rootView.findViewById(id);
            if (halfWidthChartGuideline == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.mid_label_price_textView;
            TextView midLabelPriceTextView = rootView.findViewById(id);
            if (midLabelPriceTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.mid_label_volume_textView;
            TextView midLabelVolumeTextView = rootView.findViewById(id);
            if (midLabelVolumeTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_changed_pricing_textView;
            TextView priceChangedPricingTextView = rootView.findViewById(id);
            if (priceChangedPricingTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_pricing_textView;
            TextView pricePricingTextView = rootView.findViewById(id);
            if (pricePricingTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.pricing_container_linearLayout;
            LinearLayout pricingContainerLinearLayout = rootView.findViewById(id);
            if (pricingContainerLinearLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.switch_chart_textView;
            TextView switchChartTextView = rootView.findViewById(id);
            if (switchChartTextView == null) {
                break missingId;
            }

            // Like appCompatImageView and enter_detail_constraintLayout, this id comes from this
            // module's R class. A lookup here that returns null is reported under this module's
            // resource name.
            id = R.id.textView145;
            TextView textView145 = rootView.findViewById(id);
            if (textView145 == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.time_pricing_textView;
            TextView timePricingTextView = rootView.findViewById(id);
            if (timePricingTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.top_label_price_textView;
            TextView topLabelPriceTextView = rootView.findViewById(id);
            if (topLabelPriceTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.volume_pricing_textView;
            TextView volumePricingTextView = rootView.findViewById(id);
            if (volumePricingTextView == null) {
                break missingId;
            }

            // Reached only after every lookup above found a view. The root is passed twice, as
            // rootView and as containerTaiwanIndexChartConstraintLayout.
            return new TaiwanIndexChartFragmentBinding((ConstraintLayout) rootView, appCompatImageView, bottomLabelPriceTextView, chartStartGuideline, chartTaiwanIndexBarChart, chartTaiwanIndexLineChart, containerTaiwanIndexChartConstraintLayout, enterDetailConstraintLayout, halfWidthChartGuideline, midLabelPriceTextView, midLabelVolumeTextView, priceChangedPricingTextView, pricePricingTextView, pricingContainerLinearLayout, switchChartTextView, textView145, timePricingTextView, topLabelPriceTextView, volumePricingTextView);
        }
        // id is the last id assigned before the break, which is the one whose lookup failed. For
        // example, if chart_start_guideline is absent, the earlier lookups succeed, id is left on
        // that guideline's id, and its full resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a plain NullPointerException, so callers cannot tell a missing view apart
        // from other null errors by type. Only the message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
