/*
 * Lists the value kinds that a financial report row can be tagged with.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.financialreport

enum class FinancialReportType{
    UNDEFINED,
    DATE,//日期
    NORMAL,//一般
    FORMAT_MILLION,//千分位，單位百萬
    FORMAT_RATE,//%
    FORMAT_DOLLAR//元
}
