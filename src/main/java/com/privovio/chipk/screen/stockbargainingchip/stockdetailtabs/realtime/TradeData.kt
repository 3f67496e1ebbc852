package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

/**
 * One trade point with close and average price, volume, and time in seconds.
 */
data class TradeData(
    val closePrice: Double,
    val averagePrice: Double,
    val volume: Long,
    val timeInSeconds: Long
)
