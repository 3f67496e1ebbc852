package com.privovio.chipk.screen.notification.pricemonitornotification

import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the price monitor notification list: a row is the same notice by its stock and time.
 */
class PriceMonitorNotificationItemCallback : DiffUtil.ItemCallback<PriceMonitorNotificationCell>() {
    override fun areItemsTheSame(
        oldItem: PriceMonitorNotificationCell,
        newItem: PriceMonitorNotificationCell
    ): Boolean = oldItem.stockId == newItem.stockId && oldItem.notifyTime == newItem.notifyTime

    override fun areContentsTheSame(
        oldItem: PriceMonitorNotificationCell,
        newItem: PriceMonitorNotificationCell
    ): Boolean = oldItem == newItem
}
