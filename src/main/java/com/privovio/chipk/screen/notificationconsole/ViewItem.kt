/*
 * Models the list rows: an entrance row with a title and PushType, and a switch row that also
 * holds its enabled state.
 */
package com.privovio.chipk.screen.notificationconsole

import com.privovio.mobilebackend.notification.model.PushType

/**
 * 頁面 item
 */
sealed class ViewItem(open val title: String, open val pushType: PushType) {

    data class Entrance(
        override val title: String,
        override val pushType: PushType
    ) : ViewItem(title, pushType)

    data class Switch(
        override val title: String,
        override val pushType: PushType,
        val enabled: Boolean
    ) : ViewItem(title, pushType)
}
