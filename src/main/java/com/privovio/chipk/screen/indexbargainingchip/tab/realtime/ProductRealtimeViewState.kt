/*
 * Immutable state for a product's realtime tab, combining the product's identity, its chart state
 * and three statistics groups, each with its own enable flag. Every default is empty: blank
 * strings, NaN prices, zero counts and volumes.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.realtime

import com.privovio.chipk.screen.product.chart.ProductChartViewState

data class ProductRealtimeViewState(
    val productId: String = "",
    val productName: String = "",
    val chartViewState: ProductChartViewState = ProductChartViewState(),
    val priceStatistics: PriceStatistics = PriceStatistics(),
    val indexStatistics: IndexStatistics = IndexStatistics(),
    val volumeStatistics: VolumeStatistics = VolumeStatistics(),
) {
    /**
     * NaN marks a price that is unset, and NaN never equals itself, so checks must use isNaN()
     * rather than ==.
     */
    data class PriceStatistics(
        val enable: Boolean = false,
        val openPrice: Double = Double.NaN,
        val previousPrice: Double = Double.NaN,
        val highestPrice: Double = Double.NaN,
        val lowestPrice: Double = Double.NaN,
    )

    /**
     * Zero counts by default, so a real zero looks the same as unset unless enable is read too.
     */
    data class IndexStatistics(
        val enable: Boolean = false,
        val growingCount: Int = 0,
        val hitLimitUpCount: Int = 0,
        val fallingCount: Int = 0,
        val hitLimitDownCount: Int = 0,
    )

    data class VolumeStatistics(
        val enable: Boolean = false,
        val totalVolume: Long = 0,
        val previousTotalVolume: Long = 0,
        val totalBuy: Long = 0,
        val totalSell: Long = 0,
    )
}
