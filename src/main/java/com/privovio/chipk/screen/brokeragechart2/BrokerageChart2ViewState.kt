/*
 * Holds everything a brokerage chart screen shows as one immutable value: header text and price
 * styling, a broker name and target price, three chart data sets, their legends and dates, and
 * long-press highlight values. Every field starts as a "-" style placeholder, zero, null or empty.
 */
package com.privovio.chipk.screen.brokeragechart2

import android.text.SpannableStringBuilder
import com.privovio.chipk.R
import com.github.mikephil.charting.data.CombinedData
import java.util.Calendar

/**
 * Because every property has a default, a no-argument constructor gives a complete placeholder
 * state. copy() is shallow, so it reuses the same SpannableStringBuilder and CombinedData objects,
 * and editing one in place changes every state that shares it.
 */
data class BrokerageChart2ViewState(
    // UI display states
    val latestDate: String = "-",
    val stockName: String = "-",
    val stockId: String = "-",
    val latestClosePrice: SpannableStringBuilder = SpannableStringBuilder("-"),
    val latestPriceDrawable: Int = 0,
    val latestPriceChange: SpannableStringBuilder = SpannableStringBuilder("-"),
    val brokerName: String = "-",
    val targetPrice: String = "-",
    val targetPriceBackground: Int = R.drawable.ic_greenframe,
    val isLongPressing: Boolean = false,

    // MpChart data sources
    val mainChartData: CombinedData = CombinedData(),
    val volumeChartData: CombinedData = CombinedData(),
    val brokerageChartData: CombinedData = CombinedData(),

    // Legends
    val mainLegend: SpannableStringBuilder = SpannableStringBuilder("-"),
    val volumeLegend: String = "-",
    val brokerageLegend: String = "-",
    val totalDates: List<Calendar> = emptyList(),

    // Highlighting (long press)
    val highlightingX: Float? = null,
    val highlightingY: Float? = null,
    val highlightingPrice: String = "-",
    val highlightingDate: String = "----/--",
    val targetDatePositionXY: Pair<Float?, Float?> = Pair(null, null)
)
