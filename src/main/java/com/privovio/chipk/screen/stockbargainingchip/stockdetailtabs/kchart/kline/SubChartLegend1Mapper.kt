/*
 * Projects a KLineViewState to subChart1HighlightLegend, returning the styled text builder itself,
 * not a copy.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import android.text.SpannableStringBuilder

class SubChartLegend1Mapper : Function<KLineViewState, SpannableStringBuilder> {

    override fun apply(input: KLineViewState): SpannableStringBuilder {
        return input.subChart1HighlightLegend
    }
}
