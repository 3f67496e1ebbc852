/*
 * Immutable screen snapshot that starts Pending with no cells before any load.
 */
package com.privovio.chipk.screen.notification.pricemonitornotification

import module.WorkingState

data class PriceMonitorNotificationViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val priceMonitorNotificationCells: List<PriceMonitorNotificationCell> = emptyList()
)
