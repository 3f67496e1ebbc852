/*
 * Event with the fixed name OrderClear, created by UserLogger.logOrderClear.
 */
package com.privovio.capitalorder.model.userlog.event

import com.privovio.analytics.flurry.Event

/**
 * 清除交易設定
 */
class OrderClear : Event() {
    override val name: String = "OrderClear"
}
