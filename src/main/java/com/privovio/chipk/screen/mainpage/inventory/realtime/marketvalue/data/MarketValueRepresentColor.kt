/*
 * getColors returns ten color resource ids in a fixed order, building a new list on each call, so
 * callers can index slices by position.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data

import com.privovio.chipk.R

object MarketValueRepresentColor {
    fun getColors() = listOf(
        R.color.color_2c535f,
        R.color.color_799cac,
        R.color.color_368ebb,
        R.color.color_3bcd81,
        R.color.color_9ddb02,
        R.color.color_ce7a32,
        R.color.color_ffaa1b,
        R.color.color_f44f20,
        R.color.color_b5022b,
        R.color.color_740153
    )
}
