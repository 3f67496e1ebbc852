package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function

/**
 * Pairs the main chart tag with its data, so both arrive together when either one changes.
 */
class MainChartTagAndDataMapper : Function<KLineViewState, Pair<String?, SecondAxisCombinedData?>> {

    override fun apply(input: KLineViewState): Pair<String?, SecondAxisCombinedData?> {
        return Pair(
        input.mainChartTag,
        input.mainCombinedData
    ) }
}
