package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.LockableBrokerPickStockItem

/**
 * 主力分點主推股相關資訊
 *
 * @property isLock 是否上鎖
 * @property brokerId 分點ID
 * @property brokerName 主力分點
 * @property avgProfitRate 平均報酬率
 * @property winRate 勝率
 */
data class MasterBrokerPickStockItem(
    override var isLock: Boolean = false,
    val brokerId: String,
    val brokerName: String,
    val avgProfitRate: Double,
    val winRate: Double,
) : LockableBrokerPickStockItem {
    /**
     * Returns a copy with only the lock flag changed; other fields keep their values, so the
     * original item is never mutated.
     */
    override fun doCopy(isLock: Boolean): MasterBrokerPickStockItem {
        return copy(isLock = isLock)
    }
}
