/*
 * Immutable quote row for one product: close price, its change as amount and percentage, and a
 * millisecond timestamp.
 */
package com.privovio.chipk.screen.mainpage.index.usa

import com.privovio.chipk.internal.Country

data class UsaProduct(
    val productId: String,
    val productName: String,
    val country: Country,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val timeInMillis: Long,
)
