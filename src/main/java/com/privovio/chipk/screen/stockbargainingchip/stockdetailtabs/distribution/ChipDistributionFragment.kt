/*
 * Shows a stock's chip distribution: a tab row, a combined chart, a list of holder groups and a
 * horizontal percentage bar. Taps, toggles, tab switches, chart gestures and stock changes all go
 * to ChipDistributionViewModel. Its state LiveData comes back through onViewStateChanged, which is
 * the only place the views are filled in. The chart's scroll position, axis limits and limit lines
 * are rebuilt only when the chart data object changes. Highlight, drag and the date label are
 * refreshed on every Finished state.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import java.text.ParseException
import java.util.Calendar
import kotlin.math.ceil
import module.DATE_FORMATTER_SLASH
import module.INTEGER_FORMATTER_THOUSAND_GROUPING
import module.TimeUtils
import module.WorkingState
import module.charts.distribution.ShareHolder
import module.charts.formatter.MonthXAxisValueFormatter
import module.charts.components.CustomCombinedChart
import module.charts.fixChartMemoryLeaks
import module.charts.highlightXByLabel
import module.charts.updateDateLabelPosition
import module.chipk.FlurryModule
import module.findGcd
import module.gcd
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives stock changes as a StockStateChangedListener and passes only the stock id to the view
 * model. The view model owns all screen state; this fragment keeps only the adapter reference and
 * the one-shot scroll flag.
 */
