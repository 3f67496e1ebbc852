/*
 * Bundles signal, highlightXY and isHighlighting into one Triple, so observers get the Unit signal
 * together with the highlight coordinates, either of which may be null.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

class SyncHighlightTripleMapper : Function<KLineViewState, Triple<Unit, Pair<Float?, Float?>, Boolean>> {

    override fun apply(input: KLineViewState): Triple<Unit, Pair<Float?, Float?>, Boolean> {
        return Triple(input.signal, input.highlightXY, input.isHighlighting)
    }
}
