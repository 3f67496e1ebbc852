/*
 * Pairs one win-rate period with its rate, as one row of the win-rate list.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import module.usecase.winrate.WinRatePeriod

data class PeriodWinRateItem(
    val period: WinRatePeriod,
    val winRate: Double
)
