/*
 * Screen state: the chosen stock and period, the fund rows, and their data date or null.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.fundheld

import java.util.Calendar

data class FundHeldViewState(
    val stockId: String = "",
    val period: Period,
    val content: List<ViewFundHeld> = emptyList(),
    val updateDate: Calendar? = null
)
