/*
 * Draws a product's intraday price line chart above a volume bar chart on a shared x range, plus a
 * floating box that shows the details of a highlighted point. The host passes a
 * ProductChartViewState to setViewState, which goes into the view model. The fragment observes the
 * view model's state and redraws both charts from each state it receives. Touch listeners send
 * long-press and selection changes back to the view model, so every visible change returns through
 * the same observer. Both charts are configured in onViewCreated before the observer is
 * registered, so the first state arrives on charts that are already set up.
 */
package com.privovio.chipk.screen.product.chart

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
import com.privovio.chipk.screen.industry.priceHiddenIndustries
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
import module.StockUtils
import module.charts.components.CustomBarChart
import module.charts.listener.ChartGestureListener
import module.charts.renderer.VerticalHighlighterBarChartRenderer
import module.chipk.ColorCollection
import module.chipk.FlurryModule
import module.chipk.TaiwanStockXAxisValueFormatter
import module.DECIMAL_FORMATTER_HUNDREDTHS
import module.DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE
import module.INTEGER_FORMATTER
import module.TIME_FORMATTER_HOURS_MINUTES
import org.koin.androidx.viewmodel.ext.android.viewModel
import variable.Const
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max

/**
 * Holds no chart data of its own. Each state replaces the data, axis bounds, limit lines and
 * labels of both charts.
 */
class ProductChartFragment : Fragment(R.layout.fragment_product_chart) {

    companion object {
        /**
         * Both charts use the same left and right offsets, and minOffset is set to 0 on each. This
         * gives the two plot areas the same horizontal edges, so a bar sits directly under the
         * price point with the same x.
         */
        private const val RIGHT_OFFSET = 9f
        private const val LEFT_OFFSET = 32f
        private const val TOP_OFFSET = 4f
        private const val BOTTOM_OFFSET = 2f
        /**
         * handleViewStateChanged finds data sets by these labels. Only a price set with this label
         * and type RealtimeLineDataSet gets the reference line, the symmetric y range and the hour
         * lines. Volume works the same way with its own label.
         */
        const val PRODUCT_PRICE_DATA_LABEL = "productPriceDataLabel"
        const val PRODUCT_VOLUME_DATA_LABEL = "productVolumeDataLabel"

        fun newInstance(): ProductChartFragment {
            return ProductChartFragment()
        }
    }

