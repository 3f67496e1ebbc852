/*
 * Picks the group price layout list out of a realtime view state, as an RxJava function, so a
 * stream of view states can be mapped to that list alone.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice.GroupPriceLayoutData
import io.reactivex.functions.Function

internal object GroupPriceSelector :
    Function<RealtimeViewState, List<GroupPriceLayoutData>> {
    override fun apply(viewState: RealtimeViewState): List<GroupPriceLayoutData> {
        return viewState.groupPrice
    }
}
