/*
 * Drives a press-and-drag readout across a realtime price line chart, a volume bar chart and
 * optional companion charts. A long press highlights the touched point, shows the detail and
 * pricing text views, enables drag highlighting and locks scrolling through the callback. The end
 * of any gesture reverses all of this. Each selection arrives in onValueSelected, which puts both
 * charts on the same x and then refreshes the marker view, the detail labels and the floating time
 * and price labels from entries looked up by that x. Chart x values are read as minutes after
 * 9:00, and price colours are set by comparing against the reference price of the first
 * RealtimeLineDataSet.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.graphics.Color
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.privovio.chipk.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlin.math.max
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.INTEGER_FORMATTER
import module.StockUtils
import module.chipk.ColorCollection
import module.chipk.CommonMethod
import module.chipk.FlurryModule
import module.chipk.RealTimeInvestorChart
import variable.Const

class RealtimeChartEventListener : OnChartGestureListener, OnChartValueSelectedListener {

    companion object {
        /**
         * These labels are matched exactly and case-sensitively in updateMarkerView and
         * highlightBothCharts, so the code that builds the line data must give its price and
         * average-price data sets these exact labels.
         */
        const val REALTIME_PRICE_LABEL = "Realtime PriceDataSet"
        const val REALTIME_AVERAGE_PRICE_LABEL = "Realtime AveragePriceDataSet"

        /**
         * One formatter is shared by all instances and is created on first use; "H:mm" does not
         * pad the hour, so it prints 9:05 and 13:30.
         */
        private val timeFormatter: SimpleDateFormat by lazy {
            SimpleDateFormat("H:mm", Const.DEFAULT_LOCALE)
        }
    }

    /**
     * Only the three-argument constructor sets this; its highlight is cleared on each long press.
     */
    private var mHorizontalBarChart: HorizontalBarChart? = null
    private val mLineChart: LineChart?
    private val mBarChart: BarChart?
    private var mScrollingLockCallback: ScrollingLockCallback? = null

    private var mDetailTime: TextView? = null
    private var mDetailPrice: TextView? = null
    private var mDetailVolume: TextView? = null
    private var mDetailChange: TextView? = null

    private var mPricingTime: TextView? = null
    private var mPricingPrice: TextView? = null

    private var mMarkerView: RealtimeChartMarkerView? = null

    /**
     * Logged on a long press only when it is non-null and non-empty.
     */
    private var mLongPressFlurryEvent: String? = null

    private var realTimeInvestorChart: RealTimeInvestorChart? = null

    constructor(lineChart: LineChart?, barChart: BarChart?) {
        mLineChart = lineChart
        mBarChart = barChart
    }

    constructor(lineChart: LineChart?, barChart: BarChart?, horizontalBarChart: HorizontalBarChart?) : this(
        lineChart,
        barChart
    ) {
        mHorizontalBarChart = horizontalBarChart
    }

    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {

    }

    /**
     * This runs when any gesture ends, so a highlight started by a long press lasts only until the
     * finger lifts. It also releases the scroll lock taken in onChartLongPressed.
     */
    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        stopHighlight()
        mScrollingLockCallback?.unlock()
    }

    override fun onChartLongPressed(me: MotionEvent) {
        // The line chart highlight notifies listeners, so onValueSelected runs at once and the
        // labels are filled before the first drag.
        startHighlight(me)
        mLongPressFlurryEvent?.run {
            if (this.isNotEmpty()) {
                FlurryModule.logRealTimeChartLongPressed(this)
            }
        }
        mScrollingLockCallback?.lock()
        // Clears the horizontal bar chart's highlight and notifies its listener, so only the
        // press-and-drag readout stays on screen.
        mHorizontalBarChart?.highlightValue(null, true)
    }

    override fun onChartDoubleTapped(me: MotionEvent) {

    }

    override fun onChartFling(
        me1: MotionEvent,
        me2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ) {

    }

    override fun onChartScale(
        me: MotionEvent,
        scaleX: Float,
        scaleY: Float
    ) {

    }

    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {

    }

    override fun onChartSingleTapped(me: MotionEvent) {

    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Both charts are first set to the selected x, and then each readout looks up its own
        // entries by that x. The investor chart gets the same highlight without calling back.
        highlightBothCharts(e)
        updateMarkerView(e, h)
        updateDetailChartLabel(e)
        updatePricingTextView(h)
        realTimeInvestorChart?.highlight(h, false)
    }

    /**
     * Only the investor chart is cleared here; the line and bar highlights are cleared in
     * stopHighlight.
     */
    override fun onNothingSelected() {
        realTimeInvestorChart?.highlight(null, false)
    }

    private fun updatePricingTextView(h: Highlight) {
        mLineChart?.apply {
            var refPrice = 0F
            var correspondPriceEntry: Entry? = null
            // Only the first RealtimeLineDataSet is used. If there is none, refPrice stays 0 and
            // no entry is found, so neither pricing label changes.
            for (iLineDataSet in lineData.dataSets) {
                if (iLineDataSet is RealtimeLineDataSet) {
                    refPrice = iLineDataSet.refPrice
                    // h.y only decides between entries that are equally close in x.
                    correspondPriceEntry =
                        iLineDataSet.getEntryForXValue(h.x, h.y, DataSet.Rounding.CLOSEST)
                    break
                }
            }

            correspondPriceEntry?.apply {
                updatePricingPrice(this, refPrice)
                updatePricingTime(this)
            }
        }
    }

    private fun updatePricingTime(e: Entry) {
        val pricingTime = mPricingTime
        val lineChart = mLineChart
        if (pricingTime != null && lineChart != null) {

            // x counts minutes after 9:00 today; for example, x = 90.7 is truncated to 90 and
            // prints 10:30.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 9)
            calendar.set(Calendar.MINUTE, 0)
            calendar.add(Calendar.MINUTE, e.x.toInt())
            val time = timeFormatter.format(calendar.time)
            pricingTime.text = CommonMethod.getAbsoluteSizeSpan(time, 11, true)

            // 依 highlight 點的水平位置擺放，不超出圖表右緣
            val point = lineChart.getPixelForValues(e.x, e.y, YAxis.AxisDependency.LEFT)
            val params = pricingTime.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                // Centres the label on the point and then keeps it inside the chart. With chart
                // width 1000, label width 80 and point.x 980, the offset is 940; the label would
                // end at 1020, so the offset becomes 920. max then stops a point near the left
                // edge from giving a negative margin.
                var offsetX = (point.x - pricingTime.width / 2).toInt()

                if (offsetX + pricingTime.width > lineChart.width) {
                    offsetX = lineChart.width - pricingTime.width
                }
                params.marginStart = max(0, offsetX)
                pricingTime.layoutParams = params
            }
        }
    }

    /**
     * 更新成交價格文字及顏色
     * 並隨著 highlight touch point 的位置改變文字位置
     */
    private fun updatePricingPrice(e: Entry, refPrice: Float) {
        val pricingPrice = mPricingPrice
        val lineChart = mLineChart
        if (pricingPrice != null && lineChart != null) {

            val price = e.y
            pricingPrice.text = CommonMethod.getAbsoluteSizeSpan(
                StockUtils.formatPrice(price),
                11,
                true
            )

            // A refPrice of 0 means no reference price was found, so the colour from the previous
            // selection stays.
            if (refPrice != 0F) {
                when (val diff = price - refPrice) {
                    0f -> {
                        pricingPrice.setTextColor(Color.WHITE)
                    }
                    else -> {
                        // Differences under 0.001 count as unchanged, which absorbs float
                        // rounding. With ref 50, a price of 50.5 gets the up colour and 49.9995
                        // stays white.
                        if (diff.absoluteValue < 0.001) {
                            pricingPrice.setTextColor(Color.WHITE)
                        } else {
                            if (diff > 0) {
                                pricingPrice.setTextColor(ColorCollection.PRICE_GO_UP)
                            } else {
                                pricingPrice.setTextColor(ColorCollection.PRICE_GO_DOWN)
                            }
                        }
                    }
                }
            }

            // 依 highlight 點的垂直位置擺放
            val point = lineChart.getPixelForValues(e.x, e.y, YAxis.AxisDependency.LEFT)
            val params = pricingPrice.layoutParams

            if (params is ViewGroup.MarginLayoutParams) {
                // Centres the label vertically on the point; topMargin is floored at 0 so the
                // label stays inside when the point is near the chart top.
                val offsetY = (point.y - pricingPrice.height / 2).toInt()
                params.topMargin = max(0, offsetY)
                pricingPrice.layoutParams = params
            }
        }
    }

    /**
     * 更新 DetailTextView 的時間，成交價，漲跌幅，成交量
     */
    private fun updateDetailChartLabel(entry: Entry) {
        // Volume comes from the bar entry and price and change from the line entry, whichever
        // chart made the selection.
        updateDetailChartVolume(entry)
        updateDetailChartTime(entry)
        updateDetailChartPrice(entry)
        updateDetailChartChange(entry)
    }

    /**
     * 拿到另一張圖對應的 Entry，找不到時回傳 null
     */
    private fun getCorrespondEntry(entry: Entry?): Entry? {
        when (entry) {
            is BarEntry -> {
                // A bar entry maps to the first RealtimeLineDataSet, and any other entry maps to
                // the first bar data set; the first entry at the same x is taken. The result is
                // null when the chart, its data or the data set is missing.
                return mLineChart?.lineData?.dataSets?.firstOrNull { it is RealtimeLineDataSet }?.run {
                    getEntriesForXValue(entry.x)[0]
                }
            }

            null -> return null
            else -> {
                return mBarChart?.barData?.dataSets?.firstOrNull()?.run {
                    getEntriesForXValue(entry.x)[0]
                }
            }
        }
    }

    /**
     * 更新 DetailTextView 的成交量
     */
    private fun updateDetailChartVolume(entry: Entry) {
        // A bar entry already holds the volume in y; a line entry is replaced by the bar entry at
        // the same x.
        val correspondEntry = if (entry is BarEntry) {
            entry
        } else {
            getCorrespondEntry(entry)
        }

        correspondEntry?.run {
            val volume = "量：${INTEGER_FORMATTER.format(y)}張"
            mDetailVolume?.apply {
                text = CommonMethod.getAbsoluteSizeSpan(volume, 11, true)
            }
        }
    }

    /**
     * 更新 DetailTextView 的漲跌幅
     */
    private fun updateDetailChartChange(entry: Entry) {
        val correspondEntry = if (entry is BarEntry) {
            getCorrespondEntry(entry)
        } else {
            entry
        }

        mDetailChange?.apply {
            mLineChart?.apply {
                // Change is measured against the first RealtimeLineDataSet's refPrice. When
                // refPrice is 0 or there is no line entry, the text, colour and arrow stay as they
                // were.
                var refPrice = 0F
                for (iLineDataSet in lineData.dataSets) {
                    if (iLineDataSet is RealtimeLineDataSet) {
                        refPrice = iLineDataSet.refPrice
                        break
                    }
                }

                if (refPrice != 0F && correspondEntry != null) {
                    val price = correspondEntry.y
                    val diff = price - refPrice
                    when (diff) {
                        0f -> {
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            setTextColor(Color.WHITE)
                        }
                        else -> {
                            // The arrow drawable and the colour follow the sign of diff, with the
                            // same 0.001 dead band as the pricing label.
                            if (diff.absoluteValue < 0.001) {
                                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                setTextColor(Color.WHITE)
                            } else {
                                if (diff > 0) {
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0)
                                    setTextColor(ColorCollection.PRICE_GO_UP)
                                } else {
                                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.down, 0, 0, 0)
                                    setTextColor(ColorCollection.PRICE_GO_DOWN)
                                }
                            }
                        }
                    }
                    text = CommonMethod.getAbsoluteSizeSpan(
                        StockUtils.formatPriceChanged(price.toDouble(), diff.toDouble()) + " (" +
                            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format((diff / refPrice) * 100) +
                            ")",
                        11,
                        true
                    )
                }
            }
        }
    }

    /**
     * 更新 DetailTextView 的成交價
     */
    private fun updateDetailChartPrice(entry: Entry) {
        // Price always comes from the line chart, so a bar entry is mapped to its line entry.
        val correspondEntry = if (entry is BarEntry) {
            getCorrespondEntry(entry)
        } else {
            entry
        }

        correspondEntry?.run {
            val price = "價：${StockUtils.formatPrice(y)}"
            mDetailPrice?.apply {
                text = CommonMethod.getAbsoluteSizeSpan(price, 11, true)
            }
        }
    }

    /**
     * 更新 DetailTextView 的時間
     */
    private fun updateDetailChartTime(entry: Entry) {
        // Uses the same 9:00-plus-x-minutes rule as updatePricingTime, with a prefix for the
        // detail row.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        calendar.set(Calendar.MINUTE, 0)
        calendar.add(Calendar.MINUTE, entry.x.toInt())
        val time = timeFormatter.format(calendar.time)
        val detailTime = "時：$time"
        mDetailTime?.apply {
            text = CommonMethod.getAbsoluteSizeSpan(detailTime, 11, true)
        }
    }

    /**
     * 更新 MarkerView 的均價、成交價及成交量
     */
    private fun updateMarkerView(e: Entry, h: Highlight) {
        mMarkerView?.run {
            // The average-price and price entries are found by exact label and passed separately.
            // The marker gets refreshContent twice, first with the price entry and then with the
            // volume entry, both with the same highlight.
            val realtimeLineData = mLineChart?.lineData
            realtimeLineData?.run {
                val avePriceDataSet =
                    getDataSetByLabel(REALTIME_AVERAGE_PRICE_LABEL, false) as ILineDataSet
                // Takes the entry nearest e.x, with e.y deciding ties.
                val avePriceEntry = avePriceDataSet.getEntryForXValue(e.x, e.y)
                refreshAveragePrice(avePriceEntry)

                val realtimeDataSet =
                    getDataSetByLabel(REALTIME_PRICE_LABEL, false) as ILineDataSet
                val realtimeEntry = realtimeDataSet.getEntryForXValue(e.x, e.y)
                refreshContent(realtimeEntry, h)
            }

            mBarChart?.apply {
                val volumeEntry = (barData.getDataSetByIndex(0) as IBarDataSet).getEntryForXValue(
                    e.x,
                    e.y
                )
                refreshContent(volumeEntry, h)
            }
        }
    }

    /**
     * 啟動 highlight
     */
    private fun startHighlight(me: MotionEvent) {
        showDetailText()
        showPricingText()

        mLineChart?.apply {
            // Both charts take their highlight from the same touch coordinates. Only the line
            // chart notifies listeners, so onValueSelected runs once and not a second time for the
            // bar chart.
            highlightValue(getHighlightByTouchPoint(me.x, me.y), true)
            // Drag highlighting lets the finger move the selection after the long press, and each
            // move calls onValueSelected.
            setHighlightPerDragEnabled(true)
        }

        mBarChart?.apply {
            highlightValue(getHighlightByTouchPoint(me.x, me.y), false)
            setHighlightPerDragEnabled(true)

        }

        realTimeInvestorChart?.highlight(me.x, me.y, false)

        realTimeInvestorChart?.setHighlightPerDragEnabled(true)
    }

    /**
     * 停止 highlight
     */
    private fun stopHighlight() {
        hideDetailText()
        hidePricingText()

        // Drag highlighting is turned off before clearing. The line chart's clear notifies
        // listeners, so a selection listener on the line chart is told that nothing is selected.
        mLineChart?.setHighlightPerDragEnabled(false)
        mLineChart?.highlightValue(null, true)

        mBarChart?.setHighlightPerDragEnabled(false)
        mBarChart?.highlightValue(null, false)

        realTimeInvestorChart?.setHighlightPerDragEnabled(false)
    }

    /**
     * 顯示 PricingTextView
     */
    private fun showPricingText() {
        mPricingTime?.isVisible = true
        mPricingPrice?.isVisible = true
    }

    /**
     * 隱藏 PricingTextView
     */
    private fun hidePricingText() {
        mPricingTime?.isVisible = false
        mPricingPrice?.isVisible = false
    }

    /**
     * 顯示兩圖價及量的 highlight
     */
    private fun highlightBothCharts(e: Entry) {
        mLineChart?.apply {
            // Looks up the index of the price data set by exact label so the highlight lands on
            // the price line.
            val lineIndex =
                lineData.getIndexOfDataSet(lineData.getDataSetByLabel(REALTIME_PRICE_LABEL, false))
            // callListener is false so this mirrored highlight does not re-enter onValueSelected
            // and loop.
            highlightValue(e.x, lineIndex, false)
        }

        mBarChart?.apply {
            // Volume is always taken from data set 0 of the bar chart.
            highlightValue(e.x, 0, false)
        }
    }

    /**
     * 顯示 DetialTextView
     */
    private fun showDetailText() {
        mDetailTime?.isVisible = true
        mDetailPrice?.isVisible = true
        mDetailVolume?.isVisible = true
        mDetailChange?.isVisible = true
    }

    /**
     * 隱藏 DetialTextView
     */
    private fun hideDetailText() {
        mDetailTime?.isVisible = false
        mDetailPrice?.isVisible = false
        mDetailVolume?.isVisible = false
        mDetailChange?.isVisible = false
    }

    /**
     * The callback is locked on each long press and unlocked when any gesture ends.
     */
    fun setScrollingLockCallback(scrollingLockCallback: ScrollingLockCallback?) {
        mScrollingLockCallback = scrollingLockCallback
    }

    /**
     * Without a marker view, updateMarkerView does nothing.
     */
    fun setMarkerView(markerView: RealtimeChartMarkerView?) {
        mMarkerView = markerView
    }

    /**
     * This class shows, hides and moves the time label horizontally; it only moves when the
     * label's layout params are MarginLayoutParams.
     */
    fun setPricingTime(pricingTime: TextView?) {
        mPricingTime = pricingTime
    }

    /**
     * The price label is moved vertically through its top margin, which also needs
     * MarginLayoutParams.
     */
    fun setPricingPrice(pricingPrice: TextView?) {
        mPricingPrice = pricingPrice
    }

    fun setLongPressFlurryEvent(mLongClickFlurryEvent: String?) {
        this.mLongPressFlurryEvent = mLongClickFlurryEvent
    }

    fun setRealTimeInvestorChart(chart: RealTimeInvestorChart?) {
        realTimeInvestorChart = chart
    }
}
