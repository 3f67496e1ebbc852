/*
 * Immutable screen state: sorted stock rows plus their sort order.
 */
package com.privovio.chipk.screen.industry.index

internal data class IndexCompositeViewState(
    val stockStates: List<StockState> = emptyList(),
    val sortStrategy: SortStrategy = SortStrategy.QuoteChange.Descend
)
