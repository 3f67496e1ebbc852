package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

/**
 * Selects the odd-lot flag, the same field that EnableOddLotSelector reads.
 */
internal object OddLotEnableSelector : Function<RealtimeViewState, Boolean> {

    override fun apply(viewState: RealtimeViewState): Boolean {
        return viewState.enableOddLot
    }
}
