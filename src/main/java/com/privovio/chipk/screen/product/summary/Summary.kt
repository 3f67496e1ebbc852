/*
 * Holds one quote snapshot for setSummary. A NaN percentage prints as "-", and a timeMs of zero
 * selects the placeholder trade time.
 */
package com.privovio.chipk.screen.product.summary

data class Summary(
    val commonKey: String = "",
    val closePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val highestPrice: Double = Double.NaN,
    val lowestPrice: Double = Double.NaN,
    val openPrice: Double = Double.NaN,
    val valueDisplayItem0: ValueDisplayItem = ValueDisplayItem(),
    val valueDisplayItem1: ValueDisplayItem = ValueDisplayItem(),
    val timeMs: Long = 0
)
