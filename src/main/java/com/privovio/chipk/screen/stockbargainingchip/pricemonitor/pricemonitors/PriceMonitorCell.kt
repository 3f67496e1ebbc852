/*
 * The data for one row of the list; data class equality over every field drives the content diff.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

data class PriceMonitorCell(
    val conditionId: Long,
    val stockId: String,
    val stockName: String,
    val monitorPrice: Double,
    val monitorStrategy: PriceMonitorStrategy,
    val isNeedNotify: Boolean,
)
