package com.privovio.chipk.screen.fund.content.heldstocklist

/**
 * 基金-持有股票列表的item的內容
 *
 * @property stockId 股票代碼
 * @property stockName 股票名稱
 * @property investingPercentage 基金投資比例
 * @property heldThousandShare 持有張數(1000股)
 * @property heldChanged 與前一次的差異變化
 * */
data class ViewFundHeldStock(
    val stockId: String,
    val stockName: String,
    val investingPercentage: Double,
    val heldThousandShare: Long,
    val heldChanged: HeldChanged
) {
    /**
     * Either the stock is new to the holdings, or it carries the share-count difference from the
     * previous holdings.
     */
    sealed class HeldChanged {
        /**
         * 代表這股票都沒在上一次
         * */
        object NewOnChart : HeldChanged()

        /**
         * 與上一次的持有張數有所差異
         *
         * @param delta
         *          持有差異
         * */
        data class Changed(val delta: Long) : HeldChanged()
    }
}
