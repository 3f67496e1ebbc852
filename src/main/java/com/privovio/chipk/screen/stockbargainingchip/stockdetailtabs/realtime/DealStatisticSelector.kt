/*
 * Extracts the deal statistics from a realtime view state, for use as an RxJava mapping function
 * on a view state stream.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object DealStatisticSelector :
    Function<RealtimeViewState, RealtimeViewState.DealStatistic> {
    override fun apply(viewState: RealtimeViewState): RealtimeViewState.DealStatistic {
        return viewState.dealStatistic
    }
}
