/*
 * Picks the list of unexecuted orders out of a realtime view state, as an RxJava function, so a
 * stream of view states can be mapped to that list alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder.UnexecutedOrder
import io.reactivex.functions.Function

internal object UnexecutedOrdersSelector :
    Function<RealtimeViewState, List<UnexecutedOrder>> {
    override fun apply(viewState: RealtimeViewState): List<UnexecutedOrder> {
        return viewState.unexecutedOrders
    }
}
