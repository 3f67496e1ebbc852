/*
 * Shows a stock's profit figures as a tab strip, a combined chart and a child GridFragment table.
 * User input goes into ProfitViewModel: tab picks, chart value selection, long presses and gesture
 * ends. The view model's single state LiveData is split into slices with map plus
 * distinctUntilChanged, so each render method runs only when its own slice changes. While the user
 * long-presses, a floating pricing panel follows the highlighted x, showing its texts and a time
 * label on the side of the chart away from the point. A stock change arrives through
 * StockStateChangedListener and only forwards the stock id.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import android.os.Bundle
import android.view.MotionEvent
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
import androidx.fragment.app.commit
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import com.privovio.chipk.R
import com.privovio.chipk.screen.grid.GridData
import com.privovio.chipk.screen.grid.GridFragment
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.TableTab
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.selectTabByTag
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setTableChartSharedSetting
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupChartLabel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.setupTabLayout
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import module.WorkingState
import module.charts.addYearLimitLineAndLabel
import module.charts.components.CustomCombinedChart
import module.charts.getYearLimitLineMap
import module.charts.listener.ChartGestureListener
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ProfitFragment : Fragment(R.layout.fragment_profit), StockStateChangedListener {

    /**
     * Resolved on first access. NONE skips locking, so it must only be read on the main thread;
     * every reader here is a lifecycle or view callback.
     */
    private val viewModel: ProfitViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Assigned in onViewCreated. onGridDataChanged would throw if state were observed before that.
     */
    private lateinit var gridFragment: GridFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A fresh GridFragment replaces whatever fragment the container holds each time the view
        // is created, including one restored from saved state.
        gridFragment = GridFragment.newInstance()
        childFragmentManager.commit {
            replace(
                requireView().findViewById<FrameLayout>(R.id.table_profit_container_frameLayout).id,
                gridFragment
            )
        }

        with(requireView().findViewById<TabLayout>(R.id.profit_tabLayout)) {
            // The enum values array is cast to the shared TableTab type so the common tab setup
            // helper can build one tab per ProfitTab.
            setupTabLayout(
                ProfitTab.values() as Array<out TableTab>,
                this
            )

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The tab's tag, not its position, identifies the ProfitTab. A tab without a
                    // ProfitTab tag is ignored and nothing is logged.
                    val profitTab = selectedTab ?: return
                    // The choice comes back as the profitTab state slice; distinctUntilChanged
                    // keeps an unchanged tab from re-running onTabChanged.
                    viewModel.selectTab(profitTab)
                    FlurryModule.logProfitTabSelected(profitTab.title)
                }
            })
        }

        with(requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart)) {
            setTableChartSharedSetting(this)
            setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    // NaN is the "no highlight" marker that updatePricingLayout and
                    // updatePricingTime test with isNaN.
                    viewModel.setHighlightIndex(Float.NaN)
                }

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    e?.let {
                        // The entry's x value is used as the highlight index. A null entry leaves
                        // the view model unchanged.
                        viewModel.setHighlightIndex(e.x)
                    }
                }

            })

            setOnChartGestureListener(object : ChartGestureListener() {
                override fun onLongPressed(me: MotionEvent) {
                    // The view model is notified only when the press lands on an entry, but the
                    // analytics event below is logged either way.
                    getEntryByTouchPoint(me.x, me.y)?.let { entry ->
                        viewModel.startLongPressing(entry.x)
                    }

                    selectedTab?.let {
                        FlurryModule.logProfitPricing(it.title)
                    }
                }

                override fun onGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                    // Every gesture end stops long pressing, which through the longPressing state
                    // hides the pricing panel and clears the highlight.
                    viewModel.stopLongPressing()
                }

                override fun onDoubleTapped(me: MotionEvent) {}

                override fun onFling(
                    me1: MotionEvent,
                    me2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun onGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                }

                override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

                override fun onSingleTapped(me: MotionEvent) {}

                override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {}
            })
        }
    }

    /**
     * Runs after onViewCreated, so gridFragment and the views exist when the first values arrive.
     * Observing with viewLifecycleOwner detaches each observer when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Transformations.map(viewModel.state) {
            it.workingState
        }.distinctUntilChanged()
            .observe(viewLifecycleOwner) {
                onWorkingStateChanged(it)
            }

        Transformations.map(viewModel.state) {
            it.profitTab
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            onTabChanged(it)
        }

        // Paired so a change in either the press flag or the highlight re-renders. The Pair
        // compares both parts with equals.
        Transformations.map(viewModel.state) {
            Pair(it.longPressing, it.highlightingState)
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            onLongPressingChanged(it.first, it.second)
        }

        Transformations.map(viewModel.state) {
            it.gridData
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            onGridDataChanged(it)
        }

        // Chart entries and their year list travel together because the year limit lines are drawn
        // from both.
        Transformations.map(viewModel.state) {
            Pair(it.chartData, it.chartYearData)
        }.distinctUntilChanged().observe(viewLifecycleOwner) {
            onChartDataChanged(it.first, it.second)
        }
    }

    private fun onGridDataChanged(gridData: GridData<*>) {
        gridFragment.setGridData(gridData)
    }

    private fun onChartDataChanged(combinedData: CombinedData, yearData: List<Int>) {
        // When the new data equals what the chart already holds, the axis reset and the year lines
        // are skipped, while visibility is still updated below.
        val currentData =
            requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).data

        if (currentData != combinedData) {
            with(requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart)) {
                // Clears any fixed axis bounds so the x range is recomputed from the new data.
                xAxis.resetAxisMinimum()
                xAxis.resetAxisMaximum()
                data = combinedData
                invalidate()
            }

            // Keys are positions in yearData, not years. A two-year list gives keys 0f and 1f,
            // each mapped to a Calendar set to that year, with its other fields taken from the
            // current time.
            yearData.mapIndexed { index: Int, i: Int ->
                index.toFloat() to Calendar.getInstance().apply { set(Calendar.YEAR, i) }
            }.toMap().let {
                val chart = requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart)
                chart.xAxis.addYearLimitLineAndLabel(
                    combinedData,
                    it.getYearLimitLineMap(true),
                    ContextCompat.getColor(chart.context, R.color.table_chart_grid)
                )
            }

        }

        // An empty data set hides the chart and its labels and shows the no-data text in their
        // place. INVISIBLE keeps their space in the layout.
        if (combinedData.entryCount == 0) {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility = View.INVISIBLE

            requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.profit_no_data_textView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout).visibility = View.VISIBLE

            requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.profit_no_data_textView).visibility = View.INVISIBLE
        }
    }

    private fun onLongPressingChanged(
        isLongPressing: Boolean,
        highlightingState: ProfitViewState.HighlightingState
    ) {
        // The time label and pricing panel appear only during a long press. Inside a press,
        // updatePricingLayout and updatePricingTime can still hide them when nothing is
        // highlighted.
        requireView().findViewById<TextView>(R.id.profit_pricing_time_textView).visibility =
            if (isLongPressing) View.VISIBLE else View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.profit_pricing_constraintLayout).visibility =
            if (isLongPressing) View.VISIBLE else View.GONE

        requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).apply {
            setForceLockParent(isLongPressing)
            // During a long press, dragging moves the highlight; otherwise a drag does not
            // highlight.
            isHighlightPerDragEnabled = isLongPressing
        }

        if (isLongPressing) {
            updateHighlightingState(highlightingState)
        } else {
            // The false argument clears the highlight without calling the selection listener, so
            // no NaN highlight is pushed back into the view model.
            requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart)
                .highlightValue(null, false)
        }
    }

    /**
     * Keeps the tab strip, chart legend, axis formatters and no-data message in step with the tab
     * held in state.
     */
    private fun onTabChanged(profitTab: ProfitTab<*>) {
        requireView().findViewById<TabLayout>(R.id.profit_tabLayout).selectTabByTag(
            profitTab
        )

        setupChartLabel(
            profitTab,
            requireView().findViewById<LinearLayout>(R.id.chart_label_container_linearLayout)
        )
        updateChartValueFormatter(profitTab)

        requireView().findViewById<TextView>(R.id.profit_no_data_textView).text =
            "無${profitTab.title}資料"
    }

    private fun onWorkingStateChanged(workingState: WorkingState) {
        // Only an Error state produces feedback, a short toast. Other working states are ignored.
        if (workingState is module.WorkingState.Error) {
            Toast.makeText(this.context, "取得獲利資料錯誤", Toast.LENGTH_SHORT).show()
        }
    }

    private fun updateChartValueFormatter(profitTab: ProfitTab<*>) {
        profitTab.setLeftAxis(requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).axisLeft)
        profitTab.setRightAxis(requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).axisRight)
    }

    private val selectedTab: ProfitTab<*>?
        get() {
            return requireView().findViewById<TabLayout>(R.id.profit_tabLayout).run {
                getTabAt(
                    selectedTabPosition
                )?.tag as? ProfitTab<*>
            }
        }

    private fun updateHighlightingState(highlightingState: ProfitViewState.HighlightingState) {
        updatePricingLayout(highlightingState)
        updatePricingTime(highlightingState)
    }

    private fun updatePricingLayout(highlightingState: ProfitViewState.HighlightingState) {
        when {
            // A NaN highlightX means no point is highlighted, so the panel is hidden even though
            // the long press continues.
            !highlightingState.highlightX.isNaN() -> {
                updatePricingLayoutText(highlightingState.keyValuePairList)
                updatePricingLayoutPosition(highlightingState.highlightX)
            }

            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.profit_pricing_constraintLayout).visibility = View.GONE
            }
        }
    }

    private fun updatePricingLayoutText(highlightProfit: List<Pair<CharSequence, CharSequence>>) {
        // There are exactly three title/content rows. Row i shows pair i, rows without a pair are
        // hidden, and pairs beyond the third are dropped. A two-pair list fills rows 1 and 2 and
        // hides row 3.
        listOf<Pair<TextView, TextView>>(
            requireView().findViewById<TextView>(R.id.profit_pricing_title1_textView) to requireView().findViewById<TextView>(R.id.profit_pricing_content1_textView),
            requireView().findViewById<TextView>(R.id.profit_pricing_title2_textView) to requireView().findViewById<TextView>(R.id.profit_pricing_content2_textView),
            requireView().findViewById<TextView>(R.id.profit_pricing_title3_textView) to requireView().findViewById<TextView>(R.id.profit_pricing_content3_textView)
        ).forEachIndexed { index, textViewPair ->
            val titleContentPair = highlightProfit.getOrNull(index)
            textViewPair.first.visibility = if (titleContentPair != null) View.VISIBLE else View.GONE
            textViewPair.second.visibility = if (titleContentPair != null) View.VISIBLE else View.GONE

            if (titleContentPair != null) {
                textViewPair.first.text = titleContentPair.first
                textViewPair.second.text = titleContentPair.second
            }
        }
    }

    private fun updatePricingLayoutPosition(highlightX: Float) {
        // isLeft is true when the highlight is in the left half of the visible x range. With
        // lowestVisibleX 10 and visibleXRange 20 the midpoint is 20: x = 15 anchors the panel to
        // the right guideline, and x = 25 anchors it to the left guideline, so the panel sits
        // opposite the point.
        val leftDistance =
            requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).lowestVisibleX
        val isLeft =
            highlightX <= leftDistance + requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart).visibleXRange / 2
        (requireView().findViewById<ConstraintLayout>(R.id.profit_pricing_constraintLayout).parent as? ConstraintLayout)?.let { constraintLayout ->
            ConstraintSet().apply {
                // Cloning copies the parent's current constraints so only the panel's START
                // connection changes when applied.
                clone(constraintLayout)
                if (isLeft) {
                    connect(
                        requireView().findViewById<ConstraintLayout>(R.id.profit_pricing_constraintLayout).id,
                        ConstraintSet.START,
                        requireView().findViewById<Guideline>(R.id.profit_pricing_right_x_guideline).id,
                        ConstraintSet.START
                    )
                } else {
                    connect(
                        requireView().findViewById<ConstraintLayout>(R.id.profit_pricing_constraintLayout).id,
                        ConstraintSet.START,
                        requireView().findViewById<Guideline>(R.id.profit_pricing_left_x_guideline).id,
                        ConstraintSet.START
                    )
                }
            }.applyTo(constraintLayout)
        }
    }

    private fun updatePricingTime(highlightingState: ProfitViewState.HighlightingState) {
        // Same NaN test as updatePricingLayout, so the time label and the panel hide together.
        val hasHighlight: Boolean = !highlightingState.highlightX.isNaN()
        requireView().findViewById<TextView>(R.id.profit_pricing_time_textView).visibility = if(hasHighlight) View.VISIBLE else View.GONE
        if (hasHighlight) {
            requireView().findViewById<TextView>(R.id.profit_pricing_time_textView).apply {
                // The time and date labels both receive the same time string; only the time label
                // is repositioned against the highlight.
                text = highlightingState.time
            }
            requireView().findViewById<TextView>(R.id.profit_pricing_date_textView).apply {
                text = highlightingState.time
            }

            // Moves the time label along the chart to follow the highlighted x.
            updateDateLabelPosition(
                requireView().findViewById<CustomCombinedChart>(R.id.profit_combinedChart),
                highlightingState.highlightX,
                requireView().findViewById<TextView>(R.id.profit_pricing_time_textView),
            )
        }
    }

    private fun setStock(stockId: String) {
        // Changing the stock id is the view model's cue to produce new state for that stock, which
        // arrives through the observers above.
        viewModel.setStockId(stockId)
    }

    /**
     * Only the id is forwarded; stockName is not used.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        setStock(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        // Nothing to do
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProfitFragment {
            return ProfitFragment()
        }
    }
}
