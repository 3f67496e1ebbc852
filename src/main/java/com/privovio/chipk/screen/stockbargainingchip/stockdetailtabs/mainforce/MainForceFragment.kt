/*
 * Shows a stock's main-force data as a tabbed combined chart with a child grid table, and all
 * rendering is driven by one MainForceViewModel state stream. User input (tab selection, chart
 * value selection, long press and gesture end) goes to the view model, which emits a
 * MainForceViewState. onViewStateChanged then redraws the tabs, chart, grid, pricing box and
 * no-data message from that state alone. While a long press lasts, the chart locks its parent,
 * highlights on drag, and shows a pricing box and date label that follow the highlighted entry,
 * switching sides at the visible midpoint.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupChartLabel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupTabLayout
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_main_force.*
import module.MONTH_DATE_FORMATTER_SLASH
import module.WorkingState
import module.charts.addMonthLimitLineAndLabel
import module.charts.listener.ChartGestureListener
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 主力
 */
class MainForceFragment : Fragment(R.layout.fragment_main_force), StockStateChangedListener {

    companion object {
        @JvmStatic
        fun newInstance(): MainForceFragment {
            return MainForceFragment()
        }
    }

    /**
     * Provided by Koin, so the fragment's state survives view re-creation and renders come only
     * from its state LiveData.
     */
    private val viewModel by viewModel<MainForceViewModel>()

    /**
     * Assigned in onViewCreated. Observation starts in onActivityCreated, which runs later, so the
     * Finished branch can call setGridData on it without a check.
     */
    private lateinit var gridFragment: GridFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gridFragment = GridFragment.newInstance()
        // replace removes any grid already in the container, so a re-created view holds one grid,
        // not a stack of them; commit runs asynchronously.
        childFragmentManager.beginTransaction().replace(
            R.id.table_main_force_container_frameLayout,
            gridFragment
        ).commit()

