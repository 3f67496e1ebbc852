package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Exposes only the main chart legend. It may be null.
 */
class MainChartLegendMapper : Function<KLineViewState, KChartLegend?> {

    override fun apply(input: KLineViewState): KChartLegend? {
        return input.mainChartLegend
    }
}
