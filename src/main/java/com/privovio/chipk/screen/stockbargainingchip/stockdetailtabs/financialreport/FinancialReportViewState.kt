/*
 * Immutable state for the financial-report screen: a working status starting at Pending, with
 * empty date and report lists.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

import module.WorkingState

data class FinancialReportViewState(
    val workState: WorkingState = WorkingState.Pending,
    val dates: List<String> = emptyList(),
    val financialReports: List<FinancialReportCell> = emptyList()
)
