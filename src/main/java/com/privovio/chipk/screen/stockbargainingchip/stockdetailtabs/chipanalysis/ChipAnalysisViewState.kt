/*
 * Immutable state for the chip analysis screen of one stock, from loading status to selections,
 * fetched data and the list items shown.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import com.privovio.chipk.internal.Stock
import module.WorkingState
import module.usecase.chipstatistic.ChipStatistic
import module.usecase.mysterybroker.MysteryBroker

/**
 * Only stock and hasAuth have no default.
 */
data class ChipAnalysisViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val stock: Stock,
    val hasAuth: Boolean,
    val tab: BrokerageTab? = null,
    val period: StatisticPeriod? = null,
    val mysteryBroker: MysteryBroker? = null,
    val chipStatistic: ChipStatistic? = null,
    val content: List<ChipAnalysisItem> = emptyList()
)
