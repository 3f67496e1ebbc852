package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart

/**
 * The realtime tab's price chart: a line chart drawn by [RealtimeLineChartRenderer], which colours
 * the price line above and below the reference price apart.
 */
class RealtimeLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LineChart(context, attrs, defStyle) {

    override fun init() {
        super.init()
        mRenderer = RealtimeLineChartRenderer(this, mAnimator, mViewPortHandler)
    }
}
