/*
 * Immutable screen state that starts as Pending, with an empty quote statistic list and all three
 * counts at zero.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import module.WorkingState

data class QuoteStatisticViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val quoteStatistic: List<QuoteStatistic> = emptyList(),
    val growingCount: Int = 0,
    val keepingCount: Int = 0,
    val fallingCount: Int = 0
)
