/*
 * Wraps the views of the fragment_product_k_chart layout in one object of typed, non-null fields,
 * so callers reach the K-chart, its sub-chart, the legend, the price views and the loading views
 * without their own lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves every required view by ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The root itself must be a ConstraintLayout, and
 * it is stored twice, as the private root and as rootConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents.MainCombinedChart;
import com.privovio.chipk.screen.indexbargainingchip.tab.kchart.chartcomponents.SubCombinedChart;

/**
 * Instances never change: every field is final and is set once by the private constructor, so a
 * binding always reflects the view tree it was built from, and binding a new tree needs a new
 * instance.
 */
public final class FragmentProductKChartBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as rootConstraintLayout, kept private so the
     * ViewBinding contract goes through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout chartsConstraintLayout;

    @NonNull
    public final TextView chipCheckTextView;

    @NonNull
    public final TextView legendContentTextView;

    @NonNull
    public final LinearLayout legendLinearLayout;

    @NonNull
    public final TextView legendTitleTextView;

    @NonNull
    public final ConstraintLayout loadingConstraintLayout;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final TextView ma0TextView;

    @NonNull
    public final TextView ma1TextView;

    @NonNull
    public final TextView ma2TextView;

    /**
     * The two chart fields hold app-specific chart types, so if the views under those IDs have
     * another class, bind's lookups for them fail with a ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final MainCombinedChart mainCombinedChart;

    @NonNull
    public final ConstraintLayout priceDataConstraintLayout;

    @NonNull
    public final TextView priceDataTextView;

    @NonNull
    public final ToggleButton priceLineButton;

    @NonNull
    public final ConstraintLayout priceLineConstraintLayout;

    @NonNull
    public final TextView priceLineTextView;

    @NonNull
    public final TextView priceTextView;

    /**
     * Not looked up by ID: bind fills it by casting the root view, so this field and getRoot refer
     * to the one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    @NonNull
    public final SubCombinedChart subCombinedChart;

    @NonNull
    public final TextView timeTextView;

    /**
     * Private so the only way in is bind, which has already checked every argument against null;
     * the constructor itself only stores references and checks nothing.
     */
    private FragmentProductKChartBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout chartsConstraintLayout, @NonNull TextView chipCheckTextView,
            @NonNull TextView legendContentTextView, @NonNull LinearLayout legendLinearLayout,
            @NonNull TextView legendTitleTextView, @NonNull ConstraintLayout loadingConstraintLayout,
            @NonNull ProgressBar loadingProgressBar, @NonNull TextView ma0TextView,
            @NonNull TextView ma1TextView, @NonNull TextView ma2TextView,
            @NonNull MainCombinedChart mainCombinedChart,
            @NonNull ConstraintLayout priceDataConstraintLayout, @NonNull TextView priceDataTextView,
            @NonNull ToggleButton priceLineButton, @NonNull ConstraintLayout priceLineConstraintLayout,
            @NonNull TextView priceLineTextView, @NonNull TextView priceTextView,
            @NonNull ConstraintLayout rootConstraintLayout,
            @NonNull SubCombinedChart subCombinedChart, @NonNull TextView timeTextView) {
        this.rootView = rootView;
        this.chartsConstraintLayout = chartsConstraintLayout;
        this.chipCheckTextView = chipCheckTextView;
        this.legendContentTextView = legendContentTextView;
        this.legendLinearLayout = legendLinearLayout;
        this.legendTitleTextView = legendTitleTextView;
        this.loadingConstraintLayout = loadingConstraintLayout;
        this.loadingProgressBar = loadingProgressBar;
        this.ma0TextView = ma0TextView;
        this.ma1TextView = ma1TextView;
        this.ma2TextView = ma2TextView;
        this.mainCombinedChart = mainCombinedChart;
        this.priceDataConstraintLayout = priceDataConstraintLayout;
        this.priceDataTextView = priceDataTextView;
        this.priceLineButton = priceLineButton;
        this.priceLineConstraintLayout = priceLineConstraintLayout;
        this.priceLineTextView = priceLineTextView;
        this.priceTextView = priceTextView;
        this.rootConstraintLayout = rootConstraintLayout;
        this.subCombinedChart = subCombinedChart;
        this.timeTextView = timeTextView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use
     * constraint-layout APIs on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching; the root comes out
     * detached, and its layout_ attributes have no parent to build layout parameters against until
     * some container adds it.
     */
    @NonNull
    public static FragmentProductKChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView runs on it; a
     * null parent with true ends in a NullPointerException before any binding happens.
     */
    @NonNull
    public static FragmentProductKChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // rather than parent; parent is still passed so the root's layout parameters are generated
        // for that container.
        View root = inflater.inflate(R.layout.fragment_product_k_chart, parent, false);
        // Attaching happens here by hand, after inflation, so bind always receives the layout root
        // whichever way the flag was set.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order and the first absent view wins: if both
     * legend_title_textView and price_textView were absent, id would end up holding
     * R.id.legend_title_textView and only that name would be reported. A view that is found but
     * has another class fails its assignment with a ClassCastException instead.
     */
    @NonNull
    public static FragmentProductKChartBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Breaking out of this labeled block skips the successful return and lands on the
        // exception code below with id still set; the label shares its name with the String at the
        // end, which Java allows because labels and variables live in separate namespaces.
        missingId: {
            id = R.id.charts_constraintLayout;
            ConstraintLayout chartsConstraintLayout = rootView.findViewById(id);
            if (chartsConstraintLayout == null) {
                break missingId;
            }

            // IDs here come from two R classes, this module's and com.privovio.chipk.capital's.
            // Moving a view's ID between the two, or renaming it in the layout, shows up at
            // runtime as the exception below, not at compile time.
            id = com.privovio.chipk.capital.R.id.chip_check_textView;
            TextView chipCheckTextView = rootView.findViewById(id);
            if (chipCheckTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.legend_content_textView;
            TextView legendContentTextView = rootView.findViewById(id);
            if (legendContentTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.legend_linearLayout;
            LinearLayout legendLinearLayout = rootView.findViewById(id);
            if (legendLinearLayout == null) {
                break missingId;
            }

            // charts_constraintLayout, legend_title_textView and the two price_line IDs come from
            // this module's R; all the other looked-up IDs come from the capital module's R.
            id = R.id.legend_title_textView;
            TextView legendTitleTextView = rootView.findViewById(id);
            if (legendTitleTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.loading_constraintLayout;
            ConstraintLayout loadingConstraintLayout = rootView.findViewById(id);
            if (loadingConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.loading_progressBar;
            ProgressBar loadingProgressBar = rootView.findViewById(id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.ma0_textView;
            TextView ma0TextView = rootView.findViewById(id);
            if (ma0TextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.ma1_textView;
            TextView ma1TextView = rootView.findViewById(id);
            if (ma1TextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.ma2_textView;
            TextView ma2TextView = rootView.findViewById(id);
            if (ma2TextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.main_combinedChart;
            MainCombinedChart mainCombinedChart = rootView.findViewById(id);
            if (mainCombinedChart == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_data_constraintLayout;
            ConstraintLayout priceDataConstraintLayout = rootView.findViewById(id);
            if (priceDataConstraintLayout == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_data_textView;
            TextView priceDataTextView = rootView.findViewById(id);
            if (priceDataTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_line_button;
            ToggleButton priceLineButton = rootView.findViewById(id);
            if (priceLineButton == null) {
                break missingId;
            }

            id = R.id.price_line_constraintLayout;
            ConstraintLayout priceLineConstraintLayout = rootView.findViewById(id);
            if (priceLineConstraintLayout == null) {
                break missingId;
            }

            id = R.id.price_line_textView;
            TextView priceLineTextView = rootView.findViewById(id);
            if (priceLineTextView == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.price_textView;
            TextView priceTextView = rootView.findViewById(id);
            if (priceTextView == null) {
                break missingId;
            }

            // The root needs no lookup and leaves id unchanged; if the inflated root is not a
            // ConstraintLayout, this cast throws a ClassCastException rather than the missing-view
            // exception.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            id = com.privovio.chipk.capital.R.id.sub_combinedChart;
            SubCombinedChart subCombinedChart = rootView.findViewById(id);
            if (subCombinedChart == null) {
                break missingId;
            }

            id = com.privovio.chipk.capital.R.id.time_textView;
            TextView timeTextView = rootView.findViewById(id);
            if (timeTextView == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded, so every argument passed here is
            // non-null.
            return new FragmentProductKChartBinding((ConstraintLayout) rootView,
                    chartsConstraintLayout, chipCheckTextView, legendContentTextView,
                    legendLinearLayout, legendTitleTextView, loadingConstraintLayout,
                    loadingProgressBar, ma0TextView, ma1TextView, ma2TextView, mainCombinedChart,
                    priceDataConstraintLayout, priceDataTextView, priceLineButton,
                    priceLineConstraintLayout, priceLineTextView, priceTextView, rootConstraintLayout,
                    subCombinedChart, timeTextView);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so the message
        // names the layout ID rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as an unchecked NullPointerException, so a caller that wants to
        // handle an incomplete layout has to catch that type around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
