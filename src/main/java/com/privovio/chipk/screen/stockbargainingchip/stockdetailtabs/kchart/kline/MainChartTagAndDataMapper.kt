/*
 * Pairs the main chart type with its CombinedData from a KLineViewState, so an observer receives a
 * type together with the data it belongs to.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.github.mikephil.charting.data.CombinedData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType

class MainChartTagAndDataMapper : Function<KLineViewState, Pair<MainChartType, CombinedData>> {

    override fun apply(input: KLineViewState): Pair<MainChartType, CombinedData> {
        return Pair(
        input.mainChartType,
        input.mainChartCombinedData
    ) }
}
