/*
 * Holds everything the legal person screen renders as one immutable value, which the ViewModel
 * replaces through copy() on each event. The defaults describe a pending state on the
 * institutional investors tab, with empty chart data and no grid.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legalperson

import com.privovio.chipk.screen.grid.GridData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry

import module.WorkingState
import module.charts.legalperson.LegalPersonLabel
import module.usecase.legalperson.LegalPerson

data class LegalPersonViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val legalPersonTab: LegalPersonTab = LegalPersonTab.InstitutionalInvestorsBoughtSold,
    val longPressing: Boolean = false,
    val highlightingState: HighlightingState = HighlightingState(),
    val dataSetLabel: LegalPersonLabel<out Entry> = LegalPersonLabel.StockPrice,
    val isHideChart: Boolean = false,
    val combinedData: CombinedData = CombinedData(),
    val gridData: GridData<LegalPerson>? = null,
) {
    /**
     * The defaults, NaN x and no legal person, are the values the ViewModel uses when no entry is
     * given.
     */
    data class HighlightingState(
        val highlightX: Float = Float.NaN,
        val highlightLegalPerson: LegalPerson? = null
    )
}
