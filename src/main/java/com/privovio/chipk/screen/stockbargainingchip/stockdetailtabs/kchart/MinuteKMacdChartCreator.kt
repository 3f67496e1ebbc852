package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKMacdChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the minute K MACD sub-chart; one dependency is resolved by type and
 * parameters are ignored.
 */
internal object MinuteKMacdChartCreator :
    Function2<Scope, DefinitionParameters, MinuteKMacdChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinuteKMacdChart {
        return MinuteKMacdChart(scope.get())
    }
}
