/*
 * Holds a product's latest chart snapshot in the use-case layer, built from repository data
 * through the secondary constructor. Most fields are copied one to one. History prices are
 * converted by getHistoryPrices, and totalBuy and totalSell come from the repository's
 * totalMarketBuySt and totalMarketSellSt.
 */
package module.usecase.productinstantchart

import module.repository.productinstantchart.ProductInstantChartData

/**
 * As a data class, equality, hashing and copy cover every field, including the historyPrices list,
 * which is compared element by element.
 */
data class ProductInstantChart constructor(
    val openPrice: Double,

    /**
     * 最高價
     */
    val highestPrice: Double,

    /**
     * 最低價
     */
    val lowestPrice: Double,

    /**
     * 現在價格
     */
    val nowPrice: Double,

    /**
     * 參考價格
     */
    val referencePrice: Double,

    /**
     * 昨日收盤價
     */
    val previousClosePrice: Double,

    /**
     * 漲跌
     */
    val priceChanged: Double,

    /**
     * 漲跌幅度
     */
    val priceChangedPercentage: Double,

    /**
     * 當盤成交量
     */
    val tickVolume: Long,

    /**
     * 總成交量
     */
    val totalVolume: Long,

    /**
     * 成交總價
     */
    val totalPrice: Long,

    /**
     * 當盤時間戳記
     */
    val tickTimeInSeconds: Long,

    /**
     * 開盤時間
     */
    val marketStartTimeInSeconds: Long,

    /**
     * 收盤時間
     */
    val marketEndTimeInSeconds: Long,

    /**
     * 商品歷史報價
     */
    val historyPrices: List<HistoryPrice>,

    /**
     * 上漲家數
     */
    val growingCount: Int,

    /**
     * 漲停家數
     */
    val hitLimitUpCount: Int,

    /**
     * 下跌家數
     */
    val fallingCount: Int,

    /**
     *跌停家數
     */
    val hitLimitDownCount: Int,

    /**
     * 昨日總成交量
     */
    val previousTotalVolume: Long,

    /**
     * 買進總和
     */
    val totalBuy: Long,

    /**
     * 賣出總和
     */
    val totalSell: Long,

    ) {
    /**
     * Maps repository data field by field with named arguments, so reordering the primary
     * parameters cannot misassign values. Only historyPrices is transformed, and the rest are
     * copied as they are. A new primary parameter without a default value must be added here as
     * well, or this delegation no longer compiles.
     */
    constructor(repositoryData: ProductInstantChartData) : this(
        openPrice = repositoryData.openPrice,
        highestPrice = repositoryData.highestPrice,
        lowestPrice = repositoryData.lowestPrice,
        nowPrice = repositoryData.nowPrice,
        referencePrice = repositoryData.referencePrice,
        previousClosePrice = repositoryData.previousClosePrice,
        priceChanged = repositoryData.priceChanged,
        priceChangedPercentage = repositoryData.priceChangedPercentage,
        tickVolume = repositoryData.tickVolume,
        totalVolume = repositoryData.totalVolume,
        totalPrice = repositoryData.totalPrice,
        tickTimeInSeconds = repositoryData.tickTimeInSeconds,
        marketStartTimeInSeconds = repositoryData.marketStartTimeInSeconds,
        marketEndTimeInSeconds = repositoryData.marketEndTimeInSeconds,
        historyPrices = repositoryData.getHistoryPrices(),
        growingCount = repositoryData.growingCount,
        hitLimitUpCount = repositoryData.hitLimitUpCount,
        fallingCount = repositoryData.fallingCount,
        hitLimitDownCount = repositoryData.hitLimitDownCount,
        previousTotalVolume = repositoryData.previousTotalVolume,
        totalBuy = repositoryData.totalMarketBuySt,
        totalSell = repositoryData.totalMarketSellSt
    )
}
