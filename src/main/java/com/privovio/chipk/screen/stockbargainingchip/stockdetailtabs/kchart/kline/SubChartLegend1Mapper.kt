package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Exposes only the second sub chart's legend. It may be null.
 */
class SubChartLegend1Mapper : Function<KLineViewState, KChartLegend?> {

    override fun apply(input: KLineViewState): KChartLegend? {
        return input.subChartLegend1
    }
}
