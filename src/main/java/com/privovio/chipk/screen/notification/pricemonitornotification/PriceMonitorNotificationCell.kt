/*
 * Holds one notification row; as a data class it compares by all four fields.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import java.util.Calendar

data class PriceMonitorNotificationCell(
    val stockId: String,
    val stockName: String,
    val content: String,
    val notifyTime: Calendar
)
