package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

/**
 * 財報項目欄資訊
 *
 * @property itemName 項目名稱
 * @property itemValue2 項目值2
 * @property itemValue1 項目值1
 */
data class FinancialReportCell(
    val financialReportType: FinancialReportType = FinancialReportType.UNDEFINED,
    val itemName: String,
    val itemValue2: String?,
    val itemValue1: String?
)
