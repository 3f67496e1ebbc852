/*
 * Converts repository history entries into use-case HistoryPrice values, and JvmName fixes the
 * Java class name that holds this top-level function.
 */
@file:JvmName("ProductInstantChartKt")

package module.usecase.productinstantchart

import module.repository.productinstantchart.ProductInstantChartData

internal fun ProductInstantChartData.getHistoryPrices(): List<HistoryPrice> {
    // Keeps the entry order and count, so an empty history yields an empty list.
    return this.historyPrices.map {
        HistoryPrice(
            closePrice = it.closePrice,
            lowestPrice = it.lowestPrice,
            highestPrice = it.highestPrice,
            openPrice = it.openPrice,
            averagePrice = it.averagePrice,
            time = it.time,
            volume = it.volume
        )
    }
}
