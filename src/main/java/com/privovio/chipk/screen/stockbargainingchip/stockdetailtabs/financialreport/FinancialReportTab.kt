/*
 * Defines the four report tabs in display order, each with a label, a grid header and an analytics
 * event name.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

enum class FinancialReportTab(val title: String, val itemHeaderName: String, val eventName: String) {
    INCOME("損益表", "科目(百萬)", "Comprehensive Income"),
    BALANCE("資產負債表", "科目(百萬)", "FinancialPosition"),
    CASH_FLOW("現金流量表", "科目(百萬)", "CashFlows"),
    FINANCIAL_RATE("財務比率", "科目", "FinancialRatios")

}
