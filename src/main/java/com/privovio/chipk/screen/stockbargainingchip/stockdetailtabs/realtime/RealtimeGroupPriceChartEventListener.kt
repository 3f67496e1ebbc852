/*
 * Serves as the grouped price chart's touch listener and also as its gesture and value-selected
 * listener. A long press turns on highlight-per-drag and highlights the bar under the finger, so
 * the library's drag handling then moves that highlight from row to row. Selection callbacks then
 * feed the group price marker. A cleared selection hides the marker and also clears the linked
 * line chart's highlight. The setters may be called at any time, and the linked chart and marker
 * are read through safe calls, so an unset one is skipped.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.graphics.Matrix
import android.view.MotionEvent
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Touch handling of the grouped price chart in the realtime detail panel: a long press selects the
 * price row under the finger and the marker shows that row's volumes; letting go of the row
 * also clears the price chart's highlight.
 */
class RealtimeGroupPriceChartEventListener(
    private val groupPriceChart: HorizontalBarChart,
    touchMatrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(groupPriceChart, touchMatrix, dragTriggerDistance),
    OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * Line chart whose highlight is cleared when the row selection goes away; null means no chart
     * is linked.
     */
    private var longPressHandleChart: LineChart? = null
    private var groupPriceMarker: RealtimeDetailGroupPriceMarker? = null
    private var statusImageMarker: GroupPriceStatusImageMarker? = null

    fun setLongPressHandleChart(chart: LineChart?) {
        longPressHandleChart = chart
    }

    fun setGroupPriceMarker(marker: RealtimeDetailGroupPriceMarker?) {
        groupPriceMarker = marker
    }

    fun setStatusImageMarker(marker: GroupPriceStatusImageMarker?) {
        statusImageMarker = marker
    }

    override fun onChartLongPressed(me: MotionEvent) {
        // Lets the drag that follows the long press move the highlight instead of the chart.
        groupPriceChart.isHighlightPerDragEnabled = true
        // The true asks the chart to call its value-selected listener, so onValueSelected below
        // runs when this object is registered as that listener. A press off every bar gives null
        // and highlights nothing.
        groupPriceChart.getHighlightByTouchPoint(me.x, me.y)?.let { groupPriceChart.highlightValue(it, true) }
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        // Only drag highlighting is switched off here; the selected row stays highlighted until
        // the chart reports nothing selected.
        groupPriceChart.isHighlightPerDragEnabled = false
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        groupPriceMarker?.run {
            // An entry that is not a BarEntry reaches the marker as null.
            updateGroupPrice(e as? BarEntry)
            showMarker()
        }
    }

    override fun onNothingSelected() {
        groupPriceMarker?.hideMarker()
        // The price chart's highlight belonged to the row that is no longer selected.
        longPressHandleChart?.highlightValue(null, false)
    }

    override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}
    override fun onChartDoubleTapped(me: MotionEvent) {}
    override fun onChartSingleTapped(me: MotionEvent) {}
    override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}
    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}
    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}
}
