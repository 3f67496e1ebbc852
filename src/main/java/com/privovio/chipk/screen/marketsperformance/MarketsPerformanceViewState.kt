/*
 * Immutable screen state that starts sorted by quote change, descending.
 */
package com.privovio.chipk.screen.marketsperformance

import com.privovio.chipk.screen.marketsperformance.content.SortStrategy

data class MarketsPerformanceViewState(
    val sortStrategy: SortStrategy = SortStrategy.QuoteChange.Descend
)
