/*
 * Shows the selected account's real-time holdings by market value, with a summary board and pie
 * chart above a sortable list. Each account emitted by rootViewModel is stored on the view model
 * and triggers a refresh, and swipe-to-refresh triggers the same refresh. The view model reports
 * back through LiveData observed here: loading state, errors, the board figures with chart slices,
 * and the sorted list with its header sort icons. A tap on a column header asks the view model for
 * the next sort on that column, and the new list and icons come back through the content observer.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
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
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.sort.MarketValueSorterCompose
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketValueFragment : BaseInventoryFragment(
    R.layout.order_fragment_inventory_realtime_market_value
) {

    companion object {
        val TAG: String = MarketValueFragment::class.java.simpleName
    }

    private val viewModel: MarketValueViewModel by viewModel()
    /**
     * Created lazily because requireContext() throws until the fragment is attached.
     */
    internal val adapter: MarketValueAdapter by lazy { MarketValueAdapter(requireContext()) }

    /**
     * Maps each header FrameLayout id to its sort column, and ids not listed do nothing. The view
     * model decides the order that results from repeated taps.
     */
    private val headerClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.inventory_stock_frameLayout -> viewModel.nextSort(MarketValueSorterCompose.Sorter.Id)
            R.id.quantity_frameLayout -> viewModel.nextSort(MarketValueSorterCompose.Sorter.Quantity)
            R.id.stock_price_frameLayout -> viewModel.nextSort(MarketValueSorterCompose.Sorter.MarketValue)
            R.id.proportion_frameLayout -> viewModel.nextSort(MarketValueSorterCompose.Sorter.Proportion)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //帳戶資料
        rootViewModel.currentAccount.observe(this) {
            viewModel.account = it
            viewModel.refreshInventoryList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A row tap opens single-stock detail with a one-element list holding that row's id and
        // name pair.
        adapter.onItemClick = { _, item ->
            goToSingleStockDetail(listOf(item.id to item.name))
        }
        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            this.adapter = this@MarketValueFragment.adapter
            addDividerItemDecoration(R.drawable.order_shape_inventory_divider)
            // With no item animator, re-sorted lists redraw in place without change animations.
            itemAnimator = null
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).apply {
            setColorSchemeResources(R.color.order_purplish_red)
            setOnRefreshListener {
                viewModel.refreshInventoryList()
            }
        }
        initChart()
        initHeader()
    }

    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.quantity_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.stock_price_frameLayout)
            .setOnClickListener(headerClickListener)
        requireView().findViewById<FrameLayout>(R.id.proportion_frameLayout)
            .setOnClickListener(headerClickListener)
    }

    /**
     * Observers use viewLifecycleOwner, so they detach when the view is destroyed and register
     * again on the next view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.networkError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), R.string.order_network_error, Toast.LENGTH_SHORT)
                .apply { show() }
                .show()
        })
        viewModel.inventoryListError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT)
                .apply { show() }
        })
        // 庫存列表目前的狀態
        viewModel.inventoryListTaskState.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .isRefreshing = it == NetworkState.Loading
        })
        //股票頭上的五張卡
        viewModel.assetBoard.observe(viewLifecycleOwner, Observer {
            // A null market value or profit falls back to the text given by orDefault. The ratio
            // gets two decimals and a percent sign, and its color comes from
            // getRelativeNumberColor on the raw value, null included.
            requireView().findViewById<TextView>(R.id.assets_market_value_value_textView).text =
                it.marketValue?.toNumberFormat().orDefault()
            requireView().findViewById<TextView>(R.id.assets_ratio_value_textView).apply {
                text = "${it.ratio?.toNumberFormat(count = 2).orDefault()}%"
                setTextColor(it.ratio.getRelativeNumberColor())
            }
            requireView().findViewById<TextView>(R.id.assets_stock_number_value_textView).text =
                "${it.quantity}${getString(R.string.stock_tick_number_unit)}"
            requireView().findViewById<TextView>(R.id.assets_profit_value_textView).apply {
                text = "${it.profit?.toNumberFormat().orDefault()}${getString(R.string.order_dollar)}"
                setTextColor(it.profit.getRelativeNumberColor())
            }
            // The pie chart is rebuilt on every board emission.
            setChartData(it.chartData)
        })
        //文字頭底下的內容如股票名稱、幾張、上升多少%等等
        viewModel.content.observe(viewLifecycleOwner, Observer {
            // Each header shows the view model's sort indicator at its end position, and a
            // resource id of 0 leaves that position without a drawable.
            requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    it.headerId,
                    0
                )
            requireView().findViewById<TextView>(R.id.quantity_textView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    it.headerQuantity,
                    0
                )
            requireView().findViewById<TextView>(R.id.stock_price_textView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    it.headerMarketValue,
                    0
                )
            requireView().findViewById<TextView>(R.id.proportion_textView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    it.headerProportion,
                    0
                )

            // The callback runs after the list is applied and scrolls back to the first row so a
            // re-sort starts at the top. It is skipped for an empty list, and view is null-checked
            // because the view may be gone by then.
            adapter.submitList(it.list) {
                if (adapter.itemCount > 0) {
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                        ?.layoutManager
                        ?.scrollToPosition(0)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Logs the market-value tab on every resume, including returns from other screens.
        UserLogger.logRealtimeTab(tab = StockNOSImmediate.Tab.MARKET_VALUE)
    }

    /**
     * Supplies BaseInventoryFragment with the account-switch button from this layout.
     */
    override fun getChangeAccountButton(): View {
        return requireView().findViewById<FloatingActionButton>(R.id.change_account_floatingActionButton)
    }

    /**
     * Supplies BaseInventoryFragment with this layout's menu button and account-switch container.
     */
    override fun getMenu(): List<View> {
        return listOf(
            requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton),
            requireView().findViewById<LinearLayout>(R.id.change_account_linearLayout)
        )
    }

    /**
     * Sets up the chart once per view, before any data arrives. It turns off the legend,
     * description, slice labels, tap highlighting and the center hole, and pads the chart left,
     * top, right and bottom by 10, 10, 5 and 10.
     */
    private fun initChart() {
        requireView().findViewById<PieChart>(R.id.assets_pieChart)
            .setExtraOffsets(10f, 10f, 5f, 10f)
        requireView().findViewById<PieChart>(R.id.assets_pieChart).legend.isEnabled = false //標註
        requireView().findViewById<PieChart>(R.id.assets_pieChart).setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.assets_pieChart).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.assets_pieChart).setDrawEntryLabels(false)
        requireView().findViewById<PieChart>(R.id.assets_pieChart).isHighlightPerTapEnabled = false
        requireView().findViewById<PieChart>(R.id.assets_pieChart).isDrawHoleEnabled = false

    }

    /**
     * Builds one unlabeled slice per entry from its market value, with the color resolved from its
     * resource id. Entries and colors are added in the same pass, so slice i gets color i. For
     * example, values 300 and 100 give slices of three quarters and one quarter.
     */
    private fun setChartData(chartData: List<AssetBoard.ChartData>) {
        val entries: ArrayList<PieEntry> = ArrayList()
        val colors = ArrayList<Int>()

        chartData.forEach {
            val marketValue = it.marketValue
            entries.add(PieEntry(marketValue.toFloat(), ""))
            colors.add(ContextCompat.getColor(requireContext(), it.color))
        }

        // A selection shift of 0 keeps a selected slice from moving out of the pie.
        val dataSet = PieDataSet(entries, "資產").apply {
            this.setColors(colors)
            //解決點擊彈跳
            this.selectionShift = 0f
        }

        val pieData = PieData(dataSet)
        // Values are not drawn on the slices, so the chart shows only colored proportions.
        pieData.setDrawValues(false)

        // Assigning data replaces the previous slices; the following highlight clear and
        // invalidate then redraw the chart without a selected slice.
        requireView().findViewById<PieChart>(R.id.assets_pieChart).data = pieData

        //解決點擊彈跳
        requireView().findViewById<PieChart>(R.id.assets_pieChart).highlightValues(null)
        //更新
        requireView().findViewById<PieChart>(R.id.assets_pieChart).invalidate()
    }
}
