/*
 * Reads the highlighted x index, a Float, from a realtime view state, for mapping a view state
 * stream.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function

internal object HighlightXIndexSelector : Function<RealtimeViewState, Float> {
    override fun apply(viewState: RealtimeViewState): Float {
        return viewState.highlightXIndex
    }
}
