package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK

import java.util.Calendar

/**
 * One live one-minute bar of today's trading, merged into the minute K chart.
 */
data class InstantMinuteK(
    val time: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closePrice: Double,
    val volume: Long
)
