/*
 * One row of the win-rate list. Data-class equality over every field drives DiffUtil's content
 * check, and highestWinRatePeriod may be null.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import com.privovio.chipk.screen.mainpage.inventory.asset.TradeType
import module.usecase.winrate.WinRatePeriod

data class InventoryWinRateItem(
    val tradeType: TradeType,
    val stockId: String,
    val stockName: String,
    val profit: Long,
    val profitPercentage: Double,
    val highestWinRatePeriod: WinRatePeriod?,
    val winRate: Double
)
