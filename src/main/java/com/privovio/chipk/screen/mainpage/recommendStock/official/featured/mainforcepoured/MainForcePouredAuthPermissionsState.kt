/*
 * Holds the working state of an auth permission check, which starts as Pending.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import module.WorkingState

data class MainForcePouredAuthPermissionsState(
    val workingState: WorkingState = WorkingState.Pending
)
