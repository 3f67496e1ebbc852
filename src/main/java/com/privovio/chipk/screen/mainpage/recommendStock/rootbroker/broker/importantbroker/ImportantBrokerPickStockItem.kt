/*
 * Holds one broker row's id, name and 5-day and 20-day profit and loss, plus a lock flag that
 * doCopy can change.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.LockableBrokerPickStockItem

data class ImportantBrokerPickStockItem(
    override var isLock: Boolean = false,
    val brokerId: String,
    val brokerName: String,
    val profitAndLoss5Day: Double,
    val profitAndLoss20Day: Double
) : LockableBrokerPickStockItem {

    /**
     * Returns a new instance differing only in isLock, leaving this one unchanged.
     */
    override fun doCopy(isLock: Boolean): ImportantBrokerPickStockItem {
        return this.copy(isLock = isLock)
    }
}
