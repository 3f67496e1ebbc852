/*
 * Holds one broker's trading position in one stock together with that stock's live quote and
 * display flags. Changes go through the two copy helpers, which return a new immutable instance
 * rather than mutating this one.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery

import module.repository.instanttick.Tick

data class MysteryBroker(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 券商名稱
     */
    val brokerName: String,
    /**
     * 券商代號
     */
    val brokerId: String,
    /**
     * 現價
     */
    val price: Double,
    /**
     * 進出超
     */
    val overTrade: Double,
    /**
     * 股價變化
     */
    val priceChanged: Double,
    /**
     * 漲跌幅
     */
    val quoteChange: Double,
    /**
     * 漲停
     */
    val limitUp: Double,
    /**
     * 跌停
     */
    val limitDown: Double,
    /**
     * 是否有在圖表上進版過
     */
    val isNewOnChart: Boolean,
    /**
     * 是否需要鎖定
     */
    val isLocked: Boolean
){
    /**
     * Returns a copy that differs only in isLocked, so that lock state can be reapplied without
     * touching quote or broker fields.
     */
    fun copyWithLockState(isLocked: Boolean): MysteryBroker {
        return this.copy(isLocked = isLocked)
    }

    /**
     * Overwrites only the five quote fields from the tick (close price, change, change percentage,
     * ceiling, floor); stock, broker, overTrade and both flags are kept.
     */
    fun copyWithInstantTick(tick: Tick): MysteryBroker {
        return this.copy(
            price = tick.closePrice,
            priceChanged = tick.priceChanged,
            quoteChange = tick.priceChangedPercentage,
            limitUp = tick.ceilingPrice,
            limitDown = tick.floorPrice
        )
    }
}
