package com.privovio.chipk.screen.dialog.addstock

import module.WorkState

/**
 * workState carries the last update's result; isAllUpdateTaskSuccess turns true once every update
 * has finished and none of them failed.
 */
data class AddStockInCustomGroupViewState(
    val workState: WorkState = WorkState.Pending,
    val customGroups: List<CustomGroup> = emptyList(),
    val isAllUpdateTaskSuccess: Boolean = false
)
