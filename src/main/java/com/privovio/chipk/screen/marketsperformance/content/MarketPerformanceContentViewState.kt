/*
 * Immutable screen state of rows and active sort, starting empty with quote change descending.
 */
package com.privovio.chipk.screen.marketsperformance.content

data class MarketPerformanceContentViewState(
    val content: List<IndustryState> = emptyList(),
    val sortStrategy: SortStrategy = SortStrategy.QuoteChange.Descend
)
