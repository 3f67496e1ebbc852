package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK

import java.util.Calendar

/**
 * Today's candle built from the live quote, merged into the day K chart and its sub charts.
 */
data class InstantK(
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val priceChange: Double,
    val quoteChange: Double,
    val totalVolume: Long
)
