/*
 * Immutable screen snapshot: fetch progress plus ordered industry bars, starting Pending and
 * empty.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.market

import module.WorkingState

data class MarketTrendingViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val industryPerformances: List<IndustryPerformance> = emptyList()
)
