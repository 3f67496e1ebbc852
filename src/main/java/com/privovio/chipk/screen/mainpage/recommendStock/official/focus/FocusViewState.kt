/*
 * Holds the loading status and rows for one focus list; it starts Pending and empty.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.EventItem
import module.WorkingState

data class FocusViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val eventContent: List<EventItem> = emptyList()
)
