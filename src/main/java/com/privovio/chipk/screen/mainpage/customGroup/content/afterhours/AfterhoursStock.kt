/*
 * Holds one row of the after-hours custom group list: a stock's quote figures, its one-, five- and
 * twenty-day main-force values, the drawable type and period, and whether it hit its limit price.
 * Two secondary constructors feed the primary one, either from a StockProfile that carries quote
 * data or from a bare Stock that has only an id and a name.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.afterhours

import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStock
import com.privovio.chipk.screen.mainpage.customGroup.setting.MainForceDrawableType
import com.privovio.chipk.screen.mainpage.customGroup.setting.Period
import module.usecase.stockprofile.StockProfile

/**
 * The six overridden fields are also passed up to CustomGroupStock, so list code can handle this
 * row like any other custom group stock, while the main-force and display fields stay on this
 * subtype.
 */
data class AfterhoursStock(
    override val stockId: String,
    override val stockName: String,
    override val nowPrice: Double,
    override val priceChanged: Double,
    override val quoteChanged: Double,
    override val totalVolume: Long,
    val oneDayMainForce: MainForce,
    val fiveDayMainForce: MainForce,
    val twentyDayMainForce: MainForce,
    val mainForceDrawableType: MainForceDrawableType,
    val period: Period,
    val hitLimitPrice: Boolean
) : CustomGroupStock(stockId, stockName, nowPrice, priceChanged, quoteChanged, totalVolume) {

    /**
     * nowPrice is taken from closePrice and quoteChanged from priceChangedPercentage, and each
     * integer main-force value is turned into a MainForce through MainForce.fromInt.
     */
    constructor(
        stockProfile: StockProfile,
        mainForceDrawableType: MainForceDrawableType,
        period: Period
    ) : this(
        stockProfile.stockId,
        stockProfile.stockName,
        stockProfile.closePrice,
        stockProfile.priceChanged,
        stockProfile.priceChangedPercentage,
        stockProfile.volume,
        MainForce.fromInt(stockProfile.oneDayMainForce),
        MainForce.fromInt(stockProfile.fiveDayMainForce),
        MainForce.fromInt(stockProfile.twentyDayMainForce),
        mainForceDrawableType,
        period,
        stockProfile.hitLimitPrice
    )

    /**
     * With only an id and a name, prices and changes are NaN, volume is 0, every period is EVENLY
     * and hitLimitPrice is false, so the formatting and colour helpers are given NaN for such
     * rows.
     */
    constructor(
        stock: Stock,
        mainForceDrawableType: MainForceDrawableType,
        period: Period
    ) : this(
        stockId = stock.id,
        stockName = stock.name,
        nowPrice = Double.NaN,
        priceChanged = Double.NaN,
        quoteChanged = Double.NaN,
        totalVolume = 0,
        oneDayMainForce = MainForce.EVENLY,
        fiveDayMainForce = MainForce.EVENLY,
        twentyDayMainForce = MainForce.EVENLY,
        mainForceDrawableType = mainForceDrawableType,
        period = period,
        hitLimitPrice = false
    )
}