    private val viewModel: ProductChartViewModel by viewModel()
    /**
     * This is set only after a state has been handled, so it stays null until the first state
     * arrives. While it is null, a long press logs nothing.
     */
    private var currentViewState: ProductChartViewState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One listener instance is shared by both charts. Tap and drag highlighting start out
        // disabled, so selections arrive only once a long press has turned drag highlighting on.
        val chartSelectedListener = object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
                viewModel.setHighlightEntry(null)
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                viewModel.setHighlightEntry(e)
            }
        }

        val chartGestureListener = object : ChartGestureListener() {
            override fun onGestureStart(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
            }

            override fun onGestureEnd(
                me: MotionEvent,
                lastPerformedGesture: ChartTouchListener.ChartGesture
            ) {
                // Clearing long-press in the view model turns drag highlighting off again and lets
                // the parent layout intercept touches again, through the next state.
                viewModel.setLongPressing(false)
            }

            override fun onSingleTapped(me: MotionEvent) {
            }

            override fun onDoubleTapped(me: MotionEvent) {
            }

            override fun onLongPressed(me: MotionEvent) {
                // For keys that start with "TWC", the logged name gets "OTC" in front of it. All
                // other keys log the plain product name.
                currentViewState?.let { viewState ->
                    val chartName = if (viewState.commKey.startsWith("TWC")) {
                        "OTC${viewState.commName}"
                    } else {
                        viewState.commName
                    }
                    FlurryModule.logProductPricing(chartName)
                }

                // The entry is always looked up on the line chart using the event's coordinates,
                // even when the press happened on the bar chart.
                val lineChart = requireView().findViewById<LineChart>(R.id.chart_product_lineChart)
                viewModel.setLongPressing(
                    isLongPressing = true,
                    entry = lineChart.getEntryByTouchPoint(me.x, me.y)
                )
            }

            override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
            }

            override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }
        }


        val lineChart = requireView().findViewById<LineChart>(R.id.chart_product_lineChart)
        lineChart.apply {
            minOffset = 0f
            extraRightOffset = RIGHT_OFFSET
            extraLeftOffset = LEFT_OFFSET
            extraTopOffset = TOP_OFFSET
            // Drag, zoom, double-tap and per-tap or per-drag highlighting are all off, which keeps
            // the view fixed. handleViewStateChanged turns drag highlighting on only while a long
            // press is active.
            isDragXEnabled = false
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setScaleEnabled(false)
            setBorderColor(ColorCollection.CHART_AXIS_BORDER)
            setBorderWidth(1f)
            setDrawBorders(true)
            setNoDataText("")
            description.isEnabled = false
            legend.isEnabled = false
            setDrawGridBackground(false)

            // This renderer pairs with the RealtimeLineDataSet that the price data set is cast to
            // later.
            renderer = RealtimeLineChartRenderer(this, animator, viewPortHandler)

            xAxis.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
                // Limit lines are drawn behind the data, so the hour lines and the reference line
                // stay under the price line.
                setDrawLimitLinesBehindData(true)
            }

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
            // The chart holds an empty data object until the first state replaces it.
            data = LineData()
            setOnChartValueSelectedListener(chartSelectedListener)
            onChartGestureListener = chartGestureListener
        }

        val barChart = requireView().findViewById<CustomBarChart>(R.id.chart_product_barChart)
        barChart.apply {
            minOffset = 0f
            extraRightOffset = RIGHT_OFFSET
            extraLeftOffset = LEFT_OFFSET
            extraBottomOffset = BOTTOM_OFFSET
            isDragXEnabled = false
            isDoubleTapToZoomEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            setScaleEnabled(false)
            setBorderColor(ColorCollection.CHART_AXIS_BORDER)
            setBorderWidth(1f)
            setDrawBorders(true)
            setNoDataText("")
            description.isEnabled = false
            legend.isEnabled = false
            setDrawGridBackground(false)

            renderer = VerticalHighlighterBarChartRenderer(this, animator, viewPortHandler)

            xAxis.apply {
                // Only the bar chart draws x labels, at the bottom. The line chart hides its
                // labels, so the time axis is shared visually.
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLimitLinesBehindData(true)
                textColor = ColorCollection.X_AXIS_TEXT
            }

            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
                setDrawLimitLinesBehindData(true)
                // With no space above or below, the y axis range ends exactly at the data's
                // extremes. The tallest bar therefore reaches the top edge.
                spaceTop = 0f
                spaceBottom = 0f
            }
            rendererLeftYAxis

            axisRight.apply {
                setDrawAxisLine(false)
                setDrawLabels(false)
                setDrawGridLines(false)
            }

            data = BarData()
            setOnChartValueSelectedListener(chartSelectedListener)
            onChartGestureListener = chartGestureListener
        }

        // State listener
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { viewState ->
                handleViewStateChanged(viewState)
                // handleViewStateChanged runs before this assignment, so during that call
                // currentViewState still holds the previous state.
                currentViewState = viewState
            }
        )
    }

    fun setViewState(chartViewState: ProductChartViewState) {
        // Nothing is drawn here. The state goes through the view model and comes back to
        // handleViewStateChanged through the observer.
        viewModel.setState(chartViewState)
    }

    private fun handleViewStateChanged(viewState: ProductChartViewState) {
        handlePriceReveal(viewState.commKey)
        // While a long press is active, the parents of this layout are asked not to intercept
        // touches. This keeps a finger drag on the charts instead of letting a parent take it
        // over.
        requireView().findViewById<ConstraintLayout>(R.id.container_product_chart_constraintLayout).requestDisallowInterceptTouchEvent(
            viewState.isLongPressing
        )

        // Line chart
        val lineChart = requireView().findViewById<LineChart>(R.id.chart_product_lineChart)
        lineChart.data = viewState.lineData
        // Drag highlighting follows the long-press flag. Moving the finger then reports new
        // entries through onValueSelected only during a long press.
        lineChart.isHighlightPerDragEnabled = viewState.isLongPressing
        updatePricingLayoutPosition(viewState)

        viewState.highlightingState?.run {
            // The last argument is false, so this highlight made in code does not call the
            // selection listener. That prevents a loop back into the view model.
            lineChart.highlightValue(x, 0, false)
            updatePricingLayoutContent(this)
        } ?: let {
            lineChart.highlightValue(null, false)
        }

        lineChart.axisLeft.apply {
            // Limit lines are removed before new ones are added, so they don't pile up across
            // successive states.
            removeAllLimitLines()

            val productPriceDataSet = lineChart.data.getDataSetByLabel(
                PRODUCT_PRICE_DATA_LABEL,
                false
            ) as? RealtimeLineDataSet

            // Without a matching price data set, the axis bounds and the three price labels keep
            // their previous values.
            productPriceDataSet?.let {
                LimitLine(it.refPrice).apply {
                    lineColor = ColorCollection.LIMIT_LINE
                    lineWidth = 1f
                    addLimitLine(this)
                }

                // The y range is made symmetric around the reference price, with a 1.2 margin. For
                // example, with ref 100, yMax 104 and yMin 97, the offset is max(4, 3) × 1.2 =
                // 4.8, so the axis runs from 95.2 to 104.8. The reference line then sits in the
                // vertical middle, matching the mid label.
                val refOffset = max(
                    abs(lineChart.data.yMax - it.refPrice),
                    abs(lineChart.data.yMin - it.refPrice)
                ) *
                        1.2f

                axisMaximum = it.refPrice + refOffset
                axisMinimum = it.refPrice - refOffset

                requireView().findViewById<TextView>(R.id.top_label_price_textView).apply {
                    text = INTEGER_FORMATTER.format(lineChart.axisLeft.axisMaximum)
                }
                requireView().findViewById<TextView>(R.id.mid_label_price_textView).apply {
                    text = INTEGER_FORMATTER.format(it.refPrice)
                }

                requireView().findViewById<TextView>(R.id.bottom_label_price_textView).apply {
                    text = INTEGER_FORMATTER.format(lineChart.axisLeft.axisMinimum)
                }
            }
        }
        lineChart.apply {
            xAxis.apply {
                // Both charts get the same minX and maxX from the state, which keeps their x
                // positions aligned.
                axisMinimum = viewState.minX
                axisMaximum = viewState.maxX
                removeAllLimitLines()

                val productPriceDataSet = lineChart.data.getDataSetByLabel(
                    PRODUCT_PRICE_DATA_LABEL,
                    false
                ) as? RealtimeLineDataSet

                productPriceDataSet?.let {
                    setHourLimitLine(this, it)
                }
            }
            invalidate()
        }
        //Line chart

        // Bar chart
        val barChart = requireView().findViewById<CustomBarChart>(R.id.chart_product_barChart)
        barChart.data = viewState.barData
        barChart.isHighlightPerDragEnabled = viewState.isLongPressing

        // The bar chart highlights the same x as the line chart, again without calling the
        // listener.
        viewState.highlightingState?.run {
            barChart.highlightValue(x, 0, false)
        } ?: let {
            barChart.highlightValue(null, false)
        }

        barChart.axisLeft.apply {
            removeAllLimitLines()

            // A line is placed at half of the tallest bar. It is added only when the bar data has
            // entries.
            LimitLine(barChart.data.yMax / 2f).apply {
                lineColor = ColorCollection.LIMIT_LINE
                lineWidth = 1f
                if (barChart.data.entryCount > 0) addLimitLine(this)
            }

            barChart.data.run {
                yMax.run {
                    // When the bar data has no entries, the mid label keeps its previous text.
                    if (!isNaN() && barChart.data.entryCount > 0) {
                        requireView().findViewById<TextView>(R.id.mid_label_volume_textView)
                            .apply {
                                // The mid volume label shows the same half-max value, shortened to
                                // at most four characters with its unit on a second line.
                                text = getFormattedVolumeLabel(barChart.data.yMax / 2f, 4)
                            }
                    }
                }
            }
        }
        barChart.apply {
            xAxis.apply {
                axisMinimum = viewState.minX
                axisMaximum = viewState.maxX
                removeAllLimitLines()

                val productVolumeDataSet =
                    barChart.data.getDataSetByLabel(
                        PRODUCT_VOLUME_DATA_LABEL,
                        false
                    ) as? BarDataSet

                productVolumeDataSet?.let {
                    // Here this@apply is the bar chart's x axis, which is the innermost apply
                    // receiver.
                    setHourLimitLine(this@apply, it)

                    // Both branches set the label count the same way. Only the formatter depends
                    // on whether the state has a start time.
                    when (val tmsStartTime = viewState.startTime) {
                        null -> {
                            setLabelCount(this@apply, it)
                            this@apply.valueFormatter = TaiwanStockXAxisValueFormatter()
                        }
                        else -> {
                            setLabelCount(this@apply, it)
                            // Each x value is taken as minutes after the start time. For example,
                            // with a start of 09:00, the value 60 gives 10:00 and the label "10",
                            // while the value 30 gives 09:30 and an empty label.
                            this@apply.valueFormatter = object : ValueFormatter() {
                                // Labels only the full hours, counted in minutes from the start time
                                override fun getFormattedValue(value: Float): String {
                                    return Calendar.getInstance(
                                        Const.DEFAULT_LOCALE
                                    ).apply {
                                        timeInMillis = tmsStartTime
                                    }.run {
                                        add(Calendar.MINUTE, value.toInt())
                                        when (get(Calendar.MINUTE)) {
                                            0 -> get(Calendar.HOUR_OF_DAY).toString()
                                            else -> ""
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            invalidate()
        }
        //Bar chart
    }

    private fun handlePriceReveal(commKey: String) {
        // binarySearch only gives a reliable answer when priceHiddenIndustries is sorted in
        // natural String order. Any index >= 0 means commKey is in the list.
        val belongHiddenRealtime = priceHiddenIndustries.binarySearch(commKey) >= 0
        // This is recomputed on every state, so the notice follows the current commKey. It is
        // shown only when that key is in the list.
        requireView().findViewById<TextView>(R.id.price_not_reveal_textView).apply {
            visibility = if (belongHiddenRealtime.not()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The pricing box is visible only while there is a highlighting state. Its horizontal anchor
     * depends on which side of the threshold the highlighted x falls.
     */
    private fun updatePricingLayoutPosition(viewState: ProductChartViewState) {
        // Top pricing layout
        requireView().findViewById<LinearLayout>(R.id.pricing_container_linearLayout).apply {
            visibility = when (viewState.highlightingState) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }

        // Set top pricing layout overlay position
        viewState.highlightingState?.let { highlightingState ->
            val isOverFirstHalfPoint = (viewState.maxX - viewState.minX) / 2

            val constraintLayout =
                requireView().findViewById<ConstraintLayout>(R.id.container_product_chart_constraintLayout)

            constraintLayout.updateConstraintSet(false) {
                when {
                    highlightingState.x > isOverFirstHalfPoint -> {
                        connect(
                            requireView().findViewById<LinearLayout>(R.id.pricing_container_linearLayout).id,
                            ConstraintSet.START,
                            requireView().findViewById<Guideline>(R.id.chart_start_guideline).id,
                            ConstraintSet.START
                        )
                    }
                    else -> {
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
    }

    /**
     * Fills the four text views from one highlighting state. For example, with price 102.5 and
     * reference 100, the change is 2.5 and the percentage is 2.5. Both the color and the sign icon
     * are chosen from the sign of the change.
     */
    private fun updatePricingLayoutContent(highlightingState: ProductChartViewState.HighlightingState) {

        // The timestamp is turned into a Date so that it can be formatted as hours and minutes.
        val time = Date().apply {
            time = highlightingState.timeMs
        }.run {
            "時：${TIME_FORMATTER_HOURS_MINUTES.format(this)}"
        }

        // Price
        val priceText = "價：${
            DECIMAL_FORMATTER_HUNDREDTHS.format(
                highlightingState.price
            )
        }"

        // Volume
        val volumeText =
            "量：${getFormattedVolume(highlightingState.volume)}"

        // Price changed
        val priceChanged = highlightingState.price - highlightingState.referencePrice

        val chartText = "${
            DECIMAL_FORMATTER_HUNDREDTHS.format(
                priceChanged
            )
        }(${
            DECIMAL_FORMATTER_HUNDREDTHS_PERCENTAGE.format(
                (priceChanged / highlightingState.referencePrice) * 100
            )
        })"
        val color = StockUtils.getRelativePriceColor(priceChanged)
        val drawableRes = StockUtils.getCustomGroupPriceChangedSignDrawableResource(
            priceChanged
        )

        requireView().findViewById<TextView>(R.id.time_pricing_textView).apply {
            text = time
        }

        requireView().findViewById<TextView>(R.id.price_pricing_textView).apply {
            text = priceText
        }

        requireView().findViewById<TextView>(R.id.volume_pricing_textView).apply {
            text = volumeText
        }

        requireView().findViewById<TextView>(R.id.price_changed_pricing_textView).apply {
            text = chartText
        }

        // The sign icon goes at the start side of the change text, in a layout-direction-aware
        // way.
        requireView().findViewById<TextView>(R.id.price_changed_pricing_textView)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)

        requireView().findViewById<TextView>(R.id.price_changed_pricing_textView)
            .setTextColor(color)
    }

    // Shortens the number to at most four digits followed by its magnitude unit
    private fun getFormattedVolume(number: Long): CharSequence {
        val tmp = ""
        val chars = arrayOf("", "萬", "億", "兆")
        // The number is formatted with a two-digit exponent. The exponent is then read from the
        // last two characters, and the last three characters (E plus two digits) are cut off to
        // get the mantissa.
        val numberText = DecimalFormat("####E00").format(number)
        val power = ("" + Character.getNumericValue(numberText[numberText.length - 2]) +
                Character.getNumericValue(numberText[numberText.length - 1])).toInt()
        val baseText = numberText.substring(0, numberText.length - 3).run {
            var result = this
            // Characters are trimmed from the end until at most four remain and the text no longer
            // ends in a bare dot. For example, a formatted text of 12.35E04 gives the mantissa
            // 12.35, which is trimmed to 12.3. Power 4 then selects 萬, giving 12.3萬.
            while (result.length > 4 || Regex("[0-9]+\\.").matches(
                    result
                )
            ) {
                result = result.substring(0, result.length - 1)
            }
            result
        }
        var unit: String
        try {
            // Power divided by 4 picks the unit: 0–3 gives none, 4–7 gives 萬, 8–11 gives 億 and
            // 12–15 gives 兆. A power of 16 or more falls outside the array and gets an empty unit.
            unit = chars[power / 4]
        } catch (e: ArrayIndexOutOfBoundsException) {
            unit = tmp
        }
        return (baseText + unit)
    }

    private fun getFormattedVolumeLabel(number: Float, maxLength: Int): CharSequence {
        val tmp = ""
        val chars = arrayOf("", "\n(萬)", "\n(億)", "\n(兆)")
        // This works the same way as getFormattedVolume, but the length limit comes from the
        // caller and the unit goes on a new line in brackets. A value below one has a negative
        // exponent, so it is written as a plain decimal with exponent 00 instead.
        val numberText = DecimalFormat("####E00").format(number)
            .let { if (it.contains("E-")) DecimalFormat("0.###").format(number) + "E00" else it }
        val power = ("" + Character.getNumericValue(numberText[numberText.length - 2]) +
                Character.getNumericValue(numberText[numberText.length - 1])).toInt()
        // This uses the same trimming as the plain volume, but the length limit comes from the
        // caller (4 for the mid label).
        val baseText = numberText.substring(0, numberText.length - 3).run {
            var result = this
            while (result.length > maxLength || Regex("[0-9]+\\.").matches(
                    result
                )
            ) {
                result = result.substring(0, result.length - 1)
            }
            result
        }
        var unit: String
        try {
            unit = chars[power / 4]
        } catch (e: ArrayIndexOutOfBoundsException) {
            unit = tmp
        }
        return (baseText + unit)
    }

    /**
     * Adds a vertical line at every full hour after the first entry's time, up to the axis range.
     * For example, a first entry at 09:15 gives lines at 45, 105, 165 and so on. A start exactly
     * on the hour puts the first line at 60, not 0.
     */
    private fun <T : Entry> setHourLimitLine(
        xAxis: XAxis,
        dataSet: DataSet<T>
    ) {
        if (!dataSet.values.isNullOrEmpty()) {
            val calendar = Calendar.getInstance().apply {
                timeInMillis =
                    (dataSet.getValues()?.first()?.data as? EntryExtraData)?.timeInMilliseconds
                        ?: return
            }

            var xPosition = 60 - calendar.get(Calendar.MINUTE)

            while (xPosition < xAxis.mAxisRange) {
                LimitLine(xPosition.toFloat()).apply {
                    lineColor = ColorCollection.LIMIT_LINE
                    lineWidth = 1f
                    xAxis.addLimitLine(this)
                }
                xPosition += 60
            }
        }
    }

    private fun gcd(minutes: Int, maxMinutes: Int): Int {
        // Euclid's algorithm. For example, gcd(45, 15) calls gcd(15, 0), which returns 15.
        return if (maxMinutes == 0) minutes else gcd(maxMinutes, minutes % maxMinutes)
    }

    // One label per common divisor of the minutes left to the next full hour at both ends
    private fun <T : Entry> setLabelCount(xAxis: XAxis, set: DataSet<T>) {
        val labelCount = if (!set.values.isNullOrEmpty()) {
            val startTimeMs = (set.getValues().first()?.data as? EntryExtraData)
                ?.timeInMilliseconds
            if (startTimeMs != null) {
                val calendar = Calendar.getInstance().apply {
                    timeInMillis = startTimeMs
                }

                // Both minute values lie between 1 and 60, because Calendar.MINUTE runs from 0 to
                // 59. The divisor from gcd is therefore never zero.
                val startMinutes = 60 - calendar.get(Calendar.MINUTE)
                val maxMinutes = 60 - Calendar.getInstance().apply {
                    timeInMillis = startTimeMs
                    add(Calendar.MINUTE, xAxis.mAxisRange.toInt())
                }.get(Calendar.MINUTE)

                // For example, a start of 09:15 with a range of 270 ends at 13:45. That gives 45
                // and 15, a divisor of 15, and 270 / 15 + 1 = 19 labels. A start of 09:00 gives 60
                // and 30, a divisor of 30, and 10 labels.
                val divisibleMinutes = gcd(startMinutes, maxMinutes)
                (xAxis.mAxisRange / divisibleMinutes).toInt() + 1
            } else 0
        } else 0
        // The count is forced, so labels are spaced evenly across the axis. When there is no data
        // or no start time, the count falls back to 0.
        xAxis.setLabelCount(labelCount, true)
    }
}
