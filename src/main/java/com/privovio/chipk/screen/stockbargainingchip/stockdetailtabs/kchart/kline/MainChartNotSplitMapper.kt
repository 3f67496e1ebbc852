/*
 * Maps the shared K-chart state to whether its main chart is anything other than the split type.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import androidx.arch.core.util.Function
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.root.KChartSharedViewState
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType

class MainChartNotSplitMapper : Function<KChartSharedViewState, Boolean> {

    override fun apply(input: KChartSharedViewState): Boolean {
        // The check compares tags, so any type whose tag equals Split's tag counts as split; an
        // unrelated tag yields true.
        return (input.mainChartType.tag != MainChartType.Split.tag)
    }
}
