package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKKdChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the minute K KD sub-chart; one dependency is resolved by type and parameters
 * are ignored.
 */
internal object MinuteKKdChartCreator : Function2<Scope, DefinitionParameters, MinuteKKdChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinuteKKdChart {
        return MinuteKKdChart(scope.get())
    }

}
