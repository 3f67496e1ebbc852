/*
 * Shows a fund's performance line chart, with tabs for picking a period. Tabs are built from every
 * Period value, and selecting one sends that period to this fragment's own view model. That view
 * model's state comes back to keep the selected tab in sync and to redraw the chart. The fund id
 * comes from a view model shared with the activity and is forwarded only when it changes. Chart
 * styling is set once in onViewCreated, and each data update adds vertical limit lines at the
 * period boundaries and spaces the x-axis labels by the greatest common divisor of the gaps
 * between them.
 */
package com.privovio.chipk.screen.fund.content.performance

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.tabs
import com.privovio.chipk.screen.fund.FundViewModel
import com.privovio.chipk.screen.fund.content.NetAssetValueEntryExtraData
import com.privovio.chipk.screen.fund.content.Period
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_fund_performance.view.*
import module.INTEGER_FORMATTER
import module.charts.addLimitLine
import module.charts.renderer.SignColoredYAxisRenderer
import module.findGcd
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FundPerformanceFragment : Fragment(R.layout.fragment_fund_performance) {

    companion object {

        fun newInstance(): FundPerformanceFragment {
            return FundPerformanceFragment()
        }
    }

    /**
     * Scoped to this fragment, while sharedViewModel below is obtained through Koin's
     * activity-shared scope, so it is the same instance the parent screen uses.
     */
    private val viewModel: FundPerformanceViewModel by viewModel()
    private val sharedViewModel: FundViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val periods = Period.values().toList()

        view.period_tabLayout.apply {
            periods.forEach { period ->
                newTab().apply {
                    text = period.title
                    // The tag holds the Period so both the listener and the state observer can map
                    // a tab back to its period without relying on tab position.
                    tag = period
                    addTab(this)
                }
            }
        }
        view.period_tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(p0: TabLayout.Tab?) {
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

                override fun onTabSelected(tabLayout: TabLayout.Tab?) {
                    // A tab with no Period tag is ignored.
                    val period = tabLayout?.tag as? Period ?: return
                    viewModel.setPeriod(period)
                }
            }
        )

        view.fund_performance_chart.apply {
            setExtraBottomOffset(9f)
            setDrawBorders(true)
            setBorderColor(ContextCompat.getColor(context, R.color.table_chart_boarders))
            setBorderWidth(1f)

            // Dragging, zooming and highlighting are all turned off, so the chart only displays
            // data.
            isDragXEnabled = false
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)
            setScaleEnabled(false)
        }.also { chart ->
            chart.axisRight.isEnabled = false
            chart.axisLeft.apply {
                // Replaces the default left-axis renderer and reuses this axis's transformer, so
                // the labels follow the same value-to-pixel mapping as the data.
                chart.rendererLeftYAxis = SignColoredYAxisRenderer(
                    chart.viewPortHandler,
                    this,
                    chart.getTransformer(axisDependency)
                )
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(chart.context, R.color.table_chart_grid)
                textColor = Color.WHITE
                textSize = 12f
                labelCount = 7
                spaceBottom = 10f
                spaceTop = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                        return INTEGER_FORMATTER.format(value)
                    }
                }
            }
            chart.xAxis.apply {
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                gridColor = ContextCompat.getColor(chart.context, R.color.table_chart_grid)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.WHITE
                textSize = 12f
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // distinctUntilChanged means setFund runs only when the fund id actually changes, not on
        // every emission of the shared state.
        sharedViewModel.state.map { it.fundId }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { fundId ->
                viewModel.setFund(fundId)
            }

        subscribeViewState()
    }

    private fun subscribeViewState() {
        viewModel.state.map { it.period }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { period ->
                period.logPerformanceSelected()

                // The tab is selected only if it is not already selected. Selecting it calls
                // setPeriod with the same value, and the distinct period mapping above stops that
                // from repeating.
                view?.period_tabLayout?.apply {
                    val tab = tabs.firstOrNull { it.tag == period }
                    if (tab != null && !tab.isSelected) {
                        tab.select()
                    }
                }
            }

        viewModel.state.map {
            // Pairing data with period redraws the chart when either one changes.
            it.chartData to it.period
        }.distinctUntilChanged().observe(viewLifecycleOwner) { (data, period) ->
            val chart = view?.fund_performance_chart ?: return@observe

            chart.data = data
            chart.invalidate()

            val xAxis = chart.xAxis
            val indexDateMap = getIndexDateMap(chart.data.lineData)

            // If no entry carries a date, the chart keeps its previous limit lines and label
            // settings.
            if (indexDateMap.isEmpty()) return@observe

            // Vertical limit lines at the period boundaries
            val limitLineMap = period.getLimitLineDateMap(indexDateMap)
            // Lines from the previous period are cleared first so boundaries don't pile up.
            xAxis.removeAllLimitLines()

            @ColorInt
            val lineColor = ContextCompat.getColor(chart.context, R.color.table_chart_boarders)
            limitLineMap.forEach { (index, _) ->
                xAxis.addLimitLine(index.toFloat(), lineColor)
            }

            //日期 label
            val labelIndexes = listOf(0, xAxis.mAxisRange.toInt())
                .plus(limitLineMap.map { it.key.toFloat().toInt() })
                .distinct()
                .sorted()

            // Gaps between consecutive label indexes. For example, indexes [0, 30, 60, 90] give
            // gaps [30, 30, 30]. With a single index (axis range 0 and no limit lines) there is
            // nothing to space, and the observer returns.
            val indexDiffs = labelIndexes.takeIf { it.size > 1 }
                ?.let { labelIndexes.drop(1) }
                ?.mapIndexed { index, _ ->
                    labelIndexes[index + 1] - labelIndexes[index]
                } ?: return@observe

            val gcd = findGcd(indexDiffs)
            // Continuing the example, a gcd of 30 over a range of 90 gives 3 label steps, so every
            // boundary falls on a label position.
            xAxis.labelCount = (xAxis.mAxisRange / gcd).toInt()
            xAxis.valueFormatter = period.getXAxisValueFormatter(limitLineMap)
        }
    }

    /**
     * Maps each entry's x value to its date, using only the first data set. Entries whose data is
     * not NetAssetValueEntryExtraData, or has no date, are skipped. Null line data or no data sets
     * yield an empty map, and a repeated x keeps the last date.
     */
    private fun getIndexDateMap(lineData: LineData?): Map<Float, Calendar> {
        return lineData
            ?.dataSets
            ?.firstOrNull()
            ?.run {
                // Copies the entries into a list by index so they can be filtered with ordinary
                // collection calls.
                List(entryCount) { getEntryForIndex(it) }
            }
            ?.mapNotNull { entry ->
                (entry.data as? NetAssetValueEntryExtraData)
                    ?.date
                    ?.let { date -> entry.x to date }
            }
            ?.toMap()
            ?: emptyMap()
    }


}
