/*
 * Declares a mutable lock flag and doCopy, which takes a new flag and returns another lockable
 * item.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker

interface LockableBrokerPickStockItem {

    var isLock: Boolean

    fun doCopy(isLock: Boolean): LockableBrokerPickStockItem
}
