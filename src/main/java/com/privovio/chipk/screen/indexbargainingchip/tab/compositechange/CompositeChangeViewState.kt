/*
 * Immutable snapshot the view model publishes: selected market, fetch progress and the rows to
 * show.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import module.WorkingState

data class CompositeChangeViewState(
    val market: Market,
    val workingState: WorkingState = WorkingState.Pending,
    val content: List<CompositeStat> = listOf()
)
