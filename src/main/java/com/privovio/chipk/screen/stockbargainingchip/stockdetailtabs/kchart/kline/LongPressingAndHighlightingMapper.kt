/*
 * Combines isLongPressing and isHighlighting from a KLineViewState into one Pair, long-press flag
 * first.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

class LongPressingAndHighlightingMapper : Function<KLineViewState, Pair<Boolean, Boolean>> {

    override fun apply(input: KLineViewState): Pair<Boolean, Boolean> {
        return Pair(
        input.isLongPressing,
        input.isHighlighting
    ) }
}
