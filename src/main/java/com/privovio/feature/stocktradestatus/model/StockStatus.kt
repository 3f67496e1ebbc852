/*
 * Pairs a stock ID with its flag list and exposes typed views, each computed lazily once on first
 * access.
 */
package com.privovio.feature.stocktradestatus.model

data class StockStatus(
    val stockId: String,
    val states: List<State>
) {
    /**
     * Here and for dayTrading, the first matching entry in the list wins; null when there is none.
     */
    val market: State.Market? by lazy {
        states.filterIsInstance<State.Market>().firstOrNull()
    }

    val dayTrading: State.DayTrading? by lazy {
        states.filterIsInstance<State.DayTrading>().firstOrNull()
    }

    val isDisposition: Boolean by lazy {
        states.filterIsInstance<State.Disposition>().firstOrNull() != null
    }

    val isAttention: Boolean by lazy {
        states.filterIsInstance<State.Attention>().firstOrNull() != null
    }
}
