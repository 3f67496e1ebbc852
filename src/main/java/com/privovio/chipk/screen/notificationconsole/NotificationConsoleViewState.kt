/*
 * Holds the immutable list of rows that the notification console renders, and starts out empty.
 */
package com.privovio.chipk.screen.notificationconsole

data class NotificationConsoleViewState(
    val items: List<ViewItem> = emptyList()
)
