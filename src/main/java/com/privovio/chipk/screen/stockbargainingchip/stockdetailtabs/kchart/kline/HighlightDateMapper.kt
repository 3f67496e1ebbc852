package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import java.util.Date

/**
 * Exposes only the highlighted date. It may be null.
 */
class HighlightDateMapper : Function<KLineViewState, Date?> {

    override fun apply(input: KLineViewState): Date? {
        return input.highlightDate
    }
}
