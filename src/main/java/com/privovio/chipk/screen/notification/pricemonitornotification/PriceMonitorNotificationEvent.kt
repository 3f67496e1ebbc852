/*
 * Actions a notification row can report; the single value opens a stock's real-time tab.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

enum class PriceMonitorNotificationEvent {
    GO_REAL_TIME_FRAGMENT
}
