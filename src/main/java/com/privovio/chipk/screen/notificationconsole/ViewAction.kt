/*
 * Defines the user actions the notification console page can emit, each carrying the PushType it
 * targets; toggles split into open and close.
 */
package com.privovio.chipk.screen.notificationconsole

import com.privovio.mobilebackend.notification.model.PushType

/**
 * 頁面 user action
 */
sealed class ViewAction(open val pushType: PushType) {

    data class EnterSetting(override val pushType: PushType) : ViewAction(pushType)

    sealed class Toggle(override val pushType: PushType) : ViewAction(pushType) {

        data class Open(override val pushType: PushType) : Toggle(pushType)

        data class Close(override val pushType: PushType) : Toggle(pushType)
    }
}