class ChipDistributionFragment : Fragment(R.layout.fragment_chip_distribution),
    StockStateChangedListener {

    companion object {
        /**
         * Computed on first use and used only as the log tag for error states and date parse
         * failures.
         */
        private val TAG: String by lazy { ChipDistributionFragment::class.java.simpleName }

        @JvmStatic
        fun newInstance() = ChipDistributionFragment()

        /**
         * Spacing in left-axis units between the horizontal limit lines of the chip distribution
         * chart. For example, an axis maximum of 67 gets lines at 20, 40 and 60.
         */
        private const val AXIS_LEFT_GAP = 20f
    }

    /**
     * Assigned in onViewCreated. State observation starts in onActivityCreated, which runs after
     * onViewCreated, so the adapter exists before onViewStateChanged first uses it.
     */
    private lateinit var distributionItemAdapter: DistributionItemAdapter

    private val viewModel by viewModel<ChipDistributionViewModel>()

    /**
     * One-shot flag: only the first data swap scrolls the chart to its right end, and later swaps
     * keep the user's scroll position. Nothing in this class sets it back to true.
     */
    private var adjustScrollPosition = true

    /**
     * Only wires listeners, the adapter, chart defaults and tabs. No data is drawn here; that
     * waits for the first state emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.refresh_button_textView).setOnClickListener {
            viewModel.reload()
        }
        // Setting isChecked from onViewStateChanged also fires this listener when the value
        // differs, so the view model receives its own value back. The analytics event is logged
        // only when the toggle turns on.
        requireView().findViewById<ToggleButton>(R.id.highlight_toggleButton)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.setHighlighting(isChecked)

                if (isChecked) {
                    FlurryModule.logEnableChipDistributionPricing(getSelectedTab())
                }
            }
        requireView().findViewById<TextView>(R.id.share_holder_info_textView)
            .setOnClickListener {
                showShareHolderInfoDialog()
            }

        val distributionItemRecyclerView = requireView().findViewById<RecyclerView>(R.id.distribution_item_recyclerView)
        distributionItemRecyclerView.addDividerItemDecoration(R.drawable.share_holding_state_divider)

        distributionItemAdapter = DistributionItemAdapter().also {
            distributionItemRecyclerView.adapter = it
        }

        requireView().findViewById<FrameLayout>(R.id.chart_mode_switch_frameLayout).setOnClickListener {
            viewModel.switchChartMode()
        }

        // Starts with drag, tap highlight, scaling and double-tap zoom all off. onViewStateChanged
        // later switches drag and highlight on or off from the highlighting and long-press flags.
        requireView().findViewById<CustomCombinedChart>(R.id.chip_distribution_combinedChart).apply {
            minOffset = 0f
            extraTopOffset = 6f
            extraBottomOffset = 2f
            extraRightOffset = 8f
            setDrawBorders(true)
            setBorderWidth(1f)
            isDragXEnabled = false
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)
            setScaleEnabled(false)
            setNoDataText("")
            setMaxVisibleValueCount(100_000)
            description.apply {
                isEnabled = false
            }
            legend.apply {
                isEnabled = false
            }
            axisRight.apply {
                isEnabled = false
            }
            axisLeft.apply {
                // The lower bound is fixed at 0. addAxisLeftLimitLineAndApplyLabelCount sets the
                // matching upper bound each time the data changes.
                axisMinimum = 0f
                textColor = Color.WHITE
                textSize = 12f
            }
            xAxis.apply {
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textColor = Color.WHITE
                textSize = 12f
            }

            // Selecting or clearing a value on the chart goes straight to the view model, which
            // decides the highlighted entry.
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry, h: Highlight) {
                    viewModel.setHighlightEntry(entry)
                }

                override fun onNothingSelected() {
                    viewModel.setHighlightEntry(null)
                }
            })

            // The two flags are scoped to one gesture. A long press counts only if a gesture has
            // started and no translate has happened since it began, so a drag that pauses does not
            // start highlighting.
            onChartGestureListener = object : OnChartGestureListener {
                private var isGestureStart = false
                private var isChartScrolling = false

                override fun onChartGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture
                ) {
                    isGestureStart = true
                    isChartScrolling = false
                }

                override fun onChartGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture?
                ) {
                    isGestureStart = false
                    viewModel.setLongPressing(false)
                }

                override fun onChartSingleTapped(me: MotionEvent) {
                }

                override fun onChartDoubleTapped(me: MotionEvent) {
                }

                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                }

                // Any translate marks the gesture as a scroll. The date label under the chart is
                // then moved to follow the highlighted x.
                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                    isChartScrolling = true

                    // Exact float comparison with the axis bounds. When the chart already sits at
                    // an edge and the drag pushes further past it, the label is left where it is.
                    val isHighestXVisible = highestVisibleX == xAxis.mAxisMaximum
                    val isLowestXVisible = lowestVisibleX == xAxis.mAxisMinimum
                    val isHighestX = (isHighestXVisible && dX < 0)
                    val isLowestX = (isLowestXVisible && dX > 0)
                    if (isHighestX || isLowestX) return

                    updateDateLabelPosition(
                        this@apply,
                        viewModel.currentState.highlightingState.highlightingX,
                        requireView().findViewById(R.id.distribution_pricing_time_textView)
                    )
                }

                // Passes the entry under the finger, found with the chart library's touch-point
                // lookup, so the highlight starts where the user pressed.
                override fun onChartLongPressed(me: MotionEvent) {
                    if (isGestureStart && !isChartScrolling) {
                        FlurryModule.logEnableChipDistributionPricing(getSelectedTab())
                        viewModel.setLongPressing(isLongPressing = true, entry = getEntryByTouchPoint(me.x, me.y))
                    }
                }

                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }
            }
        }

        // Each tab keeps its DistributionTab in tag. getSelectedTab and setSelectedTab later match
        // tabs through that tag rather than by position.
        DistributionTab.getAvailableTabs().onEach { distributionTab ->
            requireView().findViewById<TabLayout>(R.id.distribution_tabLayout)
                .newTab()
                .also { tab ->
                    tab.text = distributionTab.tabName
                    tab.tag = distributionTab
                    requireView().findViewById<TabLayout>(R.id.distribution_tabLayout).addTab(tab)
                }
        }
        // Added after the tabs exist. TabLayout's automatic selection of the first added tab
        // therefore does not reach the view model or analytics.
        requireView().findViewById<TabLayout>(R.id.distribution_tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab) {

            }

            // Tabs whose tag is not a DistributionTab are ignored. Reselecting the current tab
            // does nothing, because onTabReselected is empty.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? DistributionTab)?.let { selectedTab ->
                    FlurryModule.logSwitchChipDistributionTab(selectedTab)
                    viewModel.setSelectedTab(distributionTab = selectedTab)
                }
            }
        })
    }

    /**
     * Runs fixChartMemoryLeaks after the view is torn down, once super.onDestroyView has finished.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fixChartMemoryLeaks()
    }

    /**
     * Returns null when the TabLayout has no selection, since getTabAt(-1) yields null, or when
     * the tag is not a DistributionTab. The result is used only for analytics.
     */
    @CheckResult
    private fun getSelectedTab(): DistributionTab? {
        val selectedTabLayout = requireView().findViewById<TabLayout>(R.id.distribution_tabLayout)
        val selectedFilterTab: TabLayout.Tab? = selectedTabLayout
            .getTabAt(selectedTabLayout.selectedTabPosition)
        return selectedFilterTab?.tag as? DistributionTab
    }

    /**
     * Does nothing once the fragment is detached, because context is then null. The dialog text
     * explains that director holdings can overlap other groups, so the ratios can add up to more
     * than 100%.
     */
    private fun showShareHolderInfoDialog() {
        context?.let { context ->
            FlurryModule.logClickChipDistributionInfo(getSelectedTab())

            AlertDialog.Builder(context)
                .setPositiveButton(R.string.i_know, null)
                .setTitle("「占股本張數比」加總超過100%?")
                .setMessage("因為董監持股身分可能和外資或投信重疊，故股本比例總和有可能超過100%。因此「其他」類別的計算，排除董監，僅計算股本（張數）扣除三大法人及融資融券後呈現的結果。")
                .show()
        }
    }

    /**
     * Observes with viewLifecycleOwner so the observer ends with the view. onViewStateChanged
     * calls requireView, which would throw if the observer outlived the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) {
            onViewStateChanged(it)
        }
    }

    /**
     * Swaps the error layout and the content on every emission. Then it syncs the tab UI, whatever
     * the working state, before the state-specific rendering.
     */
    private fun onViewStateChanged(viewState: ChipDistributionViewState) {
        requireView().findViewById<View>(R.id.error_layout).isVisible = viewState.workingState is WorkingState.Error
        requireView().findViewById<ConstraintLayout>(R.id.distribution_constraintLayout).isVisible = viewState.workingState !is WorkingState.Error

        // Runs before the chart work below, so the grid color, border and limit-line layering
        // already match the tab when the lines are rebuilt.
        setSelectedTab(viewState.selectedTab)

        when (viewState.workingState) {
            WorkingState.Pending -> {
                // no action
            }
            WorkingState.Finished -> {
                // update highlight toggle
                requireView().findViewById<ToggleButton>(R.id.highlight_toggleButton).isChecked = viewState.isHighlighting

                // update total share text view
                requireView().findViewById<TextView>(R.id.total_share_textView)
                    .text = INTEGER_FORMATTER_THOUSAND_GROUPING.format(viewState.highlightingState.totalShare)

                // update item list
                distributionItemAdapter.submitList(viewState.distributionItems)

                // update chart
                val chart = requireView().findViewById<CustomCombinedChart>(R.id.chip_distribution_combinedChart)
                // An empty label is passed when there is no highlighted holder.
                val highlightLabel = viewState.highlightingState.highlightShareHolder?.label ?: ""
                // Compares by equality, so emissions that change only the highlight, long press or
                // toggle skip resetting the visible range, scroll and limit lines.
                if (chart.data != viewState.chartSet?.combinedData) {
                    chart.data = viewState.chartSet?.combinedData
                    chart.invalidate()

                    // Fixes the window at 60 x units. Scaling is disabled, so the user cannot
                    // change this width.
                    chart.setVisibleXRange(60f, 60f)
                    if (adjustScrollPosition) {
                        // Float.MAX_VALUE asks the chart to scroll as far right as it can, which
                        // shows the newest entries, and only on the first data swap.
                        chart.moveViewToX(Float.MAX_VALUE)
                        adjustScrollPosition = false
                    }

                    val gridColor = getGridColor(viewState.selectedTab)
                    // Old month lines are removed first. Otherwise each data swap would stack
                    // another set on top.
                    chart.xAxis.removeAllLimitLines()
                    addTimeLimitLineAndApplyLabelFormat(
                        chart = chart,
                        shareHolder = viewState.highlightingState.highlightShareHolder,
                        gridColor = gridColor
                    )
                    chart.axisLeft.removeAllLimitLines()
                    addAxisLeftLimitLineAndApplyLabelCount(
                        chart = chart,
                        gridColor = gridColor,
                        isDistributionChart = viewState.selectedTab is DistributionTab.ChipDistribution
                    )
                    // Skips the tab-specific label formatting when the new combined data is null.
                    @Suppress("SENSELESS_COMPARISON")
                    if (chart.data != null) {
                        updateAxisFormatter(viewState.selectedTab)
                    }
                }
                // While long-pressing, dragging moves the highlight instead of scrolling, and
                // isLongPressing is forwarded to setForceLockParent. Outside a long press,
                // scrolling by drag is allowed only while highlighting is on.
                chart.isDragXEnabled = if (viewState.isLongPressing) false else viewState.isHighlighting
                chart.isHighlightPerDragEnabled = viewState.isLongPressing
                chart.setForceLockParent(viewState.isLongPressing)
                if (viewState.isHighlighting) {
                    chart.highlightXByLabel(
                        highlightedX = viewState.highlightingState.highlightingX,
                        label = highlightLabel
                    )
                } else {
                    // Passing false clears the highlight without calling onNothingSelected. This
                    // avoids sending setHighlightEntry(null) back to the view model.
                    chart.highlightValue(null, false)
                }
                chart.isHighlightPerTapEnabled = viewState.isHighlighting

                // update date label
                val pricingTimeLabel = viewState.highlightingState.date.toDisplayDateText()
                requireView().findViewById<TextView>(R.id.highlight_date_textView)
                    .text = pricingTimeLabel

                // update date label under chart
                requireView().findViewById<TextView>(R.id.distribution_pricing_time_textView)
                    .apply {
                        visibility = if (viewState.isHighlighting) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // Drops the first five characters, so the placeholder "----/--/--" becomes
                        // "--/--". The text must therefore be at least five characters long.
                        text = pricingTimeLabel.substring(5)
                    }
                // The label is positioned only while it is visible. Its x comes from the same
                // highlightingX used for the chart highlight.
                if (viewState.isHighlighting) {
                    updateDateLabelPosition(
                        requireView().findViewById(R.id.chip_distribution_combinedChart),
                        viewState.highlightingState.highlightingX,
                        requireView().findViewById(R.id.distribution_pricing_time_textView)
                    )
                }

                // update bar view
                setDistributionBar(
                    state = viewState.highlightingState.distributionState,
                    autoTransition = !viewState.isLongPressing
                )
            }
            is WorkingState.Error -> {
                // Only logs the error. Showing the error layout is already handled at the top of
                // this method.
                Log.e(TAG, viewState.workingState.whatHappened)
            }
            // Clears the total and the list and redraws the bar from the current state. The chart
            // keeps its old data until a Finished state brings new data.
            WorkingState.Loading -> {
                requireView().findViewById<TextView>(R.id.total_share_textView)
                    .text = "-"
                setDistributionBar(
                    state = viewState.highlightingState.distributionState,
                    autoTransition = !viewState.isLongPressing
                )
                distributionItemAdapter.submitList(null)
            }
        }
    }

    /**
     * @param selectedTab should be non-null
     */
    @CheckResult
    @ColorInt
    private fun getGridColor(selectedTab: DistributionTab): Int {
        // A stacked chip distribution chart uses its own grid color; every other tab uses the
        // table border color. When detached, 0 is returned, which as a color int is fully
        // transparent.
        return context?.let {
            val isStacked = selectedTab is DistributionTab.ChipDistribution && selectedTab.isStacked
            if (isStacked) {
                ContextCompat.getColor(it, R.color.distribution_chart_grid)
            } else {
                ContextCompat.getColor(it, R.color.table_chart_boarders)
            }
        } ?: 0
    }

    /**
     * The tab configures its own left-axis formatting through setLeftAxis; this method only finds
     * the chart axis to pass in.
     */
    private fun updateAxisFormatter(distributionTab: DistributionTab) {
        val chart = requireView().findViewById<CustomCombinedChart>(R.id.chip_distribution_combinedChart)
        chart.axisLeft.also { leftAxis ->
            distributionTab.setLeftAxis(leftAxis)
        }
    }

    /**
     * Selects the tab whose tag equals selectedTab. A change of selection fires onTabSelected,
     * which logs and sends the tab back to the view model.
     */
    private fun setSelectedTab(selectedTab: DistributionTab) {
        repeat(requireView().findViewById<TabLayout>(R.id.distribution_tabLayout).tabCount) { index ->
            val tab = requireView().findViewById<TabLayout>(R.id.distribution_tabLayout)
                .getTabAt(index)
            if (tab?.tag == selectedTab) {
                requireView().findViewById<TabLayout>(R.id.distribution_tabLayout).selectTab(tab)
            }
        }

        val isChipDistribution = selectedTab is DistributionTab.ChipDistribution
        requireView().findViewById<FrameLayout>(R.id.chart_mode_switch_frameLayout).isVisible = isChipDistribution
        val isStacked = selectedTab is DistributionTab.ChipDistribution && selectedTab.isStacked
        // Replaces the selected tab's tag with a ChipDistribution carrying the current stacked
        // flag. Later tag lookups then see the mode that is actually shown, and the switch icon is
        // set to match.
        if (isChipDistribution) {
            val tab = DistributionTab.ChipDistribution(isStacked).also {
                requireView().findViewById<ImageView>(R.id.chart_mode_switch_imageView)
                    .setImageResource(if (it.isStacked) R.drawable.img_switch_chart else R.drawable.img_switch_river)
            }
            requireView().findViewById<TabLayout>(R.id.distribution_tabLayout)
                .getTabAt(requireView().findViewById<TabLayout>(R.id.distribution_tabLayout).selectedTabPosition)?.tag = tab
        }

        val chart = requireView().findViewById<CustomCombinedChart>(R.id.chip_distribution_combinedChart)
        val gridColor = getGridColor(selectedTab)
        // The border, grid and limit lines share one color. Limit lines are drawn over the data
        // only for the stacked chart and behind it otherwise.
        chart.setBorderColor(gridColor)
        chart.axisLeft.apply {
            this.gridColor = gridColor
            setDrawLimitLinesBehindData(!isStacked)
        }
        chart.xAxis.apply {
            setDrawLimitLinesBehindData(!isStacked)
        }

        requireView().findViewById<TextView>(R.id.total_share_label_textView)
            .isVisible = true
        requireView().findViewById<TextView>(R.id.total_share_textView)
            .isVisible = true
        // The director and supervisor tab swaps in its own list header; every other tab shows the
        // general distribution header.
        val isNotDirectorAndSupervisor = selectedTab != DistributionTab.DirectorAndSupervisor
        requireView().findViewById<ConstraintLayout>(R.id.distribution_header_constraintLayout)
            .isVisible = isNotDirectorAndSupervisor
        requireView().findViewById<ConstraintLayout>(R.id.director_and_supervisor_header_constraintLayout)
            .isVisible = !isNotDirectorAndSupervisor
    }

    /**
     * Adds a vertical line where each new month starts in the highlighted holder's data set. Each
     * line position is stored with its date for MonthXAxisValueFormatter. Label spacing is the
     * common divisor of the gaps between those lines and the axis ends. Example: month starts at
     * 0, 20, 40, 60 and 80 with xMax 100 give gaps of 20; if findGcd yields 20 and xRange is 100,
     * labelCount is 5.
     */
    private fun addTimeLimitLineAndApplyLabelFormat(
        chart: CombinedChart,
        shareHolder: ShareHolder<*, out Entry>?,
        @ColorInt gridColor: Int
    ) {
        // With no highlighted holder, no month lines are added and the axis formatter is left
        // unchanged.
        shareHolder ?: return
        val stockLabel = shareHolder.label
        val interval = mutableListOf<Pair<Float, Calendar>>()

        val data = chart.data ?: return
        // Looks up the data set by the holder's label with case-sensitive matching. A missing set
        // or a different type leaves entries null, and no lines are added.
        val shareHoldings = data.getDataSetByLabel(stockLabel, false) as? DataSet<Entry>
        val entries = shareHoldings?.values
        val xAxis = chart.xAxis

        var lastDate: Calendar? = null
        entries?.forEach { entry ->
            try {
                val time = shareHolder.getDateFromEntry(entry)
                // Entries without a date are skipped and do not update lastDate, so they never
                // split or start a month.
                time ?: return@forEach

                // The first dated entry always gets a line. After that, a line is added only when
                // the month differs from the previous dated entry.
                if (lastDate == null) {
                    interval.add(Pair(entry.x, time))
                    xAxis.addLimitLine(entry.x, gridColor)
                } else if (TimeUtils.isNotSameMonth(lastDate!!, time)) {
                    interval.add(Pair(entry.x, time))
                    xAxis.addLimitLine(entry.x, gridColor)
                }

                lastDate = time
            } catch (error: ParseException) {
                Log.e(TAG, "parse ChipDistribution date failed", error)
            }
        }

        // based on the distance between each point to find out the gcd to set the label count
        val xPointRange = mutableListOf(
            0,
            data.xMax.toInt()
        )
        // Used only for its side effect of adding each month-start x to xPointRange.
        interval.map { pair ->
            val timePoint = pair.first.toInt()
            xPointRange.add(timePoint)
        }
        // 0 and xMax are included so the gaps before the first line and after the last one also
        // count. distinct removes a month start at x 0, which would otherwise give a zero gap.
        val sortedDistinctXPointRange = xPointRange.distinct().sorted()
        if (sortedDistinctXPointRange.size > 1) {
            val distance = mutableListOf<Int>()
            for (i in 1 until sortedDistinctXPointRange.size) {
                distance.add(sortedDistinctXPointRange[i] - sortedDistinctXPointRange[i - 1])
            }

            val gcd = distance.findGcd()
            xAxis.apply {
                labelCount = (chart.xRange / gcd).toInt()
                valueFormatter = MonthXAxisValueFormatter(interval.toMap())
            }
        }
    }

    /**
     * The single-argument addLimitLine call inside resolves to the axis's own member, not back to
     * this extension.
     */
    private fun XAxis.addLimitLine(x: Float, @ColorInt color: Int) {
        val limitLine = getLimitLine(limit = x, color = color)
        addLimitLine(limitLine)
    }

    @CheckResult
    private fun getLimitLine(limit: Float, @ColorInt color: Int): LimitLine {
        return LimitLine(limit).apply {
            lineWidth = 1f
            lineColor = color
        }
    }

    /**
     * Sets the y maximum to yMax plus 3%, rounded up. Example: yMax 97 gives 99.91, so the maximum
     * is 100. For the distribution chart that gives lines at 20, 40, 60, 80 and 100, and with a
     * remainder of 0 the label count is 100 divided by gcd(20, 0).
     */
    private fun addAxisLeftLimitLineAndApplyLabelCount(
        chart: CombinedChart,
        @ColorInt gridColor: Int,
        isDistributionChart: Boolean
    ) {
        @Suppress("SENSELESS_COMPARISON")
        if (chart.data == null) return

        var axisMaximum = ceil(chart.yMax * 1.03f)
        // An all-zero chart would give a maximum equal to the fixed minimum of 0. Using 1 keeps
        // the axis range non-empty.
        if (axisMaximum == 0f) axisMaximum = 1f
        chart.axisLeft
            .also { leftAxis ->
                leftAxis.axisMaximum = axisMaximum

                // distribution chart: a limit line every AXIS_LEFT_GAP
                if (isDistributionChart) {
                    val space = AXIS_LEFT_GAP
                    val numberOfSpace = (axisMaximum / space).toInt()
                    repeat(numberOfSpace) { index ->
                        val position = (index + 1) * space
                        leftAxis.addLimitLine(getLimitLine(limit = position, color = gridColor))
                    }

                    val lastSpace = axisMaximum % space
                    // The label count is based on the divisor shared by the 20-unit spacing and
                    // the leftover top band. The chart library clamps counts above 25 to 25.
                    leftAxis.labelCount = (axisMaximum / gcd(space.toInt(), lastSpace.toInt())).toInt()
                } else {
                    // set axis label count to a fixed value
                    leftAxis.labelCount = 6
                }
            }
    }

    /**
     * 設置股權分佈 bar
     *
     * @param state 需要設置的股權數據
     * @param autoTransition true 則以動畫更新 bar
     */
    private fun setDistributionBar(state: DistributionState, autoTransition: Boolean) {
        // Pairs each bar segment view with its group's percentage. The fractions computed below
        // become constraint percent widths.
        val valueList = listOf(
            R.id.bar_director_and_supervisor_view to state.directorAndSupervisorSharePercentage.toFloat(),
            R.id.bar_foreign_view to state.foreignSharePercentage.toFloat(),
            R.id.bar_entrust_view to state.entrustSharePercentage.toFloat(),
            R.id.bar_dealer_view to state.dealerSharePercentage.toFloat(),
            R.id.bar_margin_trading_view to state.marginTradingSharePercentage.toFloat(),
            R.id.bar_short_selling_view to state.shortSellingSharePercentage.toFloat(),
            R.id.bar_other_view to state.otherSharePercentage.toFloat()
        )
        // Widths are fractions of the sum rather than of 100, because the percentages can add up
        // to more than 100 when director holdings overlap other groups. If every value is zero
        // every width is zero.
        val totalValue = valueList.map { it.second }.sum()

        // Applies every width in one constraint-set update, so the segments change together with
        // or without a transition.
        requireView().findViewById<ConstraintLayout>(R.id.distribution_bar_constraintLayout)
            .updateConstraintSet(delayedTransition = autoTransition) {
                valueList.forEach { (resId, value) ->
                    constrainPercentWidth(
                        resId,
                        if (totalValue == 0f) 0f else value / totalValue
                    )
                }
            }
    }

    @CheckResult
    private fun Calendar?.toDisplayDateText(): String {
        if (this == null) return "----/--/--"

        return DATE_FORMATTER_SLASH.format(this.time)
    }

    /**
     * The stock name is ignored; only the id reaches the view model, which reloads the data for
     * it.
     */
    override fun onStockChanged(stockId: String, stockName: String) {
        viewModel.setStockId(stockId)
    }

    override fun onInstantDataChanged(instantData: StockInstantData) {
        // no action
    }
}
