/*
 * An immutable snapshot the fragment renders; the defaults mean no stock, no date and no rows.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.winrate

import com.privovio.chipk.internal.Stock
import module.WorkingState
import java.util.Calendar

data class WinRateAnalysisViewState(
    val workingState: WorkingState,
    val stock: Stock = Stock.NONE,
    val updateDate: Calendar? = null,
    val periodWinRateItems: List<PeriodWinRateItem> = listOf()
)
