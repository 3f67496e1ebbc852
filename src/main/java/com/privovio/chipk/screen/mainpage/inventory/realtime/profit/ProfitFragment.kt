/*
 * Shows the realtime profit tab of an inventory screen: an asset summary with a two-slice pie
 * chart above a sortable list of holdings. When the account in rootViewModel changes, the account
 * is handed to profitViewModel and a refresh is requested. Results come back through LiveData
 * observers that fill the summary text, the chart, the header sort icons and the list. Header taps
 * and pull-to-refresh only send requests to the view model, and all visible changes arrive through
 * those same observers. Observers on the view model are registered in onActivityCreated, after the
 * views are set up in onViewCreated.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.privovio.chipk.screen.mainpage.inventory.common.ExplainDialog
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.data.AssetBoard
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.sort.ProfitSortCompose
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfitFragment : BaseInventoryFragment(R.layout.order_fragment_inventory_realtime_profit) {

    /**
     * Koin's viewModel delegate creates the view model lazily, scoped to this fragment.
     */
    private val profitViewModel: ProfitViewModel by viewModel()

    /**
     * Lazy because requireContext() only works once the fragment is attached. Its first use is in
     * onViewCreated, before the content observer can call submitList.
     */
    private val profitAdapter by lazy {
        ProfitAdapter(requireContext())
    }

    /**
     * Only the explain icon is handled. Clicks from any other view id fall through the when and do
     * nothing.
     */
    private val onClickListener = View.OnClickListener { view ->
        when(view.id) {
            R.id.profit_explain_imageView -> {
                showExplainDialog(ExplainDialog.Type.Profit)
            }
        }
    }

    /**
     * Each header cell maps to one sorter. The view model works out the new order, and the header
     * icons and reordered list return through the content observer.
     */
    private val headerClickListener = View.OnClickListener { view ->
        when(view.id) {
            R.id.inventory_stock_frameLayout -> {
                profitViewModel.nextSorter(ProfitSortCompose.Sorter.Id)
            }
            R.id.ratio_and_profit_frameLayout -> {
                profitViewModel.nextSorter(ProfitSortCompose.Sorter.Profit)
            }
            R.id.stock_price_frameLayout -> {
                profitViewModel.nextSorter(ProfitSortCompose.Sorter.Price)
            }
            R.id.up_and_down_percentage_frameLayout -> {
                profitViewModel.nextSorter(ProfitSortCompose.Sorter.UpAndDown)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment, not the view, as lifecycle owner, because onCreate runs before any
        // view exists. The account is assigned before the refresh is requested, and every emission
        // repeats both steps.
        rootViewModel.currentAccount.observe(this, Observer {
            profitViewModel.account = it
            profitViewModel.refreshInventoryList()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 設定 item 被點擊事件
        profitAdapter.onItemClick = { _, data ->
            goToSingleStockDetail(listOf(data.id to data.name))
        }

        requireView().findViewById<RecyclerView>(R.id.content_recyclerView).apply {
            adapter = profitAdapter
            addDividerItemDecoration(R.drawable.order_shape_inventory_divider)
            // Clearing the animator makes list updates apply without RecyclerView's default item
            // animations.
            itemAnimator = null
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout).apply {
            setColorSchemeResources(R.color.order_purplish_red)
            // This only starts the refresh. The spinner is turned off later by the
            // inventoryListTaskState observer.
            setOnRefreshListener {
                profitViewModel.refreshInventoryList()
            }
        }

        requireView().findViewById<ImageView>(R.id.profit_explain_imageView).apply {
            setOnClickListener(onClickListener)
        }

        initChart()
        initHeader()
    }

    override fun getChangeAccountButton(): View {
        return requireView().findViewById<FloatingActionButton>(R.id.change_account_floatingActionButton)
    }

    override fun getMenu(): List<View> {
        val floatingActionButton =
            requireView().findViewById<FloatingActionButton>(R.id.menu_floatingActionButton)
        val changeAccountLinearLayout =
            requireView().findViewById<LinearLayout>(R.id.change_account_linearLayout)

        return listOf(floatingActionButton, changeAccountLinearLayout)
    }

    private fun initHeader() {
        requireView().findViewById<FrameLayout>(R.id.inventory_stock_frameLayout).apply {
            setOnClickListener(headerClickListener)
        }
        requireView().findViewById<FrameLayout>(R.id.ratio_and_profit_frameLayout).apply {
            setOnClickListener(headerClickListener)
        }
        requireView().findViewById<FrameLayout>(R.id.stock_price_frameLayout).apply {
            setOnClickListener(headerClickListener)
        }
        requireView().findViewById<FrameLayout>(R.id.up_and_down_percentage_frameLayout).apply {
            setOnClickListener(headerClickListener)
        }
    }

    private fun initChart() {
        // Percent mode shows slices as shares of their sum. For example, values 300 and 100
        // display as 75% and 25%. Legend, description, entry labels and the centre hole are all
        // turned off, and the Y animation runs once here at setup.
        requireView().findViewById<PieChart>(R.id.assets_pieChart).apply {
            setExtraOffsets(10f, 10f, 5f, 10f)
            legend.isEnabled = false

            setUsePercentValues(true)  // 幣值轉為百分比
            description.isEnabled = false
            setDrawEntryLabels(false) // 圓餅圖內不顯示當前的名稱
            setHighlightPerTapEnabled(true)

            setDrawHoleEnabled(false)

            animateY(1000, Easing.EaseInOutQuad)
        }
    }

    private fun setChartData(makeProfit: Float, lossProfit: Float) {
        // Entry order fixes the colours: the first entry (makeProfit) gets color_ea272d and the
        // second (lossProfit) gets color_39b54a. The same pair is reused for the value text.
        val color1 = ContextCompat.getColor(requireContext(), R.color.color_ea272d)
        val color2 = ContextCompat.getColor(requireContext(), R.color.color_39b54a)
        val entries = mutableListOf<PieEntry>().apply {
            // Labels are empty because entry labels are not drawn (setDrawEntryLabels(false)).
            this.add(PieEntry(makeProfit, ""))
            this.add(PieEntry(lossProfit, ""))
        }
        val dataSet = PieDataSet(entries, "資產").apply {
            sliceSpace = 1f // 設定每個圓餅塊之間的空白長度
            selectionShift = 6f
            setColors(color1, color2)

            valueLinePart1OffsetPercentage = 60f
            valueLinePart1Length = 0.5f  // 設定線 1 的長度
            valueLinePart2Length = 1f  // 設定線 2 的長度
            // Values are drawn outside the slices on two-part leader lines, sized by the offset
            // and length settings above.
            yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            // This later assignment overrides the 6f set above, so the effective shift is 0 and a
            // tapped slice is not pushed outward.
            selectionShift = 0f
        }
        val data = PieData(dataSet).apply {
            // 資料顯示的型態
            setValueFormatter(PercentFormatter(requireView().findViewById<PieChart>(R.id.assets_pieChart)))
            setValueTextSize(11f)
            setValueTextColors(listOf(color1, color2))
        }
        requireView().findViewById<PieChart>(R.id.assets_pieChart).apply {
            this.data = data
            // Clears any slice left highlighted from earlier data before the new data is drawn.
            highlightValues(null)
            invalidate()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All observers here use viewLifecycleOwner so they detach when the view is destroyed, and
        // each requireView() call inside them finds a live view.
        profitViewModel.networkError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(
                requireActivity(),
                R.string.order_network_error,
                Toast.LENGTH_SHORT
            ).show()
        })

        profitViewModel.inventoryListTaskState.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the state is Loading. Any other state, success or
            // failure, hides it.
            val isRefreshing = it == NetworkState.Loading
            requireView().findViewById<SwipeRefreshLayout>(R.id.content_swipeRefreshLayout)
                .apply {
                    this.isRefreshing = isRefreshing
                }
        })

        profitViewModel.assetBoard.observe(viewLifecycleOwner, Observer<AssetBoard> {
            // 資產訊息
            requireView().findViewById<TextView>(R.id.assets_profit_value_textView).apply {
                val profit = it.profit
                // The colour comes from the value's sign through getRelativeNumberColor, which is
                // called on the nullable value. The text falls back to orDefault() when profit is
                // null.
                setTextColor(profit.getRelativeNumberColor())
                text = profit?.toNumberFormat().orDefault()
            }
            requireView().findViewById<TextView>(R.id.assets_ratio_value_textView).apply {
                val ratio = it.ratio
                // The ratio is formatted to two decimals and given a percent sign, with the same
                // sign-based colouring as profit.
                text = "${ratio?.toNumberFormat(count = 2).orDefault()}%"
                setTextColor(ratio.getRelativeNumberColor())
            }
            requireView().findViewById<TextView>(R.id.assets_market_value_value_textView).apply {
                val marketValue = it.marketValue
                text = "${marketValue?.toNumberFormat().orDefault()}${getString(R.string.order_dollar)}"
            }
            requireView().findViewById<TextView>(R.id.assets_stock_number_value_textView).apply {
                val stockQuantity = it.quantity
                text = "${stockQuantity}${getString(R.string.stock_tick_number_unit)}"
            }

            // The chart gets the profit of the money-making group and of the money-losing group,
            // converted to Float.
            setChartData(it.makeMoneyChartData.profit.toFloat(), it.lossMoneyChartData.profit.toFloat())
        })

        profitViewModel.content.observe(viewLifecycleOwner, Observer {
            // Each header field is a drawable resource id placed at the end of its TextView.
            // Passing 0 there leaves no icon.
            requireView().findViewById<TextView>(R.id.inventory_stock_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.headerId, 0)
            requireView().findViewById<TextView>(R.id.ratio_and_profit_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.headerProfit, 0)
            requireView().findViewById<TextView>(R.id.stock_price_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.headerPrice, 0)
            requireView().findViewById<TextView>(R.id.up_and_down_percentage_textView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, it.headerUpAndDown, 0)

            // The commit callback runs after the diff has been applied, so scrolling to 0 shows
            // the new order from its first row. The scroll is skipped when the list is empty.
            profitAdapter.submitList(it.list) {
                if (profitAdapter.itemCount > 0){
                    // view? is used because the callback can run after the view has been
                    // destroyed, in which case it does nothing.
                    view?.findViewById<RecyclerView>(R.id.content_recyclerView)
                        ?.layoutManager?.scrollToPosition(0)
                }
            }
        })

        profitViewModel.inventoryListError.observe(viewLifecycleOwner, Observer {
            // Shows the error value from the view model directly as the toast text.
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onResume() {
        super.onResume()
        // Logs the PROFIT realtime tab on every resume, including when returning to this screen.
        UserLogger.logRealtimeTab(tab = StockNOSImmediate.Tab.PROFIT)
    }
}
