/*
 * Holds one quote row; the three price fields stay NaN until a tick fills them in.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex

data class ProductWithPrice(
    val id: String,
    val name: String,
    val price: Double = Double.NaN,
    val priceChange: Double = Double.NaN,
    val quoteChange: Double = Double.NaN
)