        // Each tab carries its MainForceTab as its tag, which selectTabByTag and getSelectedTab
        // both rely on.
        MainForceTab.values().setupTabLayout(main_force_tabLayout)
        main_force_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Reads the selection back through getSelectedTab, so a tab whose tag is not a
            // MainForceTab is ignored and nothing is logged.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val selectedTab = getSelectedTab()
                if (selectedTab != null) {
                    viewModel.selectTab(selectedTab)
                    FlurryModule.logMainForceTabSelected(selectedTab.title)
                }
            }
        })
        main_force_combinedChart.setTableChartSharedSetting()
        // Selection only reports the entry, or null, to the view model; the highlight details
        // return in viewState.highlightingState.
        main_force_combinedChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                viewModel.setHighlightEntry(null)
            }

            override fun onValueSelected(e: Entry?, highlight: Highlight?) {
                viewModel.setHighlightEntry(e)
            }
        })

        main_force_combinedChart.setOnChartGestureListener(object : ChartGestureListener() {
            override fun onLongPressed(me: MotionEvent) {
                // Passes the entry under the finger so the highlight starts at the press point
                // rather than waiting for a drag.
                viewModel.setLongPressing(true, main_force_combinedChart.getEntryByTouchPoint(me.x, me.y))
                getSelectedTab()?.let {
                    FlurryModule.logMainForcePricing(it.title)
                }
            }

            // Any gesture ending clears the long press; the next render then hides the pricing
            // views and removes the chart highlight.
            override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                viewModel.setLongPressing(false)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner so renders stop once the view is destroyed and never touch
        // views that no longer exist.
        viewModel.state.observe(viewLifecycleOwner, Observer { viewState ->
            onViewStateChanged(viewState)
        })
    }

    /**
     * Redraws every part from the full state on each emission, so the same state always gives the
     * same screen.
     */
    private fun onViewStateChanged(viewState: MainForceViewState) {
        // select main force tab
        main_force_tabLayout.selectTabByTag(viewState.mainForceTab)

        // setup chart label
        viewState.mainForceTab.setupChartLabel(chart_label_container_linearLayout)

        // pricing info visibility
        main_force_pricing_time_textView.visibility = if (viewState.longPressing) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Shown for the whole long press. updatePricingLayout and updatePricingTime hide them
        // again when there is no entry or the x value is NaN.
        main_force_pricing_constraintLayout.visibility = if (viewState.longPressing) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (viewState.workingState) {
            WorkingState.Finished -> {
                // A null gridData leaves the grid showing its previous rows.
                viewState.gridData?.let {
                    gridFragment.setGridData(it)
                }

                // Highlight-only emissions carry the same combinedData, so the chart is reset, and
                // its axes and limit lines rebuilt, only when the data really changes.
                if (main_force_combinedChart.data != viewState.combinedData) {
                    // Clears any fixed x bounds so the new data sets its own range.
                    main_force_combinedChart.xAxis.resetAxisMinimum()
                    main_force_combinedChart.xAxis.resetAxisMaximum()
                    main_force_combinedChart.data = viewState.combinedData
                    main_force_combinedChart.invalidate()
                    // Runs after the new data is assigned so the tab's left and right axis
                    // settings apply to it.
                    updateChartValueFormatter(viewState.mainForceTab)
                    // limit line
                    main_force_combinedChart.xAxis.addMonthLimitLineAndLabel(
                        data = main_force_combinedChart.data,
                        dataSetLabel = viewState.dataSetLabel,
                        limitLineColor = ContextCompat.getColor(main_force_combinedChart.context, R.color.table_chart_grid)
                    )
                }

                // long pressing
                main_force_combinedChart.setForceLockParent(viewState.longPressing)
                // highlight on drag
                main_force_combinedChart.isHighlightPerDragEnabled = viewState.longPressing
                // The false argument keeps the value-selected listener from firing, so clearing
                // the highlight does not send setHighlightEntry(null) back.
                if (!viewState.longPressing) {
                    main_force_combinedChart.highlightValue(null, false)
                }

                if (viewState.longPressing) {
                    updateHighlightingState(viewState.highlightingState)
                }
            }

            // Pending and Loading leave whatever is already shown.
            WorkingState.Pending -> {

            }
            WorkingState.Loading -> {

            }

            is WorkingState.Error -> {
                // Shown on every Error emission, including repeats.
                Toast.makeText(context, "取得主力資料錯誤", Toast.LENGTH_SHORT).show()
            }
        }

        // isInvisible keeps the chart and label space in the layout, and the message names the
        // current tab's title.
        if (viewState.isHideChart) {
            chart_label_container_linearLayout.isInvisible = true
            main_force_combinedChart.isInvisible = true
            main_force_no_data_textView.text = "無${viewState.mainForceTab.title}資料"
            main_force_no_data_textView.isVisible = true
        } else {
            chart_label_container_linearLayout.isVisible = true
            main_force_combinedChart.isVisible = true
            main_force_no_data_textView.isInvisible = true
        }
    }

    /**
     * The tab decides how both y axes are set up; called after each data change.
     */
    private fun updateChartValueFormatter(mainForceTab: MainForceTab) {
        main_force_combinedChart.axisLeft.let { axis ->
            mainForceTab.setLeftAxis(axis)
        }
        main_force_combinedChart.axisRight.let { axis ->
            mainForceTab.setRightAxis(axis)
        }
    }

    /**
     * 取得目前選取的 [MainForceTab]
     */
    private fun getSelectedTab(): MainForceTab? {
        // Returns null when nothing is selected (position -1 gives no tab) or when the tag is not
        // a MainForceTab.
        return main_force_tabLayout.getTabAt(
            main_force_tabLayout.selectedTabPosition
        )?.tag as? MainForceTab
    }

    /**
     * Only called during a long press; the box and the date label update from the same highlight.
     */
    private fun updateHighlightingState(highlightingState: MainForceViewState.HighlightingState) {
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState)
    }

    private fun updatePricingLayout(highlightingState: MainForceViewState.HighlightingState) {
        // NaN x means there is no usable position, so the box hides even if an entry exists.
        if (highlightingState.highlightMainForce == null || highlightingState.highlightX.isNaN()) {
            main_force_pricing_constraintLayout.isGone = true
        } else {
            updatePricingLayoutText(getSelectedTab(), highlightingState.highlightMainForce)
            updatePricingLayoutPosition(highlightingState.highlightX)
        }
    }

    private fun updatePricingLayoutText(
        mainForceTab: MainForceTab?,
        highlightMainForce: MainForce
    ) {
        // With no selected tab the box keeps its previous text.
        if (mainForceTab != null) {
            main_force_pricing_date_textView.text =
                mainForceTab.getPricingTime(highlightMainForce)
            main_force_pricing_title1_textView.setPricingTextView(
                mainForceTab.getPricingTitle1(
                    context,
                    highlightMainForce
                )
            )
            main_force_pricing_content1_textView.setPricingTextView(
                mainForceTab.getPricingContent1(
                    context,
                    highlightMainForce
                )
            )
            main_force_pricing_title2_textView.setPricingTextView(
                mainForceTab.getPricingTitle2(
                    context,
                    highlightMainForce
                )
            )
            main_force_pricing_content2_textView.setPricingTextView(
                mainForceTab.getPricingContent2(
                    context,
                    highlightMainForce
                )
            )
            main_force_pricing_title3_textView.setPricingTextView(
                mainForceTab.getPricingTitle3(
                    context,
                    highlightMainForce
                )
            )
            main_force_pricing_content3_textView.setPricingTextView(
                mainForceTab.getPricingContent3(
                    context,
                    highlightMainForce
                )
            )
        }
    }

    /**
     * Empty text hides the row, so tabs with fewer title and content pairs leave no blank lines.
     */
    private fun TextView.setPricingTextView(text: CharSequence) {
        isVisible = text.isNotEmpty()
        this.text = text
    }

    private fun updatePricingLayoutPosition(highlightX: Float) {
        // Example: lowestVisibleX 10 and visibleXRange 20 give a midpoint of 20; highlightX 15
        // counts as the left side, so the box is anchored to the right guideline, away from the
        // finger.
        val isHighlightXInLeftSide =
            highlightX <= main_force_combinedChart.lowestVisibleX + main_force_combinedChart.visibleXRange / 2f

        // Stops without moving the box when its parent is not a ConstraintLayout, since
        // ConstraintSet needs one.
        val pricingConstraintLayoutParent = (main_force_pricing_constraintLayout.parent as? ConstraintLayout) ?: return
        val constraintSet = ConstraintSet()
        // Cloning copies all current constraints, so only the box's START link changes when
        // applied.
        constraintSet.clone(pricingConstraintLayoutParent)
        if (isHighlightXInLeftSide) {
            constraintSet.connect(
                main_force_pricing_constraintLayout.id,
                ConstraintSet.START,
                main_force_pricing_right_x_guideline.id,
                ConstraintSet.START
            )
        } else {
            constraintSet.connect(
                main_force_pricing_constraintLayout.id,
                ConstraintSet.START,
                main_force_pricing_left_x_guideline.id,
                ConstraintSet.START
            )
        }

        constraintSet.applyTo(pricingConstraintLayoutParent)
    }

    private fun updatePricingTime(highlightingState: MainForceViewState.HighlightingState) {
        if (!highlightingState.highlightX.isNaN()
            && highlightingState.highlightMainForce != null
        ) {
            // Shows the highlighted entry's date and moves the label to the highlight's x, using
            // the same NaN and null test as the pricing box.
            main_force_pricing_time_textView.text =
                MONTH_DATE_FORMATTER_SLASH.format(
                    highlightingState.highlightMainForce.date.time
                )
            main_force_combinedChart.updateDateLabelPosition(
                highlightingState.highlightX,
                main_force_pricing_time_textView
            )
        } else {
            main_force_pricing_time_textView.isGone = true
        }
    }

    /**
     * Only the id reaches the view model, which reloads data for the new stock.
     */
    private fun setStock(stockId: String) {
        viewModel.setStockId(stockId)
    }

    /**
     * The stock name is not used on this screen.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
    }

}
