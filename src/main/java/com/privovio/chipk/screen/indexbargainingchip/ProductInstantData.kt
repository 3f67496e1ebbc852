/*
 * Holds one quote snapshot for a product: prices, volumes, session times, price history and
 * rise/fall counts, filled field by field in SharedViewModel.
 */
package com.privovio.chipk.screen.indexbargainingchip

import module.usecase.productinstantchart.HistoryPrice

/**
 * Prices default to NaN so that a value not yet fetched can be told apart from a real zero;
 * volumes, times and counts default to zero.
 */
data class ProductInstantData(
    val nowPrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val referencePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val tickVolume: Long = 0L,
    val totalVolume: Long = 0L,
    val totalPrice: Long = 0L,
    val tickTimeInSeconds: Long = 0L,
    val marketStartTimeInSeconds: Long = 0L,
    val marketEndTimeInSeconds: Long = 0L,
    val historyPrices: List<HistoryPrice> = emptyList(),
    val previousTotalVolume: Long = 0L,
    val totalBuy: Long = 0L,
    val totalSell: Long = 0L,
    val growingCount: Int = 0,
    val hitLimitUpCount: Int = 0,
    val fallingCount: Int = 0,
    val hitLimitDownCount: Int = 0
)
