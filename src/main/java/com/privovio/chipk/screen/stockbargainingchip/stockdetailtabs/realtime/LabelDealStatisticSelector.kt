/*
 * Reads the deal statistics from a realtime view state as an RxJava mapping function, giving the
 * same field that DealStatisticSelector returns.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object LabelDealStatisticSelector : Function<RealtimeViewState, RealtimeViewState.DealStatistic> {

    override fun apply(viewState: RealtimeViewState): RealtimeViewState.DealStatistic {
        return viewState.dealStatistic
    }
}
