/*
 * Shows a stock's major-holder and retail-holder distribution as a line chart and a table, driven
 * by a TraderViewModel whose state is observed as LiveData. Control starts at onStockChanged and
 * goes to setStock, which reads this stock's two saved thresholds from SharedPreferences and hands
 * them to the ViewModel in a Bundle. Each emitted TraderViewState goes through onViewStateChanged,
 * which switches between the loading, error and finished layouts, syncs both TabLayouts to the
 * state and rebuilds the chart and table. Tab selections flow back into the ViewModel, push the
 * other TabLayout one step when the major value falls below the retail value, and save both values
 * per stock. Chart long-press and gesture-end callbacks turn highlighting, a marker and a date
 * label on and off.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.table.TableDataAdapter
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import module.WorkingState
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 大戶籌碼分布頁面
 *
 * 使用[viewModel]管理頁面狀態
 */
class TraderFragment : Fragment(), StockStateChangedListener {
    // region 初始化相關
    companion object {
        /**
         * Name of the SharedPreferences file; it is the class's simple name, so every stock's
         * settings share this one file.
         */
        private val SP_KEY by lazy { TraderFragment::class.java.simpleName }

        /**
         * Suffix appended to a stock id to form the key of the saved major-holder value, e.g.
         * stock id "1234" gives the key "1234MAJOR".
         */
        private val SP_KEY_MAJOR_TRADER_HOLDING_NUM by lazy { "MAJOR" }

        /**
         * Suffix for the retail-holder value's key, built the same way, e.g. "1234RETAIL".
         */
        private val SP_KEY_RETAIL_TRADER_HOLDING_NUM by lazy { "RETAIL" }

        @JvmStatic
        fun newInstance() = TraderFragment()
    }

    /**
     * Inflated once and then kept, so onCreateView returns the same hierarchy after view
     * recreation and its tabs, listeners and adapter survive.
     */
    private var rootView: View? = null

    // 使用viewModel
    private val viewModel: TraderViewModel by viewModel()

    // 第一次建立畫面才為true，避免重新初始化畫面
    private var isInitWidget = false

    /**
     * Empty until onStockChanged arrives; saveData writes nothing while it is empty.
     */
    private var stockId: String = ""

    /**
     * Created on first use with an empty list; updateTraderTable fills it later through setItems.
     */
    private val traderAdapter: TableDataAdapter by lazy {
        TableDataAdapter(lifecycleActivity, emptyList())
    }
    //endregion

