/*
 * Base type for one stock row in a custom group, holding its id, name, price, change, change
 * percentage and volume. Equality requires the exact same runtime class and equal values in all
 * six fields, and hashCode mixes those same six fields, so the two stay consistent.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content

/**
 * 自訂選股內容
 * @param stockId 股票代號
 * @param stockName 股票名稱
 * @param nowPrice 目前股價
 * @param priceChanged 股價漲跌
 * @param quoteChanged 股價漲跌百分比
 * @param totalVolume 成交量
 */
abstract class CustomGroupStock(
    open val stockId: String,
    open val stockName: String,
    open val nowPrice: Double,
    open val priceChanged: Double,
    open val quoteChanged: Double,
    open val totalVolume: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using `is` means instances of different concrete
        // subclasses never compare equal, even when all six fields match.
        if (javaClass != other?.javaClass) return false

        other as CustomGroupStock

        if (stockId != other.stockId) return false
        if (stockName != other.stockName) return false
        if (nowPrice != other.nowPrice) return false
        if (priceChanged != other.priceChanged) return false
        if (quoteChanged != other.quoteChanged) return false
        if (totalVolume != other.totalVolume) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, using the
        // same six fields equals compares.
        var result = stockId.hashCode()
        result = 31 * result + stockName.hashCode()
        result = 31 * result + nowPrice.hashCode()
        result = 31 * result + priceChanged.hashCode()
        result = 31 * result + quoteChanged.hashCode()
        result = 31 * result + totalVolume.hashCode()
        return result
    }
}
