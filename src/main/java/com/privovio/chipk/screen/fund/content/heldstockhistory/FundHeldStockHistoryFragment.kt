/*
 * Shows a fund's held-stock history: period tabs, a table header and body, a bar chart of held
 * percentage, and labels for the stock and the update date. onViewCreated builds the views and
 * adapters. onActivityCreated then passes the shared FundViewModel's fund id and its (stockId,
 * period) pair to the local FundHeldStockViewModel. It also subscribes to the local state, where
 * each slice is mapped, deduplicated and sent to one view. The period moves both ways: picking a
 * tab writes it to the shared model, and the local state's period selects the matching tab.
 */
package com.privovio.chipk.screen.fund.content.heldstockhistory

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.tabs
import com.privovio.chipk.screen.fund.FundPeriod
import com.privovio.chipk.screen.fund.FundViewModel
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayout
import module.DECIMAL_FORMATTER_HUNDRED_THOUSANDTHS
import module.MONTH_FORMATTER_SLASH
import module.charts.ChartLegend
import module.charts.components.CustomCombinedChart
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 基金持股歷史
 */
class FundHeldStockHistoryFragment : Fragment(R.layout.fragment_fund_held_stock) {
    /**
     * [FundViewModel]
     */
    private val sharedViewModel: FundViewModel by sharedViewModel()

    /**
     * [FundHeldStockViewModel]
     */
    private val viewModel: FundHeldStockViewModel by viewModel()

    /**
     * Table header
     */
    private lateinit var headerAdapter: HeaderAdapter

    /**
     * Table content
     */
    private lateinit var fundHeldStockHistoryAdapter: FundHeldStockHistoryAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both adapters are lateinit and are used by the observers in subscribeViewState, so they
        // must be assigned here before those observers are registered.
        headerAdapter = HeaderAdapter()
        requireView().findViewById<RecyclerView>(R.id.table_header_recyclerView)
            .adapter = headerAdapter

