/*
 * Holds the loading state of the initial data, starting as Pending.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import module.WorkingState

data class MainForcePouredInitDataState(
                                        val workingState: WorkingState = WorkingState.Pending,
)
