/*
 * On any touch, makes this chart the main chart of the fragment's shared gesture listener.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.view.MotionEvent
import android.view.View

/**
 * 當滑到主圖會變成 [KLineCombinedChart]
 *
 */
internal class ChartTouchListener(
    private val chart: KLineCombinedChart,
    private val fragment: KLineFragment
) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        fragment.onChartsGestureListener.setMainChart(chart)
        // Returning false leaves the event unconsumed, so the chart still handles it.
        return false
    }
}
