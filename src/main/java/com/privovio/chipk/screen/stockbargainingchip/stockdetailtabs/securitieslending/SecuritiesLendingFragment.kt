/*
 * Shows one stock's securities lending data: a tab row picks the category, a child GridFragment
 * shows the table, and a combined chart plots the series with a long-press popup of values. Tab
 * selection, chart highlight, long press and stock changes all go to the view model. The view
 * model publishes SecuritiesLendingViewState, and onViewStateChanged redraws the screen from that
 * state. Chart data is reset only when the state holds a different data object, so repeated states
 * during a long press only move the highlight and popup. Views are looked up by id on each use
 * through requireView, so these methods must run only while the fragment's view exists.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.securitieslending

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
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
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import module.DATE_FORMATTER_SLASH
import module.WorkingState
import module.charts.addMonthLimitLineAndLabel
import module.charts.components.CustomCombinedChart
import module.charts.listener.ChartGestureListener
import module.charts.renderer.SignColoredYAxisRenderer
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.usecase.securitieslending.SecuritiesLending
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.MotionEvent

/**
 * 證券借券
 */
class SecuritiesLendingFragment : Fragment(R.layout.fragment_securities_lending), StockStateChangedListener {

    /**
     * ViewModel
     */
    private val viewModel by viewModel<SecuritiesLendingViewModel>()

    /**
     * [GridFragment]
     */
    private lateinit var gridFragment: GridFragment

    /**
     * 目前被選擇的 [SecuritiesLendingTab]
     */
    private val selectedTab: SecuritiesLendingTab?
        get() {
            // Reads the selected tab's tag and casts it. The result is null when no tab is
            // selected, because position -1 yields no tab, or when the tag is not a
            // SecuritiesLendingTab.
            val tabLayout =
                requireView().findViewById<TabLayout>(R.id.securities_lending_tabLayout)
            return tabLayout.getTabAt(tabLayout.selectedTabPosition)?.tag as? SecuritiesLendingTab
        }

