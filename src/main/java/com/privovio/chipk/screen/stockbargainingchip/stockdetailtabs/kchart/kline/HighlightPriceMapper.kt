/*
 * Projects a KLineViewState down to its highlightPrice string, returned unchanged.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

class HighlightPriceMapper : Function<KLineViewState, String> {

    override fun apply(input: KLineViewState): String {
        return input.highlightPrice
    }
}
