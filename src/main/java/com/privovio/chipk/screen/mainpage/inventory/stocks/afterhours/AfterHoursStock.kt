/*
 * Models one after-hours inventory row as an InventoryStock plus main force readings for one, five
 * and twenty days. It also carries the drawable and period used to display them. It can be built
 * field by field or from a StockProfile through the secondary constructor.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours

import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForceDrawable
import com.privovio.chipk.screen.mainpage.inventory.sharedsetting.MainForcePeriod
import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock

import module.usecase.stockprofile.StockProfile

/**
 * The six overridden quote fields are also passed to the InventoryStock constructor in the same
 * order.
 */
data class AfterHoursStock(
    override val stockId: String,
    override val stockName: String,
    override val nowPrice: Double,
    override val priceChanged: Double,
    override val quoteChanged: Double,
    override val totalVolume: Long,
    val oneDayMainForce: MainForce,
    val fiveDayMainForce: MainForce,
    val twentyDayMainForce: MainForce,
    val mainForceDrawable: MainForceDrawable,
    val period: MainForcePeriod,
) : InventoryStock(
    stockId,
    stockName,
    nowPrice,
    priceChanged,
    quoteChanged,
    totalVolume
) {
    /**
     * Maps a StockProfile onto the row: nowPrice takes closePrice, and quoteChanged takes
     * priceChangedPercentage. Each integer main force value is turned into a MainForce through
     * MainForce.fromInt.
     */
    constructor(
        stockProfile: StockProfile,
        mainForceDrawable: MainForceDrawable,
        period: MainForcePeriod
    ) : this(
        stockId = stockProfile.stockId,
        stockName = stockProfile.stockName,
        nowPrice = stockProfile.closePrice,
        priceChanged = stockProfile.priceChanged,
        quoteChanged = stockProfile.priceChangedPercentage,
        totalVolume = stockProfile.volume,
        oneDayMainForce = MainForce.fromInt(stockProfile.oneDayMainForce),
        fiveDayMainForce = MainForce.fromInt(stockProfile.fiveDayMainForce),
        twentyDayMainForce = MainForce.fromInt(stockProfile.twentyDayMainForce),
        mainForceDrawable = mainForceDrawable,
        period = period
    )
}
