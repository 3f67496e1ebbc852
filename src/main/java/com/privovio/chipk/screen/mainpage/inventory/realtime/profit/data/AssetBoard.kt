/*
 * Holds summary totals for the profit screen, plus separate chart values for gains and losses.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit.data

data class AssetBoard(
    val profit: Double? = null,
    val ratio: Double? = null,
    val quantity: Int = 0,
    val marketValue: Double? = null,
    val makeMoneyChartData: ChartData,
    val lossMoneyChartData: ChartData
) {
    /**
     * Carries a single profit figure, which defaults to 0.0 when omitted.
     */
    data class ChartData(
        val profit: Double = 0.0
    )
}
