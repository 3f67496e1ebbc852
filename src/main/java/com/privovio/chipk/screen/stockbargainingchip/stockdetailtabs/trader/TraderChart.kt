/*
 * Sets up a line chart for trader holding data. It has a border, drag, zoom and tap highlighting
 * turned off, an x axis of date labels along the bottom, a fixed 0–100 left axis, and a right axis
 * sized to the closing-price range. Callers pass a TraderViewState through setViewState and then
 * call initTraderChart, which sets up the chart, the x axis, the left axis and the right axis in
 * that order. The x-axis and right-axis steps read the view state, so calling initTraderChart
 * first fails on the uninitialized lateinit. Touch handling reads the drag-lock flag from
 * setIfLockDrag to keep the parent container from taking gestures.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.privovio.chipk.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.renderer.XAxisRenderer
import kotlin.math.abs

class TraderChart : LineChart {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        private const val noDataHint = "目前尚無資料"
        private const val gridLimitLineWidth = 1f
        private const val axisTextSize = 12f
    }

    private val gridLimitLineColor =
        ContextCompat.getColor(context, R.color.large_trader_chart_grid_19ffffff)
    private val gridLimitBackgroundColor =
        ContextCompat.getColor(context, R.color.large_trader_chart_grid_background_00000000)
    private val axisTextColor =
        ContextCompat.getColor(context, R.color.large_trader_chart_text_ffffff)

    /**
     * Set only through setIfLockDrag and read on every dispatched and handled touch event.
     */
    private var isLockDrag: Boolean = false
    /**
     * Reused across gestures: each ACTION_DOWN overwrites it, and ACTION_MOVE measures horizontal
     * travel from it.
     */
    private var downPoint: PointF = PointF()

    /**
     * Must be assigned through setViewState before initTraderChart, because initXAxis and
     * initRightAxis read it.
     */
    private lateinit var viewState: TraderViewState

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // When locked, this runs before the base dispatch for every event of the gesture, so the
        // parent is told not to intercept from the first touch onward.
        if (isLockDrag) parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(e)
    }

    //鎖定拖曳時，縮放後水平拖動不讓父容器攔截觸控
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (isLockDrag) {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPoint.x = e.x
                    downPoint.y = e.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Needs the view's scaleX above 1 and more than 5 pixels of horizontal travel;
                    // for example, after a down at x 100, a move to 104 does nothing and a move to
                    // 106 blocks the parent.
                    if (scaleX > 1 && abs(e.x - downPoint.x) > 5) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    fun setIfLockDrag(isLockDrag: Boolean) {
        this.isLockDrag = isLockDrag
    }


    /**
     * 設定 ViewState
     */
    fun setViewState(viewState: TraderViewState) {
        this.viewState = viewState
    }

    fun initTraderChart() {
        initChart()
        initXAxis()
        initLeftAxis()
        initRightAxis()
    }

    private fun initChart() {
        // A zero minimum offset plus the extra offsets gives a margin of 9 above and below the
        // content and 5 at each side.
        minOffset = 0f
        extraTopOffset = 9f
        extraBottomOffset = 9f
        extraLeftOffset = 5f
        extraRightOffset = 5f
        setDrawBorders(true)
        setBorderWidth(gridLimitLineWidth)
        setBorderColor(gridLimitLineColor)

        setNoDataText(noDataHint)
        setNoDataTextColor(ContextCompat.getColor(context, R.color.trader_chart_no_data_hint_ffffff))
        // Dragging, double-tap zoom, tap and drag highlighting and scaling are all disabled, so
        // touch input does not pan or zoom the chart.
        isDragXEnabled = false
        isDoubleTapToZoomEnabled = false
        isHighlightPerTapEnabled = false
        val legend = legend
        legend.isEnabled = false
        val description = description
        description.isEnabled = false
        isHighlightPerDragEnabled = false
        setScaleEnabled(false)
    }

    private fun initXAxis() {
        // The axis object is replaced, so a new renderer has to be built for it; the old renderer
        // would still draw the previous axis.
        mXAxis = TraderXAxis()
        mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)
        mXAxis.axisMinimum = 0f
        // The range covers indexes 0 through TRADER_DATA_NUM - 1, matching the x values the line
        // data sets assign.
        mXAxis.axisMaximum = mXAxis.axisMinimum + TRADER_DATA_NUM - 1//設定最大顯示x軸項目
        mXAxis.valueFormatter =
            IndexAxisValueFormatter(viewState.xAxisDateFormatState)//設定x軸日期標籤
        // Forcing TRADER_DATA_NUM labels places one label on each index, so the formatter's list
        // lines up with the entries by position.
        mXAxis.setLabelCount(TRADER_DATA_NUM, true)
        mXAxis.textSize = axisTextSize
        mXAxis.textColor = axisTextColor
        mXAxis.position = XAxis.XAxisPosition.BOTTOM
        mXAxis.setDrawGridLines(false)
        // Clears lines from any earlier call, so running initialisation again does not stack
        // duplicate limit lines.
        mXAxis.removeAllLimitLines()

        // Grid lines are off for this axis, so these limit lines act as vertical grid lines, drawn
        // only at indexes with a non-empty date label; for example, labels at indexes 0 and 3
        // alone give lines at 0 and 3.
        for (i in 0 until viewState.xAxisDateFormatState.size) {
            if (viewState.xAxisDateFormatState[i] != "") {
                val limitCurrentLine = LimitLine(i.toFloat(), "")
                limitCurrentLine.lineWidth = gridLimitLineWidth
                limitCurrentLine.lineColor = gridLimitLineColor
                mXAxis.addLimitLine(limitCurrentLine)
            }
        }
    }

    private fun initLeftAxis() {
        mAxisLeft.axisMinimum = 0f
        mAxisLeft.axisMaximum = 100f

        mAxisLeft.valueFormatter = TraderLeftAxisValueFormatter(leftAxis = axisLeft, gap = 20f)
        mAxisLeft.textSize = axisTextSize
        mAxisLeft.textColor = axisTextColor

        mAxisLeft.setDrawGridLines(true)
        this@TraderChart.setGridBackgroundColor(gridLimitBackgroundColor)
        mAxisLeft.gridLineWidth = gridLimitLineWidth
        mAxisLeft.gridColor = gridLimitLineColor
    }

    private fun initRightAxis() {
        // Rounds the minimum down and the maximum up to a multiple of 20; for example, a minimum
        // of 53.5 gives 40 and a maximum of 87 gives 100, and a maximum of exactly 80 still gains
        // one step, to 100.
        mAxisRight.axisMinimum =
            (viewState.closingPriceMinState - (viewState.closingPriceMinState % 20)).toFloat()
        mAxisRight.axisMaximum =
            (viewState.closingPriceMaxState - (viewState.closingPriceMaxState % 20) + 20).toFloat()

        //防止y軸最小值小於 0
        if (mAxisRight.axisMinimum < 0f) mAxisRight.axisMinimum = 0f

        // The gap is computed from the already clamped minimum, so it must come after the clamp;
        // with a range of 40–100 the gap is 12, and the six forced labels fall at 40, 52, 64, 76,
        // 88 and 100.
        mAxisRight.valueFormatter = TraderRightAxisValueFormatter(
            rightAxis = axisRight,
            gap = (mAxisRight.axisMaximum - mAxisRight.axisMinimum) / 5
        )
        mAxisRight.setLabelCount(6, true)
        mAxisRight.textSize = axisTextSize
        mAxisRight.textColor = axisTextColor

        mAxisRight.setDrawGridLines(true)
        this@TraderChart.setGridBackgroundColor(gridLimitBackgroundColor)
        mAxisRight.gridLineWidth = gridLimitLineWidth
        mAxisRight.gridColor = gridLimitLineColor
    }

}
