/*
 * Turns each new shared view state into listener calls by comparing it with the last state seen.
 * The stock callback fires on the first state and whenever the stock id changes. Instant data is
 * sent only when it is non-null and differs by equals from the previous state's.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import androidx.lifecycle.Observer
import com.privovio.chipk.screen.stockbargainingchip.SharedViewState

class StockStateObserver(private val stockStateChangedListener: StockStateChangedListener) : Observer<SharedViewState> {

    /**
     * Last delivered state; null until the first onChanged, so the first state always announces
     * its stock.
     */
    private var currentState: SharedViewState? = null

    override fun onChanged(newState: SharedViewState) {
        dispatchStateChanged(newState, stockStateChangedListener, currentState)
        currentState = newState
    }

    /**
     * stockInstantData 可能為 null, 所以通知前需先做 null check, 才不會 crash
     */
    private fun dispatchStateChanged(
        state: SharedViewState,
        listener: StockStateChangedListener,
        previousState: SharedViewState? = null
    ) {
        previousState?.let {
            if (it.stockId != state.stockId) {
                listener.onStockChanged(state.stockId, state.stockName)
                if (state.stockInstantData != null && it.stockInstantData != state.stockInstantData) {
                    listener.onInstantDataChanged(state.stockInstantData)
                }
                // Returning here keeps the same-stock check below from sending the same instant
                // data a second time.
                return
            }
            if (it.stockInstantData != state.stockInstantData && state.stockInstantData != null) {
                listener.onInstantDataChanged(state.stockInstantData)
            }
        } ?: run {
            listener.onStockChanged(state.stockId, state.stockName)
            if (state.stockInstantData != null) {
                listener.onInstantDataChanged(state.stockInstantData)
            }
        }
    }
}
