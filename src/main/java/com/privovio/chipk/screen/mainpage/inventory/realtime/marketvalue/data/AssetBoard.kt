/*
 * Summary of a user's holdings: totals that stay null when unknown, a quantity defaulting to zero,
 * and per-item chart slices.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.data

/**
 * 概觀用戶資產的資料
 */
data class AssetBoard(
    val marketValue: Double? = null,
    val ratio: Double? = null,
    val quantity: Int = 0,
    val profit: Double? = null,
    val chartData: List<ChartData> = emptyList()
) {

    data class ChartData(
        val id: String,
        val marketValue: Double,
        val color: Int
    )

}
