/*
 * Holds a stock's deal type mark for a date, plus a placeholder instance whose fields are all
 * empty strings.
 */
package com.privovio.capitalorder.view.order.main.data

data class DealTypeMark(
    val date: String,
    val stockId: String,
    val stockName: String,
    val dealTypeMark: String
) {
    companion object{
        val emptyDealTypeMark = DealTypeMark("","","","")
    }
}
