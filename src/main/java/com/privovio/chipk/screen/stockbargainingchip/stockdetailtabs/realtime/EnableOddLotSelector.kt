/*
 * Reads the odd-lot flag from a realtime view state, for use as an RxJava mapping function.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object EnableOddLotSelector : Function<RealtimeViewState, Boolean> {
    override fun apply(viewState: RealtimeViewState): Boolean {
        return viewState.enableOddLot
    }
}
