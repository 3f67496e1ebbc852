package com.privovio.chipk.screen.dawnreport

/**
 * 股票指數
 *
 * @property stockId 指數代號
 * @property stockName 指數名稱
 * @property closePrice 指數收盤
 * @property priceChanged 指數增減點數
 * @property priceChangedPercentage 指數漲跌百分比
 * @property date 日期
 */
data class StockIndex(
    val stockId: String,
    val stockName: String = "",
    val closePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val date: String = ""
)
