/*
 * Shows an index's intraday price line chart stacked above its volume bar chart, both driven by a
 * TaiwanIndexChartViewState observed from the view model. onViewCreated configures both charts and
 * routes their gestures to the view model: a single tap opens IndexBargainingChipActivity and a
 * long press starts highlighting. onActivityCreated must set yAxisFormatter before it starts
 * observing, because every non-empty state is drawn by handleViewStateChanged, which uses that
 * formatter. Each state sets the data, highlight, pricing popup, axis ranges, reference lines and
 * labels of both charts. Both charts share one value listener and one gesture listener, so a
 * highlight always appears on both at the same x.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.chart

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.privovio.chipk.R
import com.privovio.chipk.extension.updateConstraintSet
import com.privovio.chipk.model.EntryExtraData
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity
import com.privovio.chipk.screen.mainpage.index.taiwanindex.TaiwanIndexViewModel
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineChartRenderer
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineDataSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import module.StockUtils
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.TIME_FORMATTER_HOURS_MINUTES
import module.charts.components.CustomBarChart
import module.charts.listener.ChartGestureListener
import module.charts.renderer.VerticalHighlighterBarChartRenderer
import module.chipk.ColorCollection
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.chipk.TaiwanStockXAxisValueFormatter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import variable.Const

class TaiwanIndexChartFragment : Fragment(R.layout.taiwan_index_chart_fragment) {

    companion object {
        private const val ARG_STOCK_ID = "argStockId"
        private const val ARG_STOCK_NAME = "argStockName"
        /**
         * Extra offsets handed to setExtraOffsets. Both charts use the same left and right values
         * so their plot areas line up horizontally; only the line chart gets a top offset and only
         * the bar chart a bottom offset.
         */
        private const val BOTTOM_OFFSET = 2f
        private const val LEFT_OFFSET = 32f
        private const val RIGHT_OFFSET = 9f
        private const val TOP_OFFSET = 4f

        @JvmStatic
        fun newInstance(stockId: String, stockName: String) =
            TaiwanIndexChartFragment().apply {
                // The two arguments are read back lazily by stockId and stockName, which throw
                // IllegalArgumentException if either is missing.
                arguments = Bundle().apply {
                    putString(ARG_STOCK_ID, stockId)
                    putString(ARG_STOCK_NAME, stockName)
                }
            }
    }

    private val viewModel: TaiwanIndexChartViewModel by viewModel()

    private val stockId: String by lazy {
        arguments?.getString(ARG_STOCK_ID) ?: throw IllegalArgumentException("stockId can't be null")
    }

    private val stockName: String by lazy {
        arguments?.getString(ARG_STOCK_NAME) ?: throw IllegalArgumentException("stockName can't be null")
    }

    private lateinit var yAxisFormatter: DecimalFormat

    /**
     * Comes from the parent fragment, so requireParentFragment throws if this fragment is not
     * nested. It is first resolved when a switch label is clicked.
     */
    private val parentViewModel: TaiwanIndexViewModel by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().getViewModel<TaiwanIndexViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val switchChartTextView = requireView().findViewById<TextView>(R.id.switch_chart_textView)
        // Only these two ids show the switch label, and each label names the other chart that
        // switchFutureChart moves to. Any other id leaves the label as the layout defines it.
        when (stockId) {
            "TXF1" -> {
                switchChartTextView.visibility = View.VISIBLE
                switchChartTextView.text = "電子盤"
                switchChartTextView.setOnClickListener {
                    FlurryModule.logSwitchTaiwanIndexTo("電子盤")
                    parentViewModel.switchFutureChart()
                }
            }
            "TXF1PM" -> {
                switchChartTextView.visibility = View.VISIBLE
                switchChartTextView.text = "台指期"
                switchChartTextView.setOnClickListener {
                    FlurryModule.logSwitchTaiwanIndexTo("台指期")
                    parentViewModel.switchFutureChart()
                }
            }
        }
        val valueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Selections only go to the view model; the charts draw a highlight only when a
                // later state carries highlightingState.
                viewModel.setHighlightEntry(e)
            }

            override fun onNothingSelected() {
                viewModel.setHighlightEntry(null)
            }
        }

        val gestureListener = object : ChartGestureListener() {
            override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                // Ending any gesture ends long pressing, which turns off drag highlighting and
                // lets the parent intercept touches again.
                viewModel.setLongPressing(false)
            }

            override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
            }

            override fun onSingleTapped(me: MotionEvent) {
                // context is null once the fragment is detached, and then the tap is ignored.
                context?.let {
                    // Firebase
                    FirebaseEvent.EnterIndexDetail(stockName).logEvent()

                    // Flurry
                    FlurryModule.logEnterTaiwanIndexDetail(stockName)

                    it.startActivity(IndexBargainingChipActivity.createIntent(it, stockId, stockName))
                }
            }

            override fun onLongPressed(me: MotionEvent) {
                // Flurry
                FlurryModule.logTaiwanIndexPricing(stockName)

                // The entry is always looked up on the line chart, even when the press comes from
                // the bar chart, because this listener is shared. The equal left and right offsets
                // keep x positions aligned between the two charts.
                viewModel.setLongPressing(
                    true,
                    requireView().findViewById<LineChart>(R.id.chart_taiwan_index_lineChart)
                        .getEntryByTouchPoint(me.x, me.y)
                )
            }

            override fun onDoubleTapped(me: MotionEvent) {
            }

            override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
            }
        }

        // Line chart.
        requireView().findViewById<LineChart>(R.id.chart_taiwan_index_lineChart).apply {
            minOffset = 0f
            // The left offset leaves room beside the plot for the price labels, whose text is set
            // in handleViewStateChanged.
            setExtraOffsets(LEFT_OFFSET, TOP_OFFSET, RIGHT_OFFSET, 0f)

            // Gesture
            isDragXEnabled = false
            // All built-in gestures are off, so highlighting is driven only by the view model
            // state; drag highlighting is turned on again only while long pressing.
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setScaleEnabled(false)

            // Border
            setBorderColor(ColorCollection.CHART_AXIS_BORDER)
            setBorderWidth(1f)
            setDrawBorders(true)

            // Others.
            setNoDataText("")
            description.isEnabled = false
            legend.isEnabled = false
            setDrawGridBackground(false)
            renderer = RealtimeLineChartRenderer(this, animator, viewPortHandler)

            // X-axis
            xAxis.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
                setDrawLimitLinesBehindData(true)
            }

            // Y-axis
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawLimitLinesBehindData(true)
            }
            axisRight.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
            }

            // Starts empty. Real data arrives through handleViewStateChanged, which replaces data
            // on every state.
            data = LineData()
            setOnChartValueSelectedListener(valueSelectedListener)
            setOnChartGestureListener(gestureListener)
        }

        // Bar chart.
        requireView().findViewById<CustomBarChart>(R.id.chart_taiwan_index_barChart).apply {
            minOffset = 0f
            setExtraOffsets(LEFT_OFFSET, 0f, RIGHT_OFFSET, BOTTOM_OFFSET)

            // Gesture
            isDragXEnabled = false
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setScaleEnabled(false)

            // Border
            setBorderColor(ColorCollection.CHART_AXIS_BORDER)
            setBorderWidth(1f)
            setDrawBorders(true)

            // Others.
            setNoDataText("")
            description.isEnabled = false
            legend.isEnabled = false
            setDrawGridBackground(false)
            renderer =
                VerticalHighlighterBarChartRenderer(this, animator, viewPortHandler)

            // X-axis
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLimitLinesBehindData(true)
                textColor = ColorCollection.X_AXIS_TEXT
            }

            // Y-axis
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawLimitLinesBehindData(true)
                // With no padding above or below, the axis spans exactly the bar values, which the
                // half-maximum reference line relies on.
                spaceTop = 0f
                spaceBottom = 0f
            }.also {
                rendererLeftYAxis
            }
            axisRight.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
            }

            data = BarData()
            setOnChartValueSelectedListener(valueSelectedListener)
            setOnChartGestureListener(gestureListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // TWC00 gets two decimals on its price labels and every other id gets whole numbers.
        yAxisFormatter = when (stockId) {
            "TWC00" -> DecimalFormat("0.00")
            else -> DecimalFormat("0")
        }

        viewModel.state.observe(
            viewLifecycleOwner,
            Observer {
                // A state whose line or bar data has no data sets asks the view model to build the
                // chart for stockId instead of drawing anything.
                if (it.lineData.dataSetCount == 0 || it.barData.dataSetCount == 0) {
                    // If either data is empty, initialize the chart again.
                    viewModel.initChart(stockId)
                } else {
                    handleViewStateChanged(it)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        // The view model is paused before the fragment's own onPause, the reverse of the order
        // used in onResume.
        viewModel.onPause()
        super.onPause()
    }

    // region UpdateChart
    private fun handleViewStateChanged(viewState: TaiwanIndexChartViewState) {
        // Keep the parent from intercepting touches while long pressing.
        requireView().findViewById<ConstraintLayout>(R.id.container_taiwan_index_chart_constraintLayout)
            .requestDisallowInterceptTouchEvent(viewState.isLongPressing)

        // Line chart
        val lineChart = requireView().findViewById<LineChart>(R.id.chart_taiwan_index_lineChart).apply {
            data = viewState.lineData
            // Drag highlighting follows the long press, so moving a finger moves the highlight
            // only while the press lasts.
            isHighlightPerDragEnabled = viewState.isLongPressing
        }

        // The pricing popup is shown or hidden and placed before the highlight is drawn.
        updatePricingLayoutPosition(viewState)
        viewState.highlightingState?.let {
            // The highlight goes to data set 0 at the state's x. Passing false skips the value
            // listener, so redrawing a highlight never feeds back into setHighlightEntry.
            lineChart.highlightValue(it.x, 0, false)
            updatePricingLayoutContent(it)
        } ?: lineChart.highlightValue(null, false)

        // Y-axis.
        lineChart.axisLeft.let { yAxis ->
            yAxis.removeAllLimitLines()
            (lineChart.data.getDataSetByLabel("indexPriceDataLabel", false) as? RealtimeLineDataSet)
                ?.let { lineDataSet ->
                    // Limit line
                    LimitLine(lineDataSet.refPrice).apply {
                        // A horizontal line marks the reference price of the data set labelled
                        // indexPriceDataLabel. A state without that set gets no line, no range
                        // change and no price labels.
                        lineColor = ColorCollection.LIMIT_LINE
                        lineWidth = 1f
                    }.also {
                        yAxis.addLimitLine(it)
                    }

                    // Axis range.
                    max(
                        abs(lineChart.data.yMax - lineDataSet.refPrice),
                        abs(lineChart.data.yMin - lineDataSet.refPrice)
                    ).let {
                        // The range is symmetric around the reference price with 20% headroom. For
                        // example, reference 100, yMax 103 and yMin 98 give max(3, 2) = 3, so the
                        // axis runs from 96.4 to 103.6. The reference price therefore sits in the
                        // middle, and the mid label shows it.
                        yAxis.axisMaximum = lineDataSet.refPrice + (it * 1.2f)
                        yAxis.axisMinimum = lineDataSet.refPrice - (it * 1.2f)
                    }

                    // Label
                    requireView().findViewById<TextView>(R.id.top_label_price_textView).apply {
                        // The three labels show the axis top, the reference price and the axis
                        // bottom, formatted by yAxisFormatter.
                        text = yAxisFormatter.format(yAxis.axisMaximum)
                    }
                    requireView().findViewById<TextView>(R.id.mid_label_price_textView).apply {
                        text = yAxisFormatter.format(lineDataSet.refPrice)
                    }
                    requireView().findViewById<TextView>(R.id.bottom_label_price_textView).apply {
                        text = yAxisFormatter.format(yAxis.axisMinimum)
                    }
                }
        }

        // X-axis
        lineChart.xAxis.let { xAxis ->
            xAxis.axisMinimum = viewState.minX
            // Setting both bounds also updates the axis range field, mAxisRange, which
            // setHourLimitLine and setLabelCount read. So the bounds must be set before those
            // calls.
            xAxis.axisMaximum = viewState.maxX

            // Limit line.
            xAxis.removeAllLimitLines()
            (lineChart.data.getDataSetByLabel("indexPriceDataLabel", false) as? RealtimeLineDataSet)
                ?.let { xAxis.setHourLimitLine(it) }
        }

        // The line chart is redrawn before the bar chart is updated; each chart is invalidated
        // once per state.
        lineChart.invalidate()

        // Bar chart.
        val barChart = requireView().findViewById<CustomBarChart>(R.id.chart_taiwan_index_barChart).apply {
            data = viewState.barData
            isHighlightPerDragEnabled = viewState.isLongPressing
        }
        viewState.highlightingState?.let {
            barChart.highlightValue(it.x, 0, false)
        } ?: barChart.highlightValue(null, false)

        // Y-axis.
        barChart.axisLeft.let { yAxis ->
            yAxis.removeAllLimitLines()

            // Limit line
            LimitLine(barChart.data.yMax / 2).apply {
                // The bar chart's only horizontal line is at half of the tallest bar. Its label is
                // built by getFormattedVolumeLabel with at most four mantissa characters.
                lineColor = ColorCollection.LIMIT_LINE
                lineWidth = 1f
            }.also {
                yAxis.addLimitLine(it)
            }

            // Label
            requireView().findViewById<TextView>(R.id.mid_label_volume_textView).text =
                getFormattedVolumeLabel(barChart.data.yMax / 2, 4)
        }

        // X-axis.
        barChart.xAxis.let { xAxis ->
            xAxis.axisMinimum = viewState.minX
            // These are the same x bounds as the line chart, so vertical lines and highlights
            // match in both charts.
            xAxis.axisMaximum = viewState.maxX

            // Limit line.
            xAxis.removeAllLimitLines()
            (barChart.data.getDataSetByLabel("indexVolumeDataLabel", false) as? BarDataSet)
                ?.let {
                    // Hour limit line.
                    xAxis.setHourLimitLine(it)

                    // Label
                    if (viewState.startTime != null) {
                        // Both branches use the same label count; only the text formatter differs.
                        setLabelCount(xAxis, it)
                        xAxis.valueFormatter = object : ValueFormatter() {
                            // Here value is a number of minutes after startTime. A label appears
                            // only on a full hour. For example, a start of 08:45 and value 15 give
                            // 09:00, shown as "9"; other positions get an empty string.
                            override fun getFormattedValue(value: Float): String {
                                val calendar = Calendar.getInstance(Const.DEFAULT_LOCALE)
                                    .apply {
                                        this.timeInMillis = viewState.startTime
                                        add(Calendar.MINUTE, value.toInt())
                                    }
                                if (calendar.get(Calendar.MINUTE) == 0) {
                                    return calendar.get(Calendar.HOUR_OF_DAY).toString()
                                }
                                return ""
                            }
                        }
                    } else {
                        setLabelCount(xAxis, it)
                        xAxis.valueFormatter = TaiwanStockXAxisValueFormatter()
                    }
                }
        }

        barChart.invalidate()
    }
    // endregion

    // region PRICING
    private fun updatePricingLayoutPosition(viewState: TaiwanIndexChartViewState) {
        requireView().findViewById<LinearLayout>(R.id.pricing_container_linearLayout).visibility =
            if (viewState.highlightingState == null) View.GONE else View.VISIBLE

        // Without a highlight the popup is hidden and its constraints are left as they were.
        viewState.highlightingState?.let { highlightingState ->
            val halfX = (viewState.maxX - viewState.minX) / 2
            requireView().findViewById<ConstraintLayout>(R.id.container_taiwan_index_chart_constraintLayout)
                .updateConstraintSet(false) {
                    // The popup goes on the half opposite the highlight. For example, minX 0 and
                    // maxX 300 give halfX 150, so x 200 anchors the popup at the chart's start and
                    // x 100 anchors it at the half-width guideline. The comparison uses x itself,
                    // not its offset from minX.
                    if (highlightingState.x > halfX) {
                        connect(
                            requireView().findViewById<LinearLayout>(R.id.pricing_container_linearLayout).id,
                            ConstraintSet.START,
                            requireView().findViewById<Guideline>(R.id.chart_start_guideline).id,
                            ConstraintSet.START
                        )
                    } else {
                        connect(
                            requireView().findViewById<LinearLayout>(R.id.pricing_container_linearLayout).id,
                            ConstraintSet.START,
                            requireView().findViewById<Guideline>(R.id.half_width_chart_guideline).id,
                            ConstraintSet.START
                        )
                    }
                }
        }
    }

    private fun updatePricingLayoutContent(highlightingState: TaiwanIndexChartViewState.HighlightingState) {
        // timeMs is turned into a Date only to format the hour and minute of the highlighted
        // point.
        val date = Date().apply { time = highlightingState.timeMs }
        val timeText = "時：${TIME_FORMATTER_HOURS_MINUTES.format(date)}"
        val priceText = "價：${DECIMAL_FORMATTER_HUNDREDTHS.format(highlightingState.price)}"
        val volumeText = "量：${getFormattedVolume(highlightingState.volume)}"
        val compareResult = highlightingState.price - highlightingState.referencePrice
        // This is the change as a percentage of the reference price. For example, price 105
        // against reference 100 gives a change of 5 and a rate of 5.
        val rate = (highlightingState.price - highlightingState.referencePrice) / highlightingState.referencePrice * 100
        val priceChangedAndRateText = "${DECIMAL_FORMATTER_HUNDREDTHS.format(compareResult)}" +
                "(${DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(rate)})"
        // The text color and the sign icon both come from compareResult, the absolute change, not
        // the rate.
        val priceColor = StockUtils.getRelativePriceColor(compareResult)
        val priceChangedSignDrawable = StockUtils.getCustomGroupPriceChangedSignDrawableResource(compareResult)

        requireView().findViewById<TextView>(R.id.time_pricing_textView).apply {
            text = timeText
        }

        requireView().findViewById<TextView>(R.id.price_pricing_textView).apply {
            text = priceText
        }

        requireView().findViewById<TextView>(R.id.volume_pricing_textView).apply {
            text = volumeText
        }

        requireView().findViewById<TextView>(R.id.price_changed_pricing_textView).apply {
            text = priceChangedAndRateText
            setCompoundDrawablesRelativeWithIntrinsicBounds(priceChangedSignDrawable, 0, 0, 0)
            setTextColor(priceColor)
        }
    }

    // Shortens the mantissa and appends a unit for every four powers of ten.
    private fun getFormattedVolume(number: Long): CharSequence {
        val string = ""
        val list = arrayOf(string, "萬", "億", "兆")
        // The pattern's four integer places make the exponent a multiple of four, written with at
        // least two digits. That exponent picks the unit: 0 gives none, 4 gives 萬, 8 gives 億 and
        // 12 gives 兆.
        var doubleStr = DecimalFormat("####E00").format(number)
        val numericValue1 = Character.getNumericValue(doubleStr[doubleStr.length - 1])
        val numericValue2 = Character.getNumericValue(doubleStr[doubleStr.length - 2])
        // This reads the exponent from the last two characters, so an exponent printed as E04
        // gives finalVar 4.
        val finalVar = "$numericValue2$numericValue1".toInt()
        // The last three characters are removed, which is E plus the two exponent digits, leaving
        // the mantissa.
        doubleStr = doubleStr.substring(0, doubleStr.length - 3)
        var doubleStr1 = doubleStr
        // The mantissa is cut to at most four characters and a dangling decimal point is dropped.
        // For example, 123.4567 becomes 123. and then 123.
        while (doubleStr1.length > 4 || doubleStr1.matches(Regex("[0-9]+\\."))) {
            doubleStr1 = doubleStr1.substring(0, doubleStr1.length - 1)
        }
        // An exponent of 16 or more gives index 4 or higher, which is outside the list, so no unit
        // is appended.
        val index = finalVar / 4
        return doubleStr1 + if (index in list.indices) {
            list[index]
        } else {
            string
        }
    }
    // endregion

    // region Label and Limit line
    private fun <T : Entry> setLabelCount(xAxis: XAxis, dataSet: DataSet<T>) {
        // Spacing is based on the wall-clock minute of the first entry; without EntryExtraData on
        // it, the count falls back to 0.
        val startEntryData = dataSet.values?.firstOrNull()?.data as? EntryExtraData

        val labelCount = if (startEntryData == null) {
            0
        } else {
            val startTime = Calendar.getInstance().apply {
                timeInMillis = startEntryData.timeInMilliseconds
            }
            val startMinute = startTime.get(Calendar.MINUTE)
            val endTime = Calendar.getInstance().apply {
                timeInMillis = startEntryData.timeInMilliseconds
                add(Calendar.MINUTE, xAxis.mAxisRange.toInt())
            }
            val endMinute = endTime.get(Calendar.MINUTE)
            // The step is the gcd of the minutes left to the next full hour at each end, so labels
            // land on every full hour. For example, 08:45 with a 300 minute range ends at 13:45:
            // gcd(15, 15) = 15, giving 300 / 15 + 1 = 21 labels every 15 minutes.
            val divider = gcd(60 - startMinute, 60 - endMinute)
            (xAxis.mAxisRange / divider).toInt() + 1
        }

        // Passing true forces the labels to be spaced evenly from the axis minimum to the maximum
        // rather than at rounded values.
        xAxis.setLabelCount(labelCount, true)
    }

    /**
     * Euclid's algorithm by recursion. For example, gcd(60, 30) calls gcd(30, 0) and returns 30.
     */
    private fun gcd(num1: Int, num2: Int): Int {
        return if (num2 == 0) num1 else gcd(num2, num1 % num2)
    }

    private fun getFormattedVolumeLabel(number: Float, maxIndex: Int): CharSequence {
        val string = ""
        val list = arrayOf(string, "\n(萬)", "\n(億)", "\n(兆)")
        // Same exponent handling as getFormattedVolume, but the mantissa is cut to maxIndex
        // characters and the unit is put on its own line in parentheses. A value below one has a
        // negative exponent, so it is written as a plain decimal with exponent 00 instead.
        var doubleStr = DecimalFormat("####E00").format(number)
            .let { if (it.contains("E-")) DecimalFormat("0.###").format(number) + "E00" else it }
        val numericValue1 = Character.getNumericValue(doubleStr[doubleStr.length - 1])
        val numericValue2 = Character.getNumericValue(doubleStr[doubleStr.length - 2])
        val finalVar = "$numericValue2$numericValue1".toInt()
        doubleStr = doubleStr.substring(0, doubleStr.length - 3)
        var doubleStr1 = doubleStr
        while (doubleStr1.length > maxIndex || doubleStr1.matches(Regex("[0-9]+\\."))) {
            doubleStr1 = doubleStr1.substring(0, doubleStr1.length - 1)
        }
        val index = finalVar / 4
        return doubleStr1 + if (index in list.indices) {
            list[index]
        } else {
            string
        }
    }

    /**
     * Draws a vertical line at each full hour inside the axis range, counting minutes from the
     * first entry. If the first entry carries no EntryExtraData, it returns without adding any
     * lines.
     */
    private fun <T : Entry> XAxis.setHourLimitLine(dataSet: DataSet<T>) {
        val data = dataSet.values?.first()?.data
        val minute = when (data) {
            is EntryExtraData -> {
                Calendar.getInstance().apply {
                    timeInMillis = data.timeInMilliseconds
                }.get(Calendar.MINUTE)
            }
            else -> return
        }

        // The first line is placed at the minutes left in the starting hour. For example, a start
        // of 08:45 puts lines at 15, 75, 135 and so on while they stay below mAxisRange. A start
        // on the hour puts the first line at 60, not 0.
        var hourInMinute = 60 - minute
        while (hourInMinute < this.mAxisRange) {
            LimitLine(hourInMinute.toFloat()).apply {
                lineColor = ColorCollection.LIMIT_LINE
                lineWidth = 1f
            }.also {
                this.addLimitLine(it)
            }
            hourInMinute += 60
        }
    }
    // endregion
}
