/*
 * One industry row holds its pin flag and latest quote. The prices are NaN and the tick time is
 * zero until a quote is supplied.
 */
package com.privovio.chipk.screen.marketsperformance.content

import com.privovio.chipk.model.Industry

data class IndustryState(
    val industry: Industry,
    val isPinned: Boolean,
    val price: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val tickTimeInSeconds: Long = 0,
)
