/*
 * Holds the immutable state of the real-time stock detail tab. It covers the stock, the odd-lot
 * switch, the selected bookmark, price statistics, unexecuted orders, odd-lot trade figures,
 * grouped prices and chart data. Nested data classes group the prices and chart histories, with
 * prices defaulting to NaN and volumes to 0 until they are set. Updates go through copy(), and
 * equality compares every field.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.internal.Stock
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor.InvestorData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder

/**
 * Only stock and enableOddLot have no defaults, so callers must pass them. The bookmark starts
 * from RealTimeBookmark.fromInt(0), and the highlight index starts as NaN.
 */
internal data class RealtimeViewState(
    val stock: Stock,
    val enableOddLot: Boolean,
    val bookmark: RealTimeBookmark = RealTimeBookmark.fromInt(0),
    val dealStatistic: DealStatistic = DealStatistic(),
    val unexecutedOrders: List<UnexecutedOrder> = emptyList(),
    val oddLotTrade: OddLotTrade = OddLotTrade.EMPTY,
    val groupPrice: List<GroupPriceLayoutData> = listOf(),
    /**
     * 交易訊息圖表高亮線
     */
    val highlightXIndex: Float = Float.NaN,
    /**
     * 各種 Chart 資訊的 state
     */
    val chartState: ChartState = ChartState(false),

    /**
     * 法人四條線的狀態
     */
    val investorChartState: InvestorChartState = InvestorChartState()
) {
    /**
     * The regular and odd-lot charts each keep their own reference price and trade history. The
     * parent's default ChartState(false) turns the relative Y axis off.
     */
    internal data class ChartState(
        /**
         * 交易訊息圖表 Y 軸是否要顯示為和參考價相比
         */
        val showRelativePriceRange: Boolean,

        /**
         * 參考價
         */
        val referencePrice: Double = Double.NaN,

        /**
         * 交易訊息圖表 trade history
         */
        val tradeHistory: List<TradeData> = listOf(),

        /**
         * 零股參考價
         */
        val oddLotReferencePrice: Double = Double.NaN,

        /**
         * 零股交易訊息圖表 trade history
         */
        val oddLotTradeHistory: List<TradeData> = listOf()
    )

    /**
     * Holds one list that starts empty.
     */
    internal data class InvestorChartState(
        /**
         * 法人四條線 investor history
         */
        val investorHistory: List<InvestorData> = listOf(),

        )

    /**
     * Every field has a default, so DealStatistic() is all NaN prices with zero bid and ask
     * volume.
     */
    data class DealStatistic(
        val previousClosePrice: Double = Double.NaN,
        val referencePrice: Double = Double.NaN,
        val openPrice: Double = Double.NaN,
        val highestPrice: Double = Double.NaN,
        val lowestPrice: Double = Double.NaN,
        val closePrice: Double = Double.NaN,
        val limitUp: Double = Double.NaN,
        val limitDown: Double = Double.NaN,
        val bidVolume: Long = 0L,
        val askVolume: Long = 0L
    )

    /**
     * priceChange and priceChangePercentage are stored values, not computed here from closePrice
     * and referencePrice.
     */
    data class OddLotTrade(
        val referencePrice: Double = Double.NaN,
        val closePrice: Double = Double.NaN,
        val openPrice: Double = Double.NaN,
        val highestPrice: Double = Double.NaN,
        val lowestPrice: Double = Double.NaN,
        val limitUp: Double = Double.NaN,
        val limitDown: Double = Double.NaN,

        /**
         * 漲跌
         */
        val priceChange: Double = Double.NaN,
        val priceChangePercentage: Double = Double.NaN,
        val totalVolume: Long = 0L
    ) {
        /**
         * Equality is structural, so any all-default OddLotTrade equals EMPTY.
         */
        companion object {
            /**
             * 預設空值
             */
            val EMPTY = OddLotTrade()
        }
    }
}
