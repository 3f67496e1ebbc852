/*
 * Shows the current account's real-time inventory grouped by industry: an asset summary with a pie
 * chart, and a sortable stock list. Account changes from rootViewModel and pull-to-refresh both
 * call viewModel.refreshInventoryList. The view model's LiveData (errors, loading state,
 * assetBoard, content, sorterMethod) are observed against the view lifecycle and push their values
 * into the text views, the chart and the adapter. Tapping a column header asks the view model for
 * the next sort order, whose icons come back through sorterMethod. Tapping a row opens the
 * single-stock detail page.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.getRelativeNumberColor
import com.privovio.chipk.extension.orDefault
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.model.NetworkState
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.StockNOSImmediate
import com.privovio.chipk.screen.mainpage.inventory.common.BaseInventoryFragment
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.sort.IndustryDistributionSortCompose
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 即時-庫存-產業分布
 */
class IndustryDistributionFragment :
    BaseInventoryFragment(R.layout.order_fragment_inventory_realtime_industry_distribution) {

    /**
     * Holds the account, the loaded inventory and the current sort order. Every observer below
     * reads from it.
     */
    private val viewModel by viewModel<IndustryDistributionViewModel>()

    /**
     * Created on first access and kept for the fragment's lifetime, so a recreated view reattaches
     * the same adapter in onViewCreated.
     */
    internal val adapter by lazy {
        IndustryDistributionAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, so account changes are handled even while no view
        // exists. The account is assigned before the refresh so the reload uses the new account.
        rootViewModel.currentAccount.observe(this) {
            viewModel.account = it
            viewModel.refreshInventoryList()
        }
    }

    override fun onResume() {
        super.onResume()
        UserLogger.logRealtimeTab(StockNOSImmediate.Tab.INDUSTRY_PROPORTION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the row's data is used. Its id and name are sent as a one-element list to the
        // detail page.
        adapter.onItemClick = { position, data ->
            goToSingleStockDetail(stocks = listOf(Pair(data.id, data.name)))
        }
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).also {
            it.adapter = adapter
            it.addDividerItemDecoration(drawableRes = R.drawable.order_shape_inventory_divider)
            // With no item animator, rows are not animated when a submitted list changes them.
            it.itemAnimator = null
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).also {
            it.setColorSchemeResources(R.color.order_purplish_red)
            // Pull-to-refresh reloads the same way an account change does. The spinner is turned
            // off by the inventoryListTaskState observer, not here.
            it.setOnRefreshListener {
                viewModel.refreshInventoryList()
            }
        }

        initChart()
        initHeader()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for each new view.
        viewModel.apply {
            networkError.observe(viewLifecycleOwner) {
                val toast =
                    Toast.makeText(
                        requireActivity(),
                        R.string.order_network_error,
                        Toast.LENGTH_SHORT
                    )
                toast.show()
                toast.show()
            }

            inventoryListError.observe(viewLifecycleOwner) {
                Toast.makeText(
                    requireActivity(),
                    it,
                    Toast.LENGTH_SHORT
                ).show()
            }

            inventoryListTaskState.observe(viewLifecycleOwner) { state ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).also {
                    // The spinner shows only while the state is Loading. Any other state hides it,
                    // whether it is success or failure.
                    it.isRefreshing = state == NetworkState.Loading
                }
            }

            // Fills the whole summary from one AssetBoard. The ratio and profit text colors come
            // from the same values passed to getRelativeNumberColor, which can be null.
            assetBoard.observe(viewLifecycleOwner) {
                requireView().findViewById<TextView>(R.id.assets_market_value_value_textView).text =
                    it.marketValue?.toNumberFormat().orDefault()

                // The ratio gets two decimals before the percent sign is appended.
                val ratio = it.ratio?.toNumberFormat(count = 2).orDefault()
                requireView().findViewById<TextView>(R.id.assets_ratio_value_textView).apply {
                    text = "${ratio}%"
                    setTextColor(it.ratio.getRelativeNumberColor())
                }

                // The quantity is printed as-is, followed by the unit string, with no number
                // formatting.
                requireView().findViewById<TextView>(R.id.assets_stock_number_value_textView).text =
                    "${it.quantity}${getString(R.string.stock_tick_number_unit)}"

                val profit = it.profit?.toNumberFormat().orDefault()
                requireView().findViewById<TextView>(R.id.assets_profit_value_textView).apply {
                    text = "${profit}${getString(R.string.order_dollar)}"
                    setTextColor(it.profit.getRelativeNumberColor())
                }

                // The pie chart is rebuilt on every assetBoard emission, after the text fields.
                setChartData(chartData = it.chartData)
            }

            content.observe(viewLifecycleOwner) {
                // The callback runs after the new list has been applied, so position 0 is the
                // first row of the new list.
                adapter.submitList(it.list) {
                    val itemCount =
                        view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.itemCount ?: 0
                    // The item count is checked so an empty list is never scrolled. The scroll
                    // also requires the content to ask for it. For example, a re-sort with
                    // isScrollToTop true and 12 rows jumps to row 0, while a refresh with it false
                    // keeps the scroll position.
                    if (itemCount > 0 && it.isScrollToTop) {
                        view?.findViewById<RecyclerView>(R.id.content_recyclerView)?.layoutManager?.scrollToPosition(
                            0
                        )
                    }
                }
            }

            // Each header's end drawable comes from the sorter's header resource ids. A value of 0
            // clears the icon, so a header can show no arrow.
            sorterMethod.observe(viewLifecycleOwner) {
                requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.id, 0)
                requireView().findViewById<TextView>(R.id.quantity_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.quantity, 0)
                requireView().findViewById<TextView>(R.id.index_compilation_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.indexCompilation, 0)
                requireView().findViewById<TextView>(R.id.proportion_textView)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.header.proportion, 0)
            }
        }
    }

    /**
     * Supplies the base class with the button it uses for changing accounts.
     */
    override fun getChangeAccountButton(): View {
        return requireView().findViewById<FloatingActionButton>(R.id.change_account_floatingActionButton)
    }

    /**
     * Supplies the base class with the views that make up the floating menu.
     */
    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton),
            requireView().findViewById<LinearLayout>(R.id.change_account_linearLayout)
        )
    }

    /**
     * All four header frames share one listener, which tells them apart by view id.
     */
    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.quantity_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.index_compilation_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.proportion_frameLayout)
            .setOnClickListener(headerClickListener)
    }

    /**
     * Maps each clicked header to the sorter it controls. The view model decides the next order
     * for that sorter, and an unmatched id does nothing. The listener is created with the
     * fragment, before initHeader attaches it.
     */
    private val headerClickListener = View.OnClickListener {
        when (it.id) {
            com.privovio.chipk.capital.R.id.inventory_stock_frameLayout -> viewModel.nextSorter(sorter = IndustryDistributionSortCompose.Sorter.Id)
            com.privovio.chipk.capital.R.id.index_compilation_frameLayout -> viewModel.nextSorter(sorter = IndustryDistributionSortCompose.Sorter.IndexCompilation)
            com.privovio.chipk.capital.R.id.proportion_frameLayout -> viewModel.nextSorter(sorter = IndustryDistributionSortCompose.Sorter.Proportion)
            com.privovio.chipk.capital.R.id.quantity_frameLayout -> viewModel.nextSorter(sorter = IndustryDistributionSortCompose.Sorter.Quantity)
        }
    }

    /**
     * Sets up appearance once per view: no legend, description, labels or center hole, and no tap
     * highlight. setChartData only supplies data afterwards.
     */
    private fun initChart() {
        requireView().findViewById<PieChart>(R.id.assets_pieChart).setExtraOffsets(10f, 10f, 5f, 10f)
        requireView().findViewById<PieChart>(R.id.assets_pieChart).legend.apply {
            isEnabled = false
        }
        // Only slice sizes are visible, since values are hidden later by setDrawValues(false).
        requireView().findViewById<PieChart>(R.id.assets_pieChart).isUsePercentValues = true

        requireView().findViewById<PieChart>(R.id.assets_pieChart).description.apply {
            isEnabled = false
        }
        requireView().findViewById<PieChart>(R.id.assets_pieChart).setDrawEntryLabels(false)

        requireView().findViewById<PieChart>(R.id.assets_pieChart)
            .setHighlightPerTapEnabled(false)

        requireView().findViewById<PieChart>(R.id.assets_pieChart)
            .run {
                isDrawHoleEnabled = false
            }
    }

    /**
     * Entries and colors are added in the same loop, so slice i always takes the color of
     * chartData[i]. For example, market values 300 and 100 give slices of 75% and 25%.
     */
    private fun setChartData(chartData: List<AssetBoard.ChartData>) {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        for (data in chartData) {
            // The label is blank because entry labels are turned off in initChart.
            entries.add(PieEntry(data.marketValue.toFloat(), ""))
            colors.add(
                ContextCompat.getColor(
                    requireContext(),
                    data.color
                )
            )
        }

        // The "資產" label is not shown on screen because the legend is disabled.
        val dataSet = PieDataSet(entries, "資產")
        dataSet.apply {
            this.colors = colors
            // A zero selection shift keeps slices from moving outward.
            this.selectionShift = 0f
        }

        val pieData = PieData(dataSet).apply {
            setDrawValues(false)
        }

        requireView().findViewById<PieChart>(R.id.assets_pieChart).apply {
            data = pieData
            // Clears any previous highlight so it does not carry over onto the new data.
            // invalidate then redraws the chart.
            highlightValues(null)
            invalidate()
        }
    }

    companion object {
        /**
         * Holds the class's fully qualified name.
         */
        val TAG = IndustryDistributionFragment::class.java.name
    }
}
