/*
 * Holds one header's Int id, quantity, index compilation and proportion.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.data

data class Header(
    val id: Int,
    val quantity: Int,
    val indexCompilation: Int,
    val proportion: Int
)