    /**
     * Only builds views and wires listeners here. Nothing is drawn until the state observer
     * registered in onActivityCreated delivers a state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initAbbBar()

        // init [GridFragment]
        gridFragment = GridFragment.newInstance()
        // A new GridFragment is created on every view creation and replaces whatever the container
        // held, so gridFragment always refers to the one shown. The commit is asynchronous, and
        // the grid gets its data only later from the state.
        childFragmentManager.beginTransaction()
            .replace(
                requireView().findViewById<FrameLayout>(R.id.table_securities_lending_container_frameLayout).id,
                gridFragment
            )
            .commit()

        // init [TabLayout]
        val tabLayout =
            requireView().findViewById<TabLayout>(R.id.securities_lending_tabLayout)
        // Creates one tab for every SecuritiesLendingTab value.
        setupTabLayout(SecuritiesLendingTab.values(), tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Takes the tab from the selectedTab getter instead of the callback's tab
                // parameter, so a tab whose tag is not a SecuritiesLendingTab is ignored. Both the
                // view model update and the analytics event are skipped in that case.
                selectedTab?.let {
                    viewModel.selectTab(it)
                    FlurryModule.logSecuritiesLendingTabSelected(it.title)
                }
            }
        })

        // init [CustomCombinedChart]
        val chart = requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart)
        chart.setTableChartSharedSetting()
        // Forwards the highlighted entry to the view model, or null when the chart reports nothing
        // selected. The view model folds it into the highlighting state.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                viewModel.setHighlightEntry(null)
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                viewModel.setHighlightEntry(e)
            }
        })
        // A long press turns on pricing mode with the entry under the finger. Any gesture end
        // turns it off, so the popup lasts only while the press is held.
        chart.setOnChartGestureListener(object : ChartGestureListener() {
            override fun onLongPressed(me: MotionEvent) {
                viewModel.setLongPressing(true, chart.getEntryByTouchPoint(me.x, me.y))
                selectedTab?.run {
                    FlurryModule.logSecuritiesLendingPricing(this.title)
                }
            }

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Runs for every gesture type, not only long presses, so any release clears
                // pricing mode.
                viewModel.setLongPressing(false)
            }

            // The remaining gestures need no handling. The chart's own scrolling and zooming stay
            // in effect for them.
            override fun onDoubleTapped(me: MotionEvent) {}

            override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}

            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {}

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

            override fun onSingleTapped(me: MotionEvent) {}

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {}
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here with viewLifecycleOwner, after onViewCreated has built the tabs, chart
        // and gridFragment that onViewStateChanged uses. Observation ends with the view's
        // lifecycle.
        viewModel.state.observe(viewLifecycleOwner,
            Observer<SecuritiesLendingViewState> { onViewStateChanged(it) })
    }

    /**
     * 初始化 [AppBarLayout]
     */
    private fun initAbbBar() {
        val appBarLayout =
            requireView().findViewById<AppBarLayout>(R.id.securities_lending_appBarLayout)
        // verticalOffset is 0 when the bar is fully expanded and falls to -height when it is fully
        // collapsed. For example, a 300px bar at offset -300 sums to 0, and the scroll-to-top
        // event is logged.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            if (verticalOffset + layout.height == 0) {
                FlurryModule.logSlideListToTop("資券頁滑到最上方")
            }
        })
    }
    
    /**
     * 監聽　[SecuritiesLendingViewState] 的變動
     */
    private fun onViewStateChanged(viewState: SecuritiesLendingViewState) {

        val tabLayout =
            requireView().findViewById<TabLayout>(R.id.securities_lending_tabLayout)
        // The tab selection, chart label and popup visibility below are applied for every working
        // state. They therefore follow the state even while data is still loading.
        tabLayout.selectTabByTag(viewState.securitiesLendingTab)

        setupChartLabel(
            viewState.securitiesLendingTab,
            requireView().findViewById(R.id.chart_label_container_linearLayout)
        )

        // The time label and the pricing popup are shown only while long pressing.
        // updatePricingLayout and updatePricingTime can hide them again when no record is
        // highlighted.
        requireView().findViewById<TextView>(R.id.securities_lending_pricing_time_textView).let {
            it.visibility = when (viewState.longPressing) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.securities_lending_pricing_constraintLayout).let {
            it.visibility = when (viewState.longPressing) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        // Only Finished touches the grid and the chart. Loading and Pending keep whatever was
        // drawn before.
        when (viewState.workingState) {
            WorkingState.Loading,
            WorkingState.Pending -> {
                // no ops
            }
            WorkingState.Finished -> {

                // A null gridData leaves the grid showing its previous data.
                viewState.gridData?.let { gridData ->
                    gridFragment.setGridData(gridData)
                }

                // Chart 表格
                val combinedChart = requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart)
                // Compares with equals. When the state carries the same data, the axis, limit line
                // and renderer setup is skipped, and only the highlight handling below runs.
                if (combinedChart.data != viewState.combinedData) {
                    // Clears axis limits left over from the previous data set, so the new data is
                    // not clipped to the old range.
                    combinedChart.xAxis.resetAxisMinimum()
                    combinedChart.xAxis.resetAxisMaximum()
                    combinedChart.data = viewState.combinedData
                    combinedChart.invalidate()

                    // Y axes are set up per tab after the new data is in place.
                    updateChartYAxis(viewState.securitiesLendingTab)

                    // Limit lines and labels are rebuilt from the chart's current data, using the
                    // state's data set label to pick the series.
                    combinedChart.xAxis.addMonthLimitLineAndLabel(
                        data = combinedChart.data,
                        dataSetLabel = viewState.dataSetLabel,
                        limitLineColor = ContextCompat.getColor(
                            combinedChart.context,
                            R.color.table_chart_grid
                        )
                    )

                    // The short-selling to margin-trading ratio tab gets the library's plain
                    // renderer. Every other tab gets SignColoredYAxisRenderer.
                    combinedChart.setRendererLeftYAxis(
                        when (viewState.securitiesLendingTab == SecuritiesLendingTab.ShortSellingMarginTradingRatio) {
                            true -> YAxisRenderer(
                                combinedChart.viewPortHandler,
                                combinedChart.axisLeft,
                                combinedChart.getTransformer(combinedChart.axisLeft.axisDependency)
                            )
                            else -> SignColoredYAxisRenderer(
                                combinedChart.viewPortHandler,
                                combinedChart.axisLeft,
                                combinedChart.getTransformer(combinedChart.axisLeft.axisDependency)
                            )
                        }
                    )
                }

                // While long pressing, the parent is locked and dragging is enabled, so a drag
                // moves the highlight instead of scrolling the page.
                combinedChart.setForceLockParent(viewState.longPressing)
                combinedChart.isHighlightPerDragEnabled = viewState.longPressing

                // 清除選取
                if (viewState.longPressing.not()) {
                    // Passes false so the value-selected listener is not called. Otherwise
                    // onNothingSelected would send setHighlightEntry(null) back to the view model.
                    combinedChart.highlightValue(null, false)
                }

                if (viewState.longPressing) {
                    // The popup contents and position are updated only in pricing mode. Outside
                    // it, the visibility code above has already hidden them.
                    updateHighlightingState(viewState.highlightingState)
                }
            }
            is WorkingState.Error -> {
                // The toast is shown each time an Error state is delivered, including a repeated
                // one.
                Toast.makeText(context, "取得資券資料錯誤", Toast.LENGTH_SHORT).show()
            }
        }


        // Applied after the working-state handling, whatever that state is. INVISIBLE keeps the
        // chart's layout space, and the message names the current tab's title.
        if (viewState.isHideChart) {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility =
                View.INVISIBLE
            requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart).visibility =
                View.INVISIBLE

            requireView().findViewById<TextView>(R.id.securities_lending_no_data_textView).text =
                "無${viewState.securitiesLendingTab.title}資料"
            requireView().findViewById<TextView>(R.id.securities_lending_no_data_textView).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility =
                View.VISIBLE
            requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.securities_lending_no_data_textView).visibility =
                View.INVISIBLE
        }
    }

    /**
     * 更新左右兩個 [YAxis]
     */
    private fun updateChartYAxis(securitiesLendingTab: SecuritiesLendingTab) {
        // Lets the tab itself configure both axes, because each tab needs its own ranges and
        // formatting.
        val chart =
            requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart)
        securitiesLendingTab.setLeftAxis(chart.axisLeft)
        securitiesLendingTab.setRightAxis(chart.axisRight)
    }

    /**
     * 更新圖表被選擇的狀態
     *
     * @param highlightingState [SecuritiesLendingViewState.HighlightingState]
     */
    private fun updateHighlightingState(highlightingState: SecuritiesLendingViewState.HighlightingState) {
        // The popup is updated before the time label, and each of the two checks separately
        // whether a record is highlighted.
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState)
    }

    /**
     * 更新長按資訊 [SecuritiesLendingViewState.HighlightingState.highlightSecuritiesLending]
     *
     * @param highlightingState [SecuritiesLendingViewState.HighlightingState]
     */
    private fun updatePricingLayout(highlightingState: SecuritiesLendingViewState.HighlightingState) {
        // Requires both a highlighted record and a real x position. A NaN x or a missing record
        // hides the popup instead.
        if (highlightingState.highlightSecuritiesLending != null && highlightingState.highlightX.isNaN()
                .not()
        ) {
            // Uses the tab read from the TabLayout, not the tab in the view state.
            updatePricingLayoutText(selectedTab, highlightingState.highlightSecuritiesLending)
            updatePricingLayoutPosition(highlightingState.highlightX)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.securities_lending_pricing_constraintLayout).visibility =
                View.GONE
        }
    }

    /**
     * 更新 [TextView] 資訊
     *
     * @param securitiesLendingTab 目前被選擇的 [SecuritiesLendingTab]
     * @param highlightSecuritiesLending 被選擇點的 [SecuritiesLending]
     */
    private fun updatePricingLayoutText(
        securitiesLendingTab: SecuritiesLendingTab?,
        highlightSecuritiesLending: SecuritiesLending
    ) {
        // When no tab is selected, the popup texts keep their previous values.
        securitiesLendingTab?.let { securitiesLendingTab ->
            // time
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_date_textView).text =
                securitiesLendingTab.getPricingTime(highlightSecuritiesLending)
            // title1
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_title1_textView).let {
                // Each title/content pair comes from the tab, so one popup layout can serve every
                // tab. An empty string hides that row.
                setPricingTextView(it, securitiesLendingTab.getPricingTitle1(context, highlightSecuritiesLending))
            }
            // content1
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_content1_textView).let {
                setPricingTextView(it, securitiesLendingTab.getPricingContent1(context, highlightSecuritiesLending))
            }
            // title2
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_title2_textView).let {
                setPricingTextView(it, securitiesLendingTab.getPricingTitle2(context, highlightSecuritiesLending))
            }
            // content2
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_content2_textView).let {
                setPricingTextView(it, securitiesLendingTab.getPricingContent2(context, highlightSecuritiesLending))
            }
            // title3
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_title3_textView).let {
                setPricingTextView(it, securitiesLendingTab.getPricingTitle3(context, highlightSecuritiesLending))
            }
            // content3
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_content3_textView).let {
                setPricingTextView(it, securitiesLendingTab.getPricingContent3(context, highlightSecuritiesLending))
            }
        }
    }

    /**
     * 設定長按資訊 [TextView] 資訊
     *
     * @param textView [TextView]
     * @param text 文字訊息
     */
    private fun setPricingTextView(textView: TextView, text: CharSequence) {
        // Empty text uses GONE rather than INVISIBLE, so unused rows take no space and the popup
        // shrinks.
        textView.visibility = when(text.isNotEmpty()) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        textView.text = text
    }

    /**
     * 更新長按資訊 [ConstraintLayout] 的位置
     *
     * 若[highlightX]<=　[CustomCombinedChart.getLowestVisibleX]+　[CustomCombinedChart.getVisibleXRange]/2　就放在右邊，否則就放在左邊
     *
     * @param highlightX 目前所選擇的　X
     */
    private fun updatePricingLayoutPosition(highlightX: Float) {
        val chart =
            requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart)

        val lowestVisibleX = chart.lowestVisibleX
        // Compares the highlight with the middle of the visible x range. For example,
        // lowestVisibleX 10 and visibleXRange 20 give a midpoint of 20. An x of 15 is in the left
        // half, and an x of 25 is not.
        val isLeftHalf = highlightX <= lowestVisibleX + chart.visibleXRange / 2

        val pricingConstraintLayout =
            requireView().findViewById<ConstraintLayout>(R.id.securities_lending_pricing_constraintLayout)
        (pricingConstraintLayout.parent as? ConstraintLayout)?.let { parentConstraintLayout ->
            val constraintSet = ConstraintSet()
            // Copies the parent's current constraints, so only the popup's START link changes when
            // the set is applied.
            constraintSet.clone(parentConstraintLayout)
            // A highlight in the left half anchors the popup to the right guideline, and one in
            // the right half anchors it to the left guideline. This keeps the popup on the
            // opposite side from the highlighted point.
            if (isLeftHalf) {
                constraintSet.connect(
                    pricingConstraintLayout.id,
                    ConstraintSet.START,
                    requireView().findViewById<Guideline>(R.id.securities_lending_pricing_right_x_guideline).id,
                    ConstraintSet.START
                )
            } else {
                constraintSet.connect(
                    pricingConstraintLayout.id,
                    ConstraintSet.START,
                    requireView().findViewById<Guideline>(R.id.securities_lending_pricing_left_x_guideline).id,
                    ConstraintSet.START
                )
            }
            // Applying the set replaces the parent's constraints. If the popup's parent is not a
            // ConstraintLayout, the popup is not moved.
            constraintSet.applyTo(parentConstraintLayout)
        }
    }

    /**
     * 更新長按資訊 [TextView] 時間資訊
     *
     * @param highlightingState [SecuritiesLendingViewState.HighlightingState]
     */
    private fun updatePricingTime(highlightingState: SecuritiesLendingViewState.HighlightingState) {
        // Uses the same conditions as updatePricingLayout. Without a highlighted record or a real
        // x, the time label is hidden.
        if (highlightingState.highlightX.isNaN()
                .not() && highlightingState.highlightSecuritiesLending != null
        ) {
            val dateTime = highlightingState.highlightSecuritiesLending.date
            val textView =
                requireView().findViewById<TextView>(R.id.securities_lending_pricing_time_textView)
            // Formats the record's date and drops the first five characters of the result.
            textView.text = DATE_FORMATTER_SLASH.format(dateTime.time).substring(5)
            val chart =
                requireView().findViewById<CustomCombinedChart>(R.id.securities_lending_combinedChart)
            // Moves the date label horizontally to follow the highlighted x.
            chart.updateDateLabelPosition(
                highlightingX = highlightingState.highlightX,
                dateLabelTextView = textView
            )
        } else {
            requireView().findViewById<TextView>(R.id.securities_lending_pricing_time_textView).visibility =
                View.GONE
        }
    }

    private fun setStock(stockId: String) {
        // Only the stock id reaches the view model, which loads data for it and publishes new
        // states.
        viewModel.setStockId(stockId)
    }

    override fun onStockChanged(stockId: String, stockName: String) {
        // The stock name is not used by this screen.
        setStock(stockId)
    }

    /**
     * Live quote updates do not affect this screen.
     */
    override fun onInstantDataChanged(instantData: StockInstantData) {
        // no ops
    }

    companion object {

        @JvmStatic
        fun newInstance(): SecuritiesLendingFragment {
            // Takes no arguments. The stock arrives later through onStockChanged.
            return SecuritiesLendingFragment()
        }
    }
}
