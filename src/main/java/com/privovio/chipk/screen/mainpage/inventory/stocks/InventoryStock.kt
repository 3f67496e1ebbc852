/*
 * Base stock record for the inventory list, holding the quote fields shared by every concrete
 * stock type. Two instances are equal only when they are the same runtime class and all six fields
 * match, and the hash is built from those same six fields.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks

/**
 * 庫存股票資料
 *
 * @stockId 股票id ex: 2323
 * @stockName 股票名稱 ex: 中環
 * @nowPrice 目前股價
 * @priceChanged 股價變化
 * @quoteChanged 股價變化比例
 * @totalVolume 總量
 */
abstract class InventoryStock(
    open val stockId: String,
    open val stockName: String,
    open val nowPrice: Double,
    open val priceChanged: Double,
    open val quoteChanged: Double,
    open val totalVolume: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a RealtimeStock and an AfterHoursStock with identical
        // fields are still unequal.
        if (javaClass != other?.javaClass) return false

        other as InventoryStock

        if (stockId != other.stockId) return false
        if (stockName != other.stockName) return false
        if (nowPrice != other.nowPrice) return false
        if (priceChanged != other.priceChanged) return false
        if (quoteChanged != other.quoteChanged) return false
        if (totalVolume != other.totalVolume) return false

        return true
    }

    /**
     * Mixes the same six fields that equals compares, so equal stocks always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = stockId.hashCode()
        result = 31 * result + stockName.hashCode()
        result = 31 * result + nowPrice.hashCode()
        result = 31 * result + priceChanged.hashCode()
        result = 31 * result + quoteChanged.hashCode()
        result = 31 * result + totalVolume.hashCode()
        return result
    }
}
