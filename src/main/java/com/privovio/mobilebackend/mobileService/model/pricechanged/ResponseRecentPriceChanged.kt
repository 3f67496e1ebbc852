/*
 * Turns a tabular DtnoResponse into one price-change history per data row, all in the constructor.
 * The title row locates the stock id column, the stock name column and every column whose header
 * parses as an integer day count. Each data row then becomes a PriceChangedHistory whose
 * PriceChanged entries follow the order of those numbered columns.
 */
package com.privovio.mobilebackend.mobileService.model.pricechanged

import com.privovio.mobilebackend.model.DtnoResponse

/**
 * 最近數日之漲跌幅
 *
 * @property changedHistory 各股票近期股價升跌幅歷程
 */
class ResponseRecentPriceChanged(dtnoResponse: DtnoResponse) {
    val changedHistory: List<PriceChangedHistory>

    companion object {
        private const val TITLE_STOCK_ID = "股票代號"
        private const val TITLE_STOCK_NAME = "股票名稱"
    }

    init {
        val title: List<String>? = dtnoResponse.title
        val data: List<List<String>>? = dtnoResponse.data

        // A null or empty title or data yields an empty list before any column lookup.
        changedHistory = if (title.isNullOrEmpty() || data.isNullOrEmpty()) {
            emptyList()
        } else {
            //找出股票代號所在的欄位index
            val indexOfStockId = title.indexOfFirst { it == TITLE_STOCK_ID }
            //找出股票名稱所在的欄位index
            val indexOfStockName = title.indexOfFirst { it == TITLE_STOCK_NAME }
            //找出幾日漲跌幅，title的欄位名稱是N日所在的index
            val historyHeaderIndex = title.mapIndexedNotNull { index, title ->
                title.trim().toIntOrNull()?.let {
                    // The trimmed number is turned back into text, so titles [股票代號, 股票名稱, " 5",
                    // "05"] give [("5",2), ("5",3)].
                    it.toString() to index
                }
            }

            // Without a stock id column, no row is read at all.
            if (indexOfStockId == -1) {
                emptyList()
            } else {
                data.map { row ->
                    val recentChanged = historyHeaderIndex.map {
                        PriceChanged(
                            date = it.first,
                            changed = it.second.let { index ->
                                val value = row[index]
                                // Cells that do not parse as a number, such as "" or "-", count as
                                // a 0.0 change.
                                value.toDoubleOrNull() ?: 0.0
                            }
                        )
                    }
                    //從Data找出對應的欄位
                    PriceChangedHistory(
                        stockId = row[indexOfStockId],
                        stockName = row.getOrElse(indexOfStockName) { "" },
                        recentChanged = recentChanged
                    )
                }
            }
        }
    }
}
