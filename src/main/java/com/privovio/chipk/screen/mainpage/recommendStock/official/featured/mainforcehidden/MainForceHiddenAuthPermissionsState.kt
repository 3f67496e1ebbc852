/*
 * Permission-check status for this feature, starting as Pending.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import module.WorkingState

data class MainForceHiddenAuthPermissionsState(
    val workingState: WorkingState = WorkingState.Pending
)
