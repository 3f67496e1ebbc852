/*
 * Holds one dated record of open, high, low and close prices with volume, total price and change
 * figures.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.kchart.datamodels

import module.charts.data.KCandleDatum

/**
 * Only the four prices override KCandleDatum; all fields default to zero or empty.
 */
data class ProductKDatum(
    val date: String = "",
    override val openPrice: Float = 0.0f,
    override val highestPrice: Float = 0.0f,
    override val lowestPrice: Float = 0.0f,
    override val closingPrice: Float = 0.0f,
    val totalVolume: Float = 0.0f,
    val totalPrice: Float = 0.0f,
    val priceChange: Float = 0.0f,
    val quoteChange: Float = 0.0f
) : KCandleDatum
