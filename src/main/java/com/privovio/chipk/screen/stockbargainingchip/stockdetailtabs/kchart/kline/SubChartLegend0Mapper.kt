/*
 * Projects a KLineViewState to subChart0HighlightLegend, returning the styled text builder itself,
 * not a copy.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import android.text.SpannableStringBuilder

class SubChartLegend0Mapper : Function<KLineViewState, SpannableStringBuilder> {

    override fun apply(input: KLineViewState): SpannableStringBuilder {
        return input.subChart0HighlightLegend
    }
}
