/*
 * Everything the investor chart renders: history, highlighted x index and individual-bar toggle.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

data class InvestorViewState(
    val investorHistory: List<InvestorData> = emptyList(),
    val highlightXIndex: Float = Float.NaN,
    val showIndividualMajorChart: Boolean = false
)
