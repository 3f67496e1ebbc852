/*
 * Projects a KLineViewState down to its highlightDate string, returned unchanged.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

class HighlightDateMapper : Function<KLineViewState, String> {

    override fun apply(input: KLineViewState): String {
        return input.highlightDate
    }
}
