package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Groups the sync signal, highlight coordinates and highlighting flag so observers react to all
 * three together.
 */
class SyncHighlightTripleMapper : Function<KLineViewState, Triple<SyncChartSignal?, Pair<Float?, Float?>, Boolean>> {

    override fun apply(input: KLineViewState): Triple<SyncChartSignal?, Pair<Float?, Float?>, Boolean> {
        return Triple(input.syncChartSignal, input.highlightXY, input.isHighlighting)
    }
}
