/*
 * Builds the gesture listener shared by the fragment's main chart and two sub charts, turning
 * touches into view-model updates and chart redraws. Each invoke makes a new listener and
 * registers all three charts, with the main one marked, before returning it. A long press records
 * the touched x and that candle's close; scale, drag and gesture end re-place the price and date
 * markers, redraw the limit lines and sync the charts. The handlers read the fragment's binding
 * and view models, so they must exist when gestures arrive.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.view.MotionEvent
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.data.KCandleEntry
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import module.charts.getXByTouchPoint
import module.charts.listener.OnChartsGestureListener

class KLineChartsGestureListenerProvider(private val fragment: KLineFragment) :
    () -> OnChartsGestureListener {

    override fun invoke() = object : OnChartsGestureListener() {

        override fun onSingleTapped(me: MotionEvent) {
        }

        override fun onDoubleTapped(me: MotionEvent) {
        }

        override fun onLongPressed(me: MotionEvent) {
            fragment.viewModel.setIsLongPressing()
            // getXByTouchPoint may yield null; then no candle is looked up and both highlight
            // coordinates go to the view model as null.
            val touchPointX = fragment.binding.mainChart.getXByTouchPoint(me)?.toFloat()
            val currentY = if (touchPointX == null) {
                null
            } else {
                val kCandleDataSet = (fragment.binding.mainChart.data
                    .candleData
                    .getDataSetByLabel("chartData", false) as ICandleDataSet)
                // The x is truncated to an index into the data set labelled chartData, so x 12.7
                // reads entry 12; the cast expects a KCandleEntry.
                val data = (kCandleDataSet.getEntryForIndex(touchPointX.toInt()) as KCandleEntry)
                fragment.binding.mainChart.setCurrentHighlightDate(data.date)
                data.close
            }
            fragment.viewModel.setHighlightingXY(touchPointX, currentY)
        }

        override fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
        }

        override fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            // With the price-detail toggle off, zooming turns on the shared highlighting flag.
            if (!fragment.binding.checkPriceDetailToggleButton.isChecked) {
                fragment.sharedViewModel.setIsHighlighting(true)
            }

            fragment.binding.mainChart.sendOnScaleSignal()
            fragment.updatePriceAndDatePosition()
            fragment.setYValueLimitLines()
            syncCharts()
        }

        override fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        }

        override fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
            fragment.viewModel.setNotLongPressing()
            fragment.updatePriceAndDatePosition()
            fragment.setYValueLimitLines()
            syncCharts()
        }

        override fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {
            // Equal visible and axis bounds mean the view already sits at that edge.
            val isHighestVisible = fragment.binding.mainChart.highestVisibleX == fragment.binding.mainChart.xAxis.axisMaximum
            val isLowestVisible = fragment.binding.mainChart.lowestVisibleX == fragment.binding.mainChart.xAxis.axisMinimum
            // Dragging further past an edge (dX below 0 at the right end, above 0 at the left)
            // skips the marker update, but the charts are still synced.
            if (!(isHighestVisible && dX < 0) && !(isLowestVisible && dX > 0)) {
                // 拖曳至最大或最小值時不需要更新
                val (xPosition, currentY) = fragment.viewModel.currentState.highlightXY
                fragment.updatePriceAndDatePosition(xPosition, currentY, dY)
                fragment.setYValueLimitLines()
            }

            syncCharts()
        }
    }.apply {
        // Runs on the new listener before invoke returns it, so every listener handed out already
        // knows all three charts.
        this.setAllCharts(listOf(
            fragment.binding.mainChart,
            fragment.binding.subChart0,
            fragment.binding.subChart1
        ))
        this.setMainChart(fragment.binding.mainChart)
    }
}
