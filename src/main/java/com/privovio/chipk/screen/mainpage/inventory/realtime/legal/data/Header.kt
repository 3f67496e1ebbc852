/*
 * Holds four integer values for one column-header row, keyed by id.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.legal.data

data class Header(
    val id: Int,
    val targetPrice: Int,
    val potentialReward: Int,
    val numberOfRecommend: Int
)
