/*
 * Shows a stock's revenue as a tabbed combined chart with a grid child fragment beneath it, and
 * implements StockStateChangedListener so that stock changes reload it. Tab picks, chart value
 * selection, long presses and gesture ends are forwarded to RevenueViewModel. The fragment then
 * rebuilds the whole screen from each RevenueViewState it observes in onViewStateChanged. While a
 * long press is active, a pricing box and a date label follow the highlighted x position. The
 * YearTrend tab is handled differently from the others for legend labels, x-axis limit lines and
 * the pricing box contents.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.revenue

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupChartLabel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupTabLayout
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import module.DATE_FORMATTER_SLASH
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.WorkingState
import module.charts.ChartLegend
import module.charts.addLimitLine
import module.charts.addYearLimitLineAndLabel
import module.charts.components.CustomCombinedChart
import module.charts.listener.ChartGestureListener
import module.charts.renderer.SignColoredYAxisRenderer
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.toColorSpan
import org.koin.androidx.viewmodel.ext.android.viewModel
import variable.Const

class RevenueFragment : Fragment(R.layout.fragment_revenue), StockStateChangedListener {
    /**
     * Injected by Koin. Its state LiveData drives every view update, and the fragment only pushes
     * user input and stock ids into it.
     */
    internal val viewModel: RevenueViewModel by viewModel()

    /**
     * Assigned in onViewCreated. The state observer is registered later, in onActivityCreated, so
     * setGridData never runs before this lateinit field is set.
     */
    private lateinit var gridFragment: GridFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each view creation adds a fresh grid fragment into the frame container, and replace
        // discards any grid fragment already there. The transaction is committed asynchronously.
        gridFragment = GridFragment.newInstance()
        childFragmentManager.beginTransaction().apply {
            replace(requireView().findViewById<FrameLayout>(R.id.table_revenue_container_frameLayout).id, gridFragment)
            commit()
        }

        val tabLayout = requireView().findViewById<TabLayout>(R.id.revenue_tabLayout)
        setupTabLayout(RevenueTab.values(), tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Reads the tab from its tag instead of using the callback's tab argument. Nothing
                // is sent when the tag is not a RevenueTab.
                getSelectedTab()?.let { selectedTab ->
                    viewModel.selectTab(selectedTab)

                    FlurryModule.logRevenueTabSelected(selectedTab.title)
                }
            }
        })

        val chart = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)
        chart.setTableChartSharedSetting()
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                // Clearing the selection sends null so the view model can drop its highlighted
                // entry.
                viewModel.setHighlightEntry(null)
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                viewModel.setHighlightEntry(e)
            }
        })
        chart.setOnChartGestureListener(object : ChartGestureListener() {
            override fun onLongPressed(me: MotionEvent) {
                // The entry under the finger may be null when the press is off any data. The view
                // model receives it together with the pressing flag.
                val pricingEntry: Entry? = chart.getEntryByTouchPoint(me.x, me.y)
                viewModel.setLongPressing(true, pricingEntry)

                getSelectedTab()?.run {
                    FlurryModule.logRevenuePricing(title)
                }
            }

            override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                // Any gesture ending turns long-press mode off, which hides the pricing views on
                // the next state.
                viewModel.setLongPressing(false)
            }
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. They also
        // arrive only after onViewCreated has built the chart and the grid.
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { viewState -> onViewStateChanged(viewState) }
        )
    }

    /**
     * Renders one whole state from top to bottom: tab, legend, pricing visibility, data-dependent
     * chart setup, then chart or no-data visibility. Each call re-applies everything, so the
     * method must stay idempotent for repeated states.
     */
    private fun onViewStateChanged(viewState: RevenueViewState) {
        // update tabLayout
        val tabLayout = requireView().findViewById<TabLayout>(R.id.revenue_tabLayout)
        tabLayout.selectTabByTag(viewState.revenueTab)

        // update label
        if (viewState.revenueTab == RevenueTab.YearTrend) {
            val combinedData = viewState.combinedData
            val chartLabelContainer = requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout)
            setupYearTrendChartLabel(combinedData, chartLabelContainer)
        } else {
            val revenueTab: TableTab = viewState.revenueTab
            val chartLabelContainer = requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout)
            setupChartLabel(revenueTab, chartLabelContainer)
        }

        // update pricing time
        val pricingTimeTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_time_textView)
        // The time label and the pricing box are first shown whenever a long press is active.
        // updatePricingLayout and updatePricingTime hide them again if there is no highlighted
        // revenue or the x value is NaN.
        pricingTimeTextView.visibility = if (viewState.longPressing) View.VISIBLE else View.GONE

        // update pricing layout visibility
        val pricingLayout = requireView().findViewById<ConstraintLayout>(R.id.revenue_pricing_constraintLayout)
        pricingLayout.visibility = if (viewState.longPressing) View.VISIBLE else View.GONE

        // Loading and Pending leave the screen as it is. Error only shows a toast, while the chart
        // and no-data visibility below is still applied.
        when (viewState.workingState) {
            // handle data
            is WorkingState.Finished -> {
                viewState.gridData?.let { gridData ->
                    gridFragment.setGridData(gridData)
                }

                val chart = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)
                // Uses equals between the chart's current data and the state's data. Repeated
                // states that only change long-press or highlight fields therefore skip the axis,
                // formatter and renderer rebuild.
                val isDataChanged = chart.data != viewState.combinedData
                if (isDataChanged) {
                    // Clears the x bounds so the chart recomputes them from the new data instead
                    // of keeping the previous tab's range.
                    chart.xAxis.resetAxisMinimum()
                    chart.xAxis.resetAxisMaximum()

                    chart.data = viewState.combinedData
                    chart.invalidate()

                    // Runs after chart.data is assigned so the tab's axis settings apply to the
                    // new data.
                    updateChartValueFormatter(viewState.revenueTab)

                    if (viewState.revenueTab == RevenueTab.YearTrend) {
                        // YearTrend places fixed month lines and labels. Other tabs derive year
                        // lines from the chart data and dataSetLabel.
                        chart.xAxis.addYearTrendMonthLimitLineAndLabel(ContextCompat.getColor(chart.context, R.color.table_chart_grid))
                    } else {
                        chart.xAxis.addYearLimitLineAndLabel(chart.data, viewState.dataSetLabel, ContextCompat.getColor(chart.context, R.color.table_chart_grid))
                    }

                    val yAxis = chart.axisLeft
                    // MonthlyConsolidatedRevenue keeps the plain MPAndroidChart y-axis renderer.
                    // Every other tab gets SignColoredYAxisRenderer, and both are built from the
                    // left axis and its transformer.
                    val yAxisRenderer = if (viewState.revenueTab == RevenueTab.MonthlyConsolidatedRevenue) {
                        YAxisRenderer(chart.viewPortHandler, yAxis, chart.getTransformer(yAxis.axisDependency))
                    } else {
                        SignColoredYAxisRenderer(chart.viewPortHandler, yAxis, chart.getTransformer(yAxis.axisDependency))
                    }
                    chart.setRendererLeftYAxis(yAxisRenderer)
                }

                // Drag highlighting is enabled only during a long press, so an ordinary drag pans
                // or scrolls instead of moving the highlight.
                chart.setForceLockParent(viewState.longPressing)
                chart.isHighlightPerDragEnabled = viewState.longPressing
                if (viewState.longPressing.not()) {
                    // The false argument clears the highlight without calling the listener.
                    // Because onNothingSelected is not triggered, no extra setHighlightEntry(null)
                    // round trip goes through the view model.
                    chart.highlightValue(null as Highlight?, false)
                }

                if (viewState.longPressing) {
                    // true selects the year/month time format; the year trend tab shows the month only
                    val isYearTrendTab = (viewState.revenueTab != RevenueTab.YearTrend)
                    updateHighlightingState(viewState.highlightingState, isYearTrendTab)
                }
            }
            is WorkingState.Loading,
            is WorkingState.Pending -> {
            }
            is WorkingState.Error -> {
                Toast.makeText(context, "取得營收資料錯誤", Toast.LENGTH_SHORT).show()
            }
        }

        // INVISIBLE keeps the chart's space in the layout, so the no-data text replaces it without
        // shifting the views below.
        if (viewState.isHideChart) {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility = View.INVISIBLE
            requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.profit_no_data_textView).text = "無${viewState.revenueTab.title}資料"
            requireView().findViewById<TextView>(R.id.profit_no_data_textView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility = View.VISIBLE
            requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.profit_no_data_textView).visibility = View.INVISIBLE
        }
    }

    /**
     * Rebuilds the legend from the line data sets whose labels parse as integers, sorted
     * numerically in ascending order. For example, labels "3", "x" and "1" produce legends "1"
     * then "3". With no line data the container stays empty.
     */
    private fun setupYearTrendChartLabel(data: CombinedData, container: ViewGroup) {
        container.removeAllViews()

        val lineDataSets = data.lineData?.dataSets ?: listOf()

        val legends = lineDataSets.map { lineDataSet ->
            ChartLegend.LineLegend(
                title = lineDataSet.label,
                color1 = lineDataSet.color,
                isColorRes = false
            )
        }
            .filter { it.title.toIntOrNull() != null }
            .sortedWith(compareBy({
                // Safe to call toInt here because the filter above kept only labels that parse.
                it.title.toInt()
            }))

        legends.forEach { legend ->
            container.addView(legend.getLabelView(container))
        }
    }

    /**
     * Starting from x = 0, it keeps every fourth value in 0..10, which gives 0, 4 and 8. Each gets
     * a limit line and the label "01", "05" or "09" respectively (the value plus one, padded to
     * two digits).
     */
    private fun XAxis.addYearTrendMonthLimitLineAndLabel(
        @ColorInt limitLineColor: Int
    ) {
        removeAllLimitLines()

        val step = 4
        (0..10)
            .filter { it % step == 0 }
            .map { month -> month.toFloat() to (month + 1).toString().padStart(2, '0') }
            .toMap()
            .run {
                keys.forEach { month ->
                    this@addYearTrendMonthLimitLineAndLabel.addLimitLine(month, limitLineColor)
                }

                // Forces twelve evenly spaced labels. Only label values that exactly equal a map
                // key get text; all others format as an empty string.
                setLabelCount(12, true)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Here get resolves to the Map receiver of run, not to the formatter.
                        return get(value) ?: ""
                    }
                }
            }
    }

    /**
     * Axis formatting is delegated to the tab's setLeftAxis and setRightAxis. Both lookups return
     * the same chart view.
     */
    private fun updateChartValueFormatter(revenueTab: RevenueTab) {
        val chart = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)
        val yAxisLeft = chart.axisLeft
        revenueTab.setLeftAxis(yAxisLeft)

        val chart2 = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)
        val yAxisRight: YAxis = chart2.axisRight
        revenueTab.setRightAxis(yAxisRight)
    }

    /**
     * Returns null when no tab is selected, because getTabAt returns null for position -1, or when
     * the tag is not a RevenueTab.
     */
    internal fun getSelectedTab(): RevenueTab? {
        val selectedTab = requireView().findViewById<TabLayout>(R.id.revenue_tabLayout)
            .getTabAt(requireView().findViewById<TabLayout>(R.id.revenue_tabLayout).selectedTabPosition)
        return selectedTab?.tag as? RevenueTab
    }

    /**
     * Called only while long pressing. The layout contents and position are updated before the
     * time label.
     */
    private fun updateHighlightingState(
        highlightingState: RevenueViewState.HighlightingState,
        isYearTrendTab: Boolean
    ) {
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState, isYearTrendTab)
    }

    private fun updatePricingLayout(highlightingState: RevenueViewState.HighlightingState) {
        // Hides the box when there is no highlighted revenue or highlightX is NaN. In that case
        // the text and position are left unchanged.
        if (
            highlightingState.highlightRevenue ==
            null ||
            highlightingState.highlightX.isNaN()
        ) {
            val pricingLayout = requireView().findViewById<ConstraintLayout>(R.id.revenue_pricing_constraintLayout)
            pricingLayout.visibility = View.GONE
        } else {
            updatePricingLayoutText(getSelectedTab(), highlightingState)

            updatePricingLayoutPosition(highlightingState.highlightX)
        }
    }

    private fun updatePricingLayoutText(
        revenueTab: RevenueTab?,
        highlightingState: RevenueViewState.HighlightingState
    ) {
        // A null tab returns before the date text is written, so the date also keeps its old
        // value.
        if (revenueTab == null) return

        when (revenueTab) {
            RevenueTab.YearTrend -> {
                val stringResourceList = mutableListOf<Pair<CharSequence, String>>()
                val chart = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)
                val lineDataSets = chart.data?.lineData?.dataSets ?: listOf()

                // Lists the integer-labelled lines, largest label first, which is the reverse of
                // the legend order built in setupYearTrendChartLabel.
                lineDataSets.filter { dataSet ->
                    dataSet.label.toIntOrNull() != null
                }
                    .sortedByDescending {
                        it.label.toInt()
                    }
                    .forEach { lineDataSet ->
                        val highlightEntry = lineDataSet.getEntryForXValue(highlightingState.highlightX, Float.NaN)
                            ?: return@forEach
                        // getEntryForXValue can return the closest entry rather than an exact
                        // match. For example, with highlightX 5 and entries only up to x 3, the x
                        // 3 entry comes back, the values differ and the row shows "-". An empty
                        // set returns null and is skipped.
                        val value = highlightEntry.takeIf { entry -> entry.x == highlightingState.highlightX }?.y

                        val nameSpan = lineDataSet.label.toColorSpan(lineDataSet.color)
                        stringResourceList += if (value != null) {
                            val valueText = DECIMAL_FORMATTER_HUNDREDTHS.format(value)
                            nameSpan to valueText
                        } else {
                            nameSpan to "-"
                        }
                    }

                // The titles stack in the first column and the values in the second. Emptying the
                // second pair hides those views through setPricingTextView.
                val (titles, contents) = stringResourceList.unzip()
                val pricing1TitleTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_title1_textView)
                pricing1TitleTextView.setPricingTextView(titles.joinWithLinebreak())
                val pricing1ContentTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_content1_textView)
                pricing1ContentTextView.setPricingTextView(contents.joinWithLinebreak())
                val pricing2TitleTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_title2_textView)
                pricing2TitleTextView.setPricingTextView("")
                val pricing2ContentTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_content2_textView)
                pricing2ContentTextView.setPricingTextView("")
            }
            else -> {
                // Other tabs take all four texts from the tab itself. Nothing is updated when
                // there is no highlighted revenue.
                val data = highlightingState.highlightRevenue
                if (data != null) {
                    val pricing1TitleTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_title1_textView)
                    pricing1TitleTextView.setPricingTextView(revenueTab.getPricingTitle1(context, data))
                    val pricing1ContentTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_content1_textView)
                    pricing1ContentTextView.setPricingTextView(revenueTab.getPricingContent1(context, data))
                    val pricing2TitleTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_title2_textView)
                    pricing2TitleTextView.setPricingTextView(revenueTab.pricingTitle2)
                    val pricing2ContentTextView = requireView().findViewById<TextView>(R.id.revenue_pricing_content2_textView)
                    pricing2ContentTextView.setPricingTextView(revenueTab.getPricingContent2(data))
                }
            }
        }

        val revenue = highlightingState.highlightRevenue
        if (revenue != null) {
            // The date text is written for every tab, including YearTrend, whenever highlighted
            // revenue exists.
            requireView().findViewById<TextView>(R.id.revenue_pricing_date_textView).text = revenueTab.getPricingTime(context, revenue)
        }
    }

    /**
     * Empty text collapses the view to GONE so an unused row takes no space.
     */
    private fun TextView.setPricingTextView(text: CharSequence) {
        visibility = if (text.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setText(text)
    }

    /**
     * Uses TextUtils.concat so that spans, such as the colored label spans, survive the join. An
     * empty list gives an empty CharSequence, and a list of "a" and "b" gives "a\nb".
     */
    private fun List<CharSequence>.joinWithLinebreak(): CharSequence {
        var result: CharSequence = ""
        forEachIndexed { index, text ->
            if (index != 0) {
                result = TextUtils.concat(result, "\n")
            }
            result = TextUtils.concat(result, text)
        }
        return result
    }

    private fun updatePricingLayoutPosition(highlightX: Float) {
        val chart = requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart)

        // True when the highlight lies in the left half of the visible range. For example, with
        // lowestVisibleX 0 and visibleXRange 12 the midpoint is 6, so highlightX 4 gives true and
        // highlightX 9 gives false.
        val isStartFromLeft = (highlightX) <= (
            chart.lowestVisibleX + (
                chart.visibleXRange /
                    2f
                )
            )

        // Nothing moves unless the box's parent is a ConstraintLayout.
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.revenue_pricing_constraintLayout)
        (constraintLayout.parent as? ConstraintLayout)?.let { contentLayout ->
            ConstraintSet().run {
                // Cloning copies the parent's current constraints, so only the box's START anchor
                // changes when applied.
                clone(contentLayout)
                // A left-half highlight anchors the box's start to
                // revenue_pricing_right_x_guideline. A right-half highlight anchors it to
                // revenue_pricing_left_x_guideline.
                if (isStartFromLeft) {
                    connect(requireView().findViewById<ConstraintLayout>(R.id.revenue_pricing_constraintLayout).id, ConstraintSet.START, requireView().findViewById<Guideline>(R.id.revenue_pricing_right_x_guideline).id, ConstraintSet.START)
                } else {
                    connect(requireView().findViewById<ConstraintLayout>(R.id.revenue_pricing_constraintLayout).id, ConstraintSet.START, requireView().findViewById<Guideline>(R.id.revenue_pricing_left_x_guideline).id, ConstraintSet.START)
                }
                applyTo(contentLayout)
            }
        }
    }

    private fun updatePricingTime(
        highlightingState: RevenueViewState.HighlightingState,
        isYearTrendTab: Boolean
    ) {
        val pricingData = highlightingState.highlightRevenue

        // Hidden under the same conditions as the pricing box: NaN x or no highlighted revenue.
        if (highlightingState.highlightX.isNaN() || pricingData == null) {
            requireView().findViewById<TextView>(R.id.revenue_pricing_time_textView).visibility = View.GONE
        } else {
            // date text
            val date = pricingData.date
            // A true flag keeps the first seven characters of the slash-formatted date. A false
            // flag shows the month number followed by 月.
            val pricingTime = if (isYearTrendTab) {
                DATE_FORMATTER_SLASH.format(date.time).substring(0, 7)
            } else {
                SimpleDateFormat("M月", Const.DEFAULT_LOCALE).format(date.time)
            }
            requireView().findViewById<TextView>(R.id.revenue_pricing_time_textView).text = pricingTime

            // date text position
            requireView().findViewById<CustomCombinedChart>(R.id.revenue_combinedChart).updateDateLabelPosition(
                highlightingState.highlightX,
                requireView().findViewById<TextView>(R.id.revenue_pricing_time_textView)
            )
        }
    }

    /**
     * Only the id reaches the view model, which is expected to reload the state for the new stock.
     */
    private fun setStock(stockId: String) {
        viewModel.setStockId(stockId)
    }

    /**
     * The stock name is not used.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId)
    }

    /**
     * Instant quote updates do not affect the revenue screen.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): RevenueFragment {
            return RevenueFragment()
        }
    }
}