    //region @Override functions
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the first call inflates; isInitWidget records that the one-time widget setup in
        // onActivityCreated still has to run.
        if (rootView == null) {
            isInitWidget = true

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_trader, container, false)
        }

        return rootView!!
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered again on every onActivityCreated against viewLifecycleOwner, so each observer
        // ends with its view lifecycle; LiveData then delivers the current state at once if one
        // exists.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onViewStateChanged(it)
        })

        // This setup adds tabs, listeners and a decoration that would pile up on the cached
        // rootView, so it runs only after a fresh inflate, and the flag is cleared right after.
        if (isInitWidget) {
            initTabLayoutOnTabSelectedListener()
            initAbbBar()
            initRecyclerView()
        }
        isInitWidget = false
    }

    /**
     * The stock name is not used; only the id drives loading.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {

    }
    //endregion

    //region 根據viewState更新UI
    private fun onViewStateChanged(viewState: TraderViewState) {
        // Each branch sets the same four views (chart, list, no-data text, progress bar) so no
        // stale mix of them is left from the previous state.
        when (viewState.workingState) {
            // 大戶籌碼的loading狀態
            WorkingState.Pending, WorkingState.Loading -> {
                // INVISIBLE rather than GONE keeps the space of the chart and the list, so the
                // layout does not jump when loading ends.
                requireView().findViewById<TraderChart>(R.id.trader_chart)
                    .visibility = View.INVISIBLE

                requireView().findViewById<RecyclerView>(R.id.trader_data_RecyclerView)
                    .visibility = View.INVISIBLE

                requireView().findViewById<TextView>(R.id.trader_no_data_textView)
                    .visibility = View.GONE

                //  根據給viewModel的 WorkingState，決定更新UI狀態
                // 顯示loading進度條
                requireView().findViewById<ProgressBar>(R.id.trader_loading_ProgressBar).visibility =
                    View.VISIBLE
            }

            // 大戶籌碼分布的API打完成後，更新UI
            WorkingState.Finished -> {
                // 更新上方TabLayout選中狀態
                onMajorTraderHoldingNumState(viewState)

                // 更新下方TabLayout選中狀態
                onRetailTraderHoldingNumState(viewState)

                // The progress bar is hidden only after both tab-sync calls have redrawn the chart
                // and the table.
                requireView().findViewById<ProgressBar>(R.id.trader_loading_ProgressBar).visibility =
                    View.GONE
            }

            is WorkingState.Error -> {
                requireView().findViewById<TraderChart>(R.id.trader_chart)
                    .visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.trader_data_RecyclerView)
                    .visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.trader_no_data_textView)
                    .apply {
                        // Reuses the no-data view that also marks an empty table, but fills it
                        // with the server-error text.
                        text = getString(R.string.no_data_textView_server_exp)
                    }
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.trader_loading_ProgressBar)
                    .visibility = View.GONE

                // Logs the state's message and throwable at debug level; nothing is retried here.
                Log.d(
                    "WorkingState.Error",
                    viewState.workingState.whatHappened,
                    viewState.workingState.throwable
                )
            }
        }
    }

    /**
     * 更新上方TabLayout選中狀態
     */
    private fun onMajorTraderHoldingNumState(viewState: TraderViewState) {
        // Compares the state's value with each enum constant's value in turn and selects the tab
        // at a fixed index from 0 to 3, matching the order in which
        // initTabLayoutOnTabSelectedListener added tabs from values(). A value that matches none
        // leaves the selection unchanged. Selecting the tab that is already selected reaches only
        // the empty onTabReselected.
        when {
            viewState.majorTraderHoldingNumState.majorTraderHoldingNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                    .getTabAt(0)
                    ?.select()
                // Logged only while the state's long-press flag is set; the label is the value
                // with a unit suffix appended.
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_400.majorTraderHoldingNum}張")
                }
            }
            viewState.majorTraderHoldingNumState.majorTraderHoldingNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                    .getTabAt(1)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_600.majorTraderHoldingNum}張")
                }
            }
            viewState.majorTraderHoldingNumState.majorTraderHoldingNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                    .getTabAt(2)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_800.majorTraderHoldingNum}張")
                }
            }
            viewState.majorTraderHoldingNumState.majorTraderHoldingNum == MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                    .getTabAt(3)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${MajorTraderHoldingNum.MAJOR_TRADER_HOLDING_NUM_1000.majorTraderHoldingNum}張")
                }
            }
        }

        // Each of the two tab-sync methods ends by redrawing the chart and the table from the same
        // state.
        updateTraderChart(viewState)

        updateTraderTable(viewState)
    }

    /**
     * 更新下方TabLayout選中狀態
     */
    private fun onRetailTraderHoldingNumState(viewState: TraderViewState) {
        when {
            // Same mapping as for the major tabs, applied to the retail value and the retail
            // TabLayout.
            viewState.retailTraderHoldingNumState.retailTraderHoldingNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_100.retailTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                    .getTabAt(0).apply {
                        this?.select()
                    }
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_100.retailTraderHoldingNum}張")
                }
            }
            viewState.retailTraderHoldingNumState.retailTraderHoldingNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_200.retailTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                    .getTabAt(1)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_200.retailTraderHoldingNum}張")
                }
            }
            viewState.retailTraderHoldingNumState.retailTraderHoldingNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400.retailTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                    .getTabAt(2)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_400.retailTraderHoldingNum}張")
                }
            }
            viewState.retailTraderHoldingNumState.retailTraderHoldingNum == RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_600.retailTraderHoldingNum -> {
                requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                    .getTabAt(3)
                    ?.select()
                if (viewState.isLongPressingState) {
                    FlurryModule.logOpenPriceTimeNum("${RetailTraderHoldingNum.RETAIL_TRADER_HOLDING_NUM_600.retailTraderHoldingNum}張")
                }
            }
        }
        updateTraderChart(viewState)
        updateTraderTable(viewState)
    }

    /**
     * 更新圖表
     */
    private fun updateTraderChart(viewState: TraderViewState) {
        // An empty current data set swaps the chart and its legend for a placeholder message;
        // otherwise the chart gets the new state, fresh listeners and data.
        if (viewState.isCurrentChartDataEmpty) {
            requireView().findViewById<LinearLayout>(R.id.trader_line_legend_linear)
                .visibility = View.INVISIBLE
            requireView().findViewById<TraderChart>(R.id.trader_chart)
                .visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.trader_no_chart_data_textView)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.trader_line_legend_linear)
                .visibility = View.VISIBLE

            requireView().findViewById<TraderChart>(R.id.trader_chart)
                .apply {
                    visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.trader_no_chart_data_textView)
                        .visibility = View.INVISIBLE
                    // The chart receives the state before initTraderChart runs, and both happen
                    // before showTraderDataChart sets the data.
                    this.setViewState(viewState)
                    this.initTraderChart()
                    // Replaces any earlier listener; the closure captures this call's viewState,
                    // so dates are read from the same state that drew the chart.
                    this.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                        override fun onNothingSelected() {

                        }

                        // Shows the date label, moves it to the selected x, and then writes the
                        // new date into it.
                        override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                            requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView)
                                .visibility = View.VISIBLE

                            // 移動pricing time Textview
                            if (highlight != null) {
                                updatePricingTimePosition(highlight.x)
                                //更新pricing time Textview 顯示文字
                                val date =
                                    viewState.traderNumListState[TRADER_DATA_NUM - highlight.x.toInt() - 1].date
                                // Shows characters 4-5 and 6-7 of the date joined by a slash, so
                                // the date string must be at least eight characters long.
                                requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView)
                                    .text = String.format(
                                    "%s/%s", date.substring(4, 6), date.substring(6, 8)
                                )
                            }

                        }
                    })
                    this.setOnChartGestureListener(object : OnChartGestureListener {
                        // A long press turns on vertical-only highlight lines on every data set,
                        // locks dragging, lets a drag move the highlight, attaches a marker built
                        // from this state and highlights the point under the finger.
                        override fun onChartLongPressed(me: MotionEvent) {
                            requireView().findViewById<TraderChart>(R.id.trader_chart).apply {
                                (0 until this.lineData.dataSets.size).map {
                                    (this.lineData.dataSets[it] as LineDataSet).apply {
                                        // Highlighting stays disabled outside a long press;
                                        // onChartGestureEnd turns it off again for every set.
                                        setHighlightEnabled(true)
                                        setDrawHorizontalHighlightIndicator(false)
                                        setDrawVerticalHighlightIndicator(true)
                                        highlightLineWidth = 1.0f
                                        highLightColor =
                                            ContextCompat.getColor(
                                                context,
                                                R.color.large_trader_chart_highlight_ffffff
                                            )
                                    }
                                }
                                setIfLockDrag(true)
                                setHighlightPerDragEnabled(true)
                                // 設置MarkerView的相關參數
                                TraderMarkerView(
                                    this@apply.context,
                                    R.layout.markerview_large_trader,
                                    viewState
                                ).apply {
                                    this.chartView = requireView().findViewById(R.id.trader_chart)
                                    // The marker is set here and cleared in onChartGestureEnd, so
                                    // it exists only during a long-press gesture.
                                    marker = this
                                }

                                // highlight觸控點對應的資料點
                                this.highlightValue(
                                    this.getHighlightByTouchPoint(
                                        me.x,
                                        me.y
                                    )
                                )
                            }

                        }

                        override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {

                        }

                        // Undoes the long-press setup when any gesture ends: it hides the date
                        // label, disables highlighting on each data set, unlocks dragging and
                        // removes the marker.
                        override fun onChartGestureEnd(
                            me: MotionEvent,
                            lastPerformedGesture: ChartTouchListener.ChartGesture
                        ) {
                            // ACTION_UP時，移除highlight垂直質
                            requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView)
                                .visibility = View.GONE
                            requireView().findViewById<TraderChart>(R.id.trader_chart)
                                .apply {
                                    (0 until this.lineData.dataSets.size).map {
                                        (this.lineData.dataSets[it] as LineDataSet)
                                            .setHighlightEnabled(false)
                                    }
                                    setIfLockDrag(false)
                                    this.marker = null
                                    setHighlightPerDragEnabled(false)
                                }
                        }

                        override fun onChartFling(
                            me1: MotionEvent,
                            me2: MotionEvent,
                            velocityX: Float,
                            velocityY: Float
                        ) {

                        }

                        override fun onChartDoubleTapped(me: MotionEvent) {

                        }

                        override fun onChartGestureStart(
                            me: MotionEvent,
                            lastPerformedGesture: ChartTouchListener.ChartGesture
                        ) {

                        }

                        override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {

                        }

                        override fun onChartSingleTapped(me: MotionEvent) {

                        }

                    })
                }
            showTraderDataChart(viewState)
        }
    }

    /**
     * 更新圖表資料
     */
    private fun showTraderDataChart(viewState: TraderViewState) {
        // 更新圖表
        val traderLineDataSet = TraderLineDataSet(viewState).getTraderLineDataSet()
        // LineData is built from the first set and the rest are appended, so the list needs at
        // least one set; invalidate then redraws with the new data.
        requireView().findViewById<TraderChart>(R.id.trader_chart).apply {
            data = LineData(traderLineDataSet[0] as ILineDataSet)
            for (index in 1 until traderLineDataSet.size) {
                lineData.addDataSet(traderLineDataSet[index] as ILineDataSet)
            }
            invalidate()
        }
    }

    /**
     * 更新DataTable
     */
    private fun updateTraderTable(viewState: TraderViewState) {
        // Uses the same empty check as the chart, so the table and the chart are hidden together.
        if (viewState.isCurrentChartDataEmpty) {
            requireView().findViewById<RecyclerView>(R.id.trader_data_RecyclerView)
                .visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.trader_no_data_textView)
                .visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.trader_data_RecyclerView)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.trader_no_data_textView)
                .visibility = View.INVISIBLE

            // notifyDataSetChanged rebinds every row, because setItems gives no per-item change
            // information.
            traderAdapter.setItems(viewState.traderNumListState)
            traderAdapter.notifyDataSetChanged()
        }

    }
    //endregion

    /**
     * 更新上方、下方TabLayout選中狀態時，更新圖表及列表
     */
    private fun initTabLayoutOnTabSelectedListener() {
        // The tabs start enabled only if the state is already Finished when setup runs; the
        // listeners below also ignore selections until then.
        requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout).apply {
            //對任何的按鈕點擊，都先disable，確認由api回來的資料後解除disable
            isEnabled = viewModel.state.value?.workingState == WorkingState.Finished
        }

        requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout).apply {
            //對任何的按鈕點擊，都先disable，確認由api回來的資料後解除disable
            isEnabled = viewModel.state.value?.workingState == WorkingState.Finished
        }

        //初始化適量大戶的TabLayoutOnTabSelectedListener
        for (index in MajorTraderHoldingNum.values().indices) {
            // Tabs are added in enum order with setSelected false, so adding them fires no
            // selection event; the tab text is the number that the listeners parse back with
            // toInt.
            requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                .addTab(
                    requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                        .newTab()
                        .setText(MajorTraderHoldingNum.values()[index].majorTraderHoldingNum.toString()),
                    index,
                    false
                )
        }

        requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Selections that arrive before the state is Finished are ignored, including
                    // programmatic ones. Otherwise the ViewModel gets the parsed tab number, and
                    // afterwards both values are saved from whatever the state holds at that
                    // point.
                    if (viewModel.state.value?.workingState == WorkingState.Finished) {
                        // 更新適量大戶狀態
                        viewModel.setMajorTraderHoldingNumState(tab.text.toString().toInt())

                        // 處理上方TabLayout選中狀態比下方TabLayout還小的彈回機制
                        if (tab.text.toString()
                                .toInt() < requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                                .getTabAt(
                                    requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout).selectedTabPosition
                                )?.text?.toString()?.toInt() ?: tab.text.toString().toInt()
                        ) {
                            // Reached when the new major value is below the retail tab's selected
                            // value: the retail tab moves one position left. For example, if major
                            // picks a tab reading 2 while retail shows 3, retail steps back to the
                            // tab before it. Elvis binds tighter than <, so with no retail
                            // selection the value is compared with itself and nothing moves. The
                            // programmatic selection fires the retail listener, which then updates
                            // the ViewModel and saves in its turn.
                            requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                                .selectTab(
                                    requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                                        .getTabAt(
                                            requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout).selectedTabPosition - 1
                                        )
                                )
                        }

                        // 儲存上方、下方TabLayout選中的資料至SharedPreferences
                        saveData(viewModel.state.value!!)
                    }
                }
            })

        //初始化散戶的TabLayoutOnTabSelectedListener
        for (index in RetailTraderHoldingNum.values().indices) {
            requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                .addTab(
                    requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                        .newTab()
                        .setText(RetailTraderHoldingNum.values()[index].retailTraderHoldingNum.toString()),
                    index,
                    false
                )
        }

        requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Same gate as the major listener: the ViewModel gets the retail number, and
                    // both values are saved afterwards.
                    if (viewModel.state.value?.workingState == WorkingState.Finished) {
                        // 更新散戶狀態
                        viewModel.setRetailTraderHoldingNumState(tab.text.toString().toInt())

                        // 處理下方TabLayout選中狀態比上方TabLayout還大的彈回機制
                        if (tab.text.toString()
                                .toInt() > requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                                .getTabAt(
                                    requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout).selectedTabPosition
                                )?.text?.toString()?.toInt() ?: tab.text.toString().toInt()
                        ) {
                            // Reached when the new retail value exceeds the major tab's selected
                            // value: the major tab moves one position right, and its listener then
                            // checks retail again against the new major value. With no major
                            // selection, the Elvis fallback compares the value with itself, so
                            // nothing moves.
                            requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                                .selectTab(
                                    requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                                        .getTabAt(
                                            requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout).selectedTabPosition + 1
                                        )
                                )
                        }

                        // 儲存上方、下方TabLayout選中的資料至SharedPreferences
                        saveData(viewModel.state.value!!)
                    }
                }
            })

        // The TabLayout's first child is the strip holding one view per tab, so index here equals
        // the tab index. Each click logs that tab's text inside fixed wording, and only tabs
        // present at this moment get a listener.
        val largeHolderTabLayoutChild =
            requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout).getChildAt(0) as LinearLayout
        for (index in 0 until largeHolderTabLayoutChild.childCount) {
            largeHolderTabLayoutChild.getChildAt(index).setOnClickListener {
                FlurryModule.logChooseStockNum(
                    "查看" + requireView().findViewById<TabLayout>(R.id.major_trader_num_tabLayout)
                        .getTabAt(index)?.text + "張以上大戶"
                )
            }
        }
        // Same click logging for the retail tabs, with their own wording.
        val smallHolderTabLayoutChild =
            requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout).getChildAt(0) as LinearLayout
        for (index in 0 until smallHolderTabLayoutChild.childCount) {
            smallHolderTabLayoutChild.getChildAt(index).setOnClickListener {
                FlurryModule.logChooseStockNum(
                    "查看" + requireView().findViewById<TabLayout>(R.id.retail_trader_num_tabLayout)
                        .getTabAt(index)?.text + "張以下散戶"
                )
            }
        }

    }

    /**
     * 依highlight的X值，更新pricing time Textview位置
     */
    private fun updatePricingTimePosition(highlightingX: Float) {
        // 根據highlightingX，確認在圖上的X, Y位置
        val pixels = requireView().findViewById<TraderChart>(R.id.trader_chart)
            .getPixelForValues(
                highlightingX,
                Float.NaN,
                YAxis.AxisDependency.LEFT
            )

        // 拿textView所佔空間
        val pricingTimeTextViewWidth =
            requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).paint.measureText(
                requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).text.toString()
            )

        // 設定textView X軸起始位置
        if (highlightingX in (requireView().findViewById<TraderChart>(R.id.trader_chart).lowestVisibleX - .1f)..(requireView().findViewById<TraderChart>(
                R.id.trader_chart
            ).highestVisibleX + .1f)
        ) {
            // Runs only when the highlight x lies within the visible x range widened by 0.1 on
            // each side; otherwise the label keeps its last position. The label is centred on the
            // highlight's pixel x and shifted left by its start padding.
            val textViewXPosition =
                (pixels.x - pricingTimeTextViewWidth / 2 - requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).paddingStart).toFloat()
            val rightLegendLimit =
                (pixels.x + (pricingTimeTextViewWidth / 2) + requireView().findViewById<TextView>(
                    R.id.trader_chart_pricing_time_textView
                ).paddingEnd).toFloat()

            // Clamps the label inside the chart, checking the right edge first. Example: chart x
            // 0, width 1000, text width 80, padding 10 on each side. Pixel 500 gives x 450. Pixel
            // 980 gives a right limit of 1030, which is over 1000, so x = 1000 - 100 = 900. Pixel
            // 20 gives -30, which is below 0, so x = 0.
            when {
                rightLegendLimit > (requireView().findViewById<TraderChart>(R.id.trader_chart).x + requireView().findViewById<TraderChart>(
                    R.id.trader_chart
                ).width) -> requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView)
                    .x = requireView().findViewById<TraderChart>(R.id.trader_chart).x +
                        requireView().findViewById<TraderChart>(R.id.trader_chart).width -
                        (pricingTimeTextViewWidth +
                        requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).paddingStart +
                        requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).paddingEnd)

                textViewXPosition < requireView().findViewById<TraderChart>(R.id.trader_chart).x -> requireView().findViewById<TextView>(
                    R.id.trader_chart_pricing_time_textView
                ).x = requireView().findViewById<TraderChart>(R.id.trader_chart).x

                else -> requireView().findViewById<TextView>(R.id.trader_chart_pricing_time_textView).x =
                    textViewXPosition
            }
        }
    }

    /**
     * 儲存使用者經由上方、下方TabLayout設定的持股張數
     */
    private fun saveData(traderViewState: TraderViewState) {
        // Writes nothing before a stock is set or when no activity is attached. Both values go
        // through one editor, and apply() commits them asynchronously under the stock id plus each
        // suffix.
        if (stockId.isNotEmpty()) {
            val sharedPreferences = lifecycleActivity?.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
            sharedPreferences
                ?.edit()
                ?.putInt(
                    stockId + SP_KEY_MAJOR_TRADER_HOLDING_NUM,
                    traderViewState.majorTraderHoldingNumState.majorTraderHoldingNum
                )
                ?.putInt(
                    stockId + SP_KEY_RETAIL_TRADER_HOLDING_NUM,
                    traderViewState.retailTraderHoldingNumState.retailTraderHoldingNum
                )
                ?.apply()
        }
    }

    /**
     * 設定目標股票及載入先前儲存的適量、散戶持股張數設定
     */
    private fun setStock(stockId: String) {
        // With no attached activity nothing happens, not even the stockId update. Saved values for
        // this stock, or the defaults when none exist, go to the ViewModel in a Bundle under fixed
        // keys.
        lifecycleActivity?.let {
            this.stockId = stockId

            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_STOCK_ID", stockId)
            bundle.putInt(
                "BUNDLE_KEY_MAJOR_TRADER_HOLDING_NUM",
                it.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
                    .getInt(
                        stockId + SP_KEY_MAJOR_TRADER_HOLDING_NUM,
                        MAJOR_TRADER_HOLDING_NUM_DEFAULT
                    )
            )
            bundle.putInt(
                "BUNDLE_KEY_RETAIL_TRADER_HOLDING_NUM",
                it.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
                    .getInt(
                        stockId + SP_KEY_RETAIL_TRADER_HOLDING_NUM,
                        RETAIL_TRADER_HOLDING_NUM_DEFAULT
                    )
            )
            // The ViewModel receives the stock and both thresholds only through this Bundle; the
            // fragment then reacts through the observed state.
            viewModel.setData(bundle)
        }
    }

    private fun initAbbBar() {
        requireView().findViewById<AppBarLayout>(R.id.trader_appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset + appBarLayout.height == 0)
                    // verticalOffset is 0 when the bar is expanded and reaches -height when it is
                    // fully collapsed, e.g. height 300 with offset -300; only that case is logged.
                    FlurryModule.logSlideListToTop("大戶頁滑到最上方")
            })

    }

    private fun initRecyclerView() {
        val layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.trader_data_RecyclerView).apply {
            setLayoutManager(layoutManager)
            val dividerItemDecoration = DividerItemDecoration(
                this@TraderFragment.context,
                layoutManager.orientation
            )

            // When the context is null or the drawable cannot be loaded, the decoration keeps its
            // default divider.
            val sectionDivider: Drawable? =
                this@TraderFragment.context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.grid_divider
                    )
                }

            sectionDivider?.let {
                dividerItemDecoration.setDrawable(it)
            }

            // Prevents stacking a second divider on a RecyclerView that already has one.
            if (this.itemDecorationCount == 0) {
                this.addItemDecoration(dividerItemDecoration)
            }

            adapter = traderAdapter
        }
    }
}
