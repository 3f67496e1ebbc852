/*
 * Reads the relative price range flag nested in a realtime view state's chart state, for use as an
 * RxJava mapping function.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object RelativePriceRangeSelector : Function<RealtimeViewState, Boolean> {
    override fun apply(viewState: RealtimeViewState): Boolean {
        return viewState.chartState.showRelativePriceRange
    }
}
