/*
 * Immutable snapshot of the held-stock screen, where an empty fundId means no fund is loaded or
 * the last load failed.
 */
package com.privovio.chipk.screen.fund.content.heldstocklist

import java.util.Calendar

data class FundHeldStockListViewState(
    val fundId: String = "",
    val stocks: List<ViewFundHeldStock> = emptyList(),
    val fundTotalAssetInMillion: Int = 0,
    val updateDate: Calendar? = null
)