        fundHeldStockHistoryAdapter = FundHeldStockHistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.table_recyclerView)
            .adapter = fundHeldStockHistoryAdapter

        // Only the table body gets dividers; the header RecyclerView is left without them.
        requireView().findViewById<RecyclerView>(R.id.table_recyclerView)
            .addDividerItemDecoration(R.drawable.fund_held_stock_divider)

        // Chart legend
        val chartLegendLayout = requireView().findViewById<LinearLayout>(R.id.held_percentage_legend_linearLayout)
        val barLegend = ChartLegend.BarLegend(
            title = "持股比例",
            color1 = R.color.color_ff9f02
        )
        // The label view is built against the legend layout and then added to it, so the legend
        // holds this single bar entry.
        val legendLabelView = barLegend.getLabelView(chartLegendLayout)
        chartLegendLayout.addView(legendLabelView)

        // Period tabs
        val tabLayout = requireView().findViewById<TabLayout>(R.id.period_tabLayout)
        // Adds one tab per FundPeriod value, in declaration order. The enum itself is stored as
        // the tag, so the listener and the period observer match tabs by tag rather than by
        // position.
        FundPeriod.values().toList()
            .forEach { period ->
                val newTabItem = tabLayout.newTab().apply {
                    text = period.title
                    tag = period
                }
                tabLayout.addTab(newTabItem)
            }

        // The listener is added only after all tabs exist, so selecting the first tab while adding
        // them does not call setPeriod.
        tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // do nothing here
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // do nothing here
                }

                // A null tab, or a tag that is not a FundPeriod, is ignored; reselecting the
                // current tab does nothing.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.tag as? FundPeriod)?.let(sharedViewModel::setPeriod)
                }
            }
        )

        // barChart
        requireView().findViewById<CustomCombinedChart>(R.id.held_percentage_chart)
            .apply {
                // The chart is display-only: dragging, zooming, scaling and tap or drag
                // highlighting are all turned off.
                extraBottomOffset = 9f
                setDrawBorders(true)
                setBorderColor(ContextCompat.getColor(context, R.color.table_chart_boarders))
                setBorderWidth(1f)
                isDragXEnabled = false
                isDoubleTapToZoomEnabled = false
                setHighlightPerTapEnabled(false)
                setHighlightPerDragEnabled(false)
                setDrawGridBackground(false)
                setScaleEnabled(false)

                axisRight.isEnabled = false

                axisLeft.apply {
                    setDrawLimitLinesBehindData(true)
                    setDrawGridLines(true)
                    gridColor = ContextCompat.getColor(context, R.color.table_chart_grid)
                    textColor = Color.WHITE
                    textSize = 12f
                    // Forces five evenly spaced labels starting at 0. spaceTop adds 10 percent of
                    // headroom above the tallest bar.
                    setLabelCount(5, true)
                    axisMinimum = 0f
                    spaceTop = 10f
                    valueFormatter = object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            return when (value) {
                                // The bottom label shows the unit instead of a number, so an axis
                                // of 0, 5, 10, 15, 20 reads "(%)", 5, 10, 15, 20.
                                0f -> "(%)"
                                else -> DECIMAL_FORMATTER_HUNDRED_THOUSANDTHS.format(value)
                            }
                        }
                    }
                }

                xAxis.apply {
                    setDrawLimitLinesBehindData(true)
                    setDrawGridLines(false)
                    position = XAxis.XAxisPosition.BOTTOM
                    textColor = Color.WHITE
                    textSize = 12f
                    setLabelCount(6)
                    // The range -0.5 to 5.5 leaves six slots centred on x = 0 through 5, with half
                    // a slot of margin at each end; six labels give one per slot.
                    axisMaximum = 5.5f
                    axisMinimum = -0.5f
                    valueFormatter = object : ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            // Each label reads the first entry at that x in the first bar data set
                            // and shows its EntryExtraData displayDate. If there is no data, no
                            // entry at that x, or no EntryExtraData, the label is empty.
                            return data?.barData?.dataSets
                                ?.firstOrNull()
                                ?.getEntriesForXValue(value)
                                ?.firstOrNull()
                                ?.let { it.data as? EntryExtraData }
                                ?.displayDate
                                ?: ""
                        }
                    }
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Because of distinctUntilChanged, setFundId runs only when the fund id changes, not when
        // other shared state such as the period changes.
        sharedViewModel.state
            .map { it.fundId }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                viewModel.setFundId(fundId = it)
            }

        // Stock and period are paired, so a change to either one gives a single setStock call
        // carrying both values.
        sharedViewModel.state
            .map { it.stockId to it.period }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (stockId, period) ->
                viewModel.setStock(stockId, period)
            }

        subscribeViewState()
    }

    /**
     * subscribe to view state
     */
    private fun subscribeViewState() {
        viewModel.state.map { it.stockId to it.stockName }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (stockId, stockName) ->
                requireView().findViewById<TextView>(R.id.stock_id_textView)
                    .text = stockId
                requireView().findViewById<TextView>(R.id.stock_name_textView)
                    .text = stockName
            }

        // Selecting a tab calls onTabSelected, which writes the period back to the shared model.
        // The isSelected check and distinctUntilChanged stop this round trip from repeating. If no
        // tab matches, the selection stays as it is, but the header still gets the new period.
        viewModel.state.map { it.period }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { period ->
                requireView().findViewById<TabLayout>(R.id.period_tabLayout)
                    .run {
                        tabs
                    }
                    .firstOrNull { it.tag == period }
                    ?.let { targetTab ->
                        if (targetTab.isSelected.not()) {
                            targetTab.select()
                        }
                    }
                // The header adapter gets the period so its columns follow the selected period.
                headerAdapter.period = period
            }

        viewModel.state.map { it.content }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // The whole row list is handed to the adapter each time the content changes.
                fundHeldStockHistoryAdapter.submitList(it)
            }

        viewModel.state.map { it.chartData }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { cd ->
                requireView().findViewById<CustomCombinedChart>(R.id.held_percentage_chart)
                    .apply {
                        // invalidate redraws the chart with the new data; the x-axis labels are
                        // read back from this same data.
                        data = cd
                        invalidate()
                    }
            }

        viewModel.state.map { it.updateDate }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                // A null update date is shown as "-"; otherwise its time is formatted with
                // MONTH_FORMATTER_SLASH.
                val displayText = if (it != null) {
                    MONTH_FORMATTER_SLASH.format(it.time)
                } else {
                    "-"
                }
                requireView().findViewById<TextView>(R.id.update_date_textView)
                    .text = displayText
            }
    }

    /**
     * The factory takes no arguments; the fragment gets its fund, stock and period from the shared
     * FundViewModel.
     */
    companion object {
        /**
         * 取得實體物件
         */
        fun newInstance(): FundHeldStockHistoryFragment {
            return FundHeldStockHistoryFragment()
        }
    }
}
