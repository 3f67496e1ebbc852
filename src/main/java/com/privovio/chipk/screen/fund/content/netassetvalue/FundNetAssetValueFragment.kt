/*
 * Shows a fund's net asset value as a chart with a row of period tabs above it. onViewCreated
 * builds one tab per Period and styles the chart. onActivityCreated passes the shared fund id to
 * this screen's own view model and then calls subscribeViewState, which observes that view model's
 * state. Selecting a tab pushes its period into the view model, and the period in state flows back
 * to select the matching tab. When chart data or period changes, the chart is redrawn with x-axis
 * limit lines at period boundaries and a label count derived from the gaps between them.
 */
package com.privovio.chipk.screen.fund.content.netassetvalue

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.privovio.chipk.R
import com.privovio.chipk.extension.tabs
import com.privovio.chipk.screen.fund.FundViewModel
import com.privovio.chipk.screen.fund.content.NetAssetValueEntryExtraData
import com.privovio.chipk.screen.fund.content.Period
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import module.charts.addLimitLine
import module.charts.components.CustomCombinedChart
import module.findGcd
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FundNetAssetValueFragment : Fragment(R.layout.fragment_fund_net_asset_value) {

    companion object {
        fun newInstance() = FundNetAssetValueFragment()
    }

    /**
     * Created on first use from the lifecycle callbacks below; NONE skips locking because those
     * callbacks run on the main thread.
     */
    private val viewModel: FundNetAssetValueViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Koin's shared view model is scoped to the host activity, so this fragment reads the same
     * FundViewModel instance as its siblings.
     */
    private val sharedViewModel: FundViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //region initial period tab layout
        Period.values().toList().forEach { period ->
            requireView().findViewById<TabLayout>(R.id.period_tabLayout).run {
                val tab = newTab()
                tab.text = period.title
                tab.tag = period
                addTab(tab)
            }
        }
        requireView().findViewById<TabLayout>(R.id.period_tabLayout).run {
            addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                    // Tags that are not a Period are ignored. After setPeriod, the state observer
                    // sends the period back, and the isSelected check there stops it from
                    // selecting the tab again.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.tag?.let {
                            if (it is Period) {
                                viewModel.setPeriod(period = it)
                            }
                        }
                    }
                }
            )
        }
        //endregion

        //region initial chart
        requireView().findViewById<CustomCombinedChart>(R.id.fund_net_asset_value_chart).run {
            setExtraBottomOffset(9f)
            setDrawBorders(true)
            setBorderColor(
                ContextCompat.getColor(
                    context,
                    R.color.table_chart_boarders
                )
            )
            setBorderWidth(1f)
            // Dragging, zooming and highlighting are all off, so the chart is display-only.
            setDragXEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setHighlightPerTapEnabled(false)
            setHighlightPerDragEnabled(false)
            setDrawGridBackground(false)
            setScaleEnabled(false)
            axisRight.run {
                isEnabled = false
            }
            axisLeft.run {
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(context, R.color.table_chart_grid)
                textColor = Color.WHITE
                textSize = 12f
                labelCount = 7
                setSpaceTop(10f)
                setSpaceBottom(10f)
            }
            xAxis.run {
                setDrawLimitLinesBehindData(true)
                setDrawGridLines(false)
                gridColor = ContextCompat.getColor(context, R.color.table_chart_grid)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.WHITE
                textSize = 12f
            }
        }
        //endregion
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //region sync data from main model
        sharedViewModel.state.map {
            it.fundId
        }.distinctUntilChanged()
            .observe(viewLifecycleOwner, fun(newFundCode: String) {
                viewModel.setFund(fundId = newFundCode)
            })
        //endregion

        subscribeViewState()
    }

    private fun subscribeViewState(){
        //region refresh period
        viewModel.state
            .map {
                it.period
            }.distinctUntilChanged()
            .observe(viewLifecycleOwner, fun(period: Period) {
                // Runs once per distinct period, including the first value the state holds.
                period.logNetAssetValueSelected()

                requireView().findViewById<TabLayout>(R.id.period_tabLayout)
                    .tabs
                    .find {
                        it.tag == period
                    }
                    ?.let {
                        // Skipping an already selected tab prevents a second onTabSelected call.
                        if (!it.isSelected) {
                            it.select()
                        }
                    }
            })
        //endregion

        //region refresh chart data & x axis label
        viewModel.state
            .map {
                // Pairing both values redraws the chart when either one changes; equality of the
                // pair decides whether to skip.
                it.chartData to it.period
            }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (chartData, period) ->
                requireView().findViewById<CustomCombinedChart>(R.id.fund_net_asset_value_chart)
                    .run {
                        data = chartData
                        invalidate()

                        val xAxis = xAxis
                        // Maps each entry's x position to its date. An empty map leaves the old
                        // limit lines and formatter as they were.
                        val indexDateMap = chartData.lineData.getIndexDateMap()
                        if (indexDateMap.isNotEmpty()) {
                            val dateIndexListWidthDateType = period.getLimitLineDateMap(indexDateMap)
                            // Old lines are cleared first so boundaries from an earlier period do
                            // not pile up.
                            xAxis.removeAllLimitLines()
                            val color = ContextCompat.getColor(context, R.color.table_chart_boarders)
                            dateIndexListWidthDateType.forEach {
                                xAxis.addLimitLine(it.key.toFloat(), color)
                            }
                            // The axis start and end are added to the boundary positions, then
                            // duplicates are removed and the list is sorted. Example: range 30
                            // with boundaries at 6 and 15 gives [0, 6, 15, 30].
                            val distinctList = listOf(0, xAxis.mAxisRange.toInt()).plus(
                                dateIndexListWidthDateType.map {
                                    // Converting to Int truncates any fractional x position before
                                    // the gaps are measured.
                                    it.key.toFloat().toInt()
                                }
                            ).distinct().sorted()

                            // At least two points are needed to form one gap; a list holding only
                            // 0 skips the label setup.
                            if (distinctList.size > 1) {
                                // define label count & scale
                                val gcdInput = mutableListOf<Int>().apply {
                                    for (i in 1 until distinctList.size) {
                                        add(distinctList[i] - distinctList[i - 1])
                                    }
                                }
                                val gcd = findGcd(gcdInput)
                                // Continuing the example, the gaps 6, 9 and 15 have a gcd of 3, so
                                // the label count is 30 / 3 = 10. Labels spaced by the gcd can
                                // fall on every boundary.
                                xAxis.labelCount = (xAxis.mAxisRange / gcd).toInt()
                                // define label formatter
                                xAxis.valueFormatter =
                                    period.getXAxisValueFormatter(dateIndexListWidthDateType)
                            }
                        }
                    }
            }
        //endregion
    }

    /**
     * Reads only the first data set. A null LineData or no data sets returns an empty map. Entries
     * without NetAssetValueEntryExtraData or without a date are dropped, and if two entries share
     * an x value, the later one wins.
     */
    private fun LineData?.getIndexDateMap(): Map<Float, Calendar> {
        if (this == null) {
            return emptyMap()
        }
        val firstDataSet = dataSets?.firstOrNull() ?: return emptyMap()
        return (0 until firstDataSet.entryCount).map {
            firstDataSet.getEntryForIndex(it)
        }.mapNotNull {
            val extraData = it.data as? NetAssetValueEntryExtraData ?: return@mapNotNull null
            extraData.date?.let { date ->
                it.x to date
            }
        }.toMap()
    }
}
