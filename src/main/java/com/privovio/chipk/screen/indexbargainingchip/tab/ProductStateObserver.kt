/*
 * Turns each SharedViewState emission into ProductStateChangedListener callbacks, calling only
 * those whose part of the state changed since the previous emission. It keeps that previous state
 * itself in currentState, so the comparison depends on this instance seeing every emission in
 * order.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab

import androidx.lifecycle.Observer

import com.privovio.chipk.screen.indexbargainingchip.SharedViewState

/**
 * 監聽股票 id 的變化
 *
 * @property productStateChangedListener 監聽器
 */
class ProductStateObserver(private val productStateChangedListener: ProductStateChangedListener) :
    Observer<SharedViewState> {

    private var currentState: SharedViewState? = null

    override fun onChanged(newState: SharedViewState) {
        // Compares against the old state before overwriting it; swapping these two lines would
        // make every comparison see no change.
        dispatchStateChanged(newState, productStateChangedListener, currentState)
        currentState = newState
    }

    /**
     * 分發 監聽事件
     *
     * @param state current state
     * @param listener the listener object
     * @param previousState the state value to compare
     */
    private fun dispatchStateChanged(
        state: SharedViewState,
        listener: ProductStateChangedListener,
        previousState: SharedViewState? = null
    ) {
        // On the first emission there is nothing to compare, so both callbacks fire
        // unconditionally.
        if (previousState == null) {
            listener.onProductChanged(
                state.productId,
                state.productName
            )
            listener.onInstantDataChanged(state.productInstantData)
        } else {
            // A new product fires onProductChanged first, then onInstantDataChanged only if the
            // instant data also differs by equals. For example, the same id with new instant data
            // fires just onInstantDataChanged.
            if (previousState.productId != state.productId) {
                listener.onProductChanged(
                    state.productId,
                    state.productName
                )

                if (previousState.productInstantData != state.productInstantData) {
                    listener.onInstantDataChanged(state.productInstantData)
                }
            } else {
                if (previousState.productInstantData != state.productInstantData) {
                    listener.onInstantDataChanged(state.productInstantData)
                }
            }
        }
    }
}
