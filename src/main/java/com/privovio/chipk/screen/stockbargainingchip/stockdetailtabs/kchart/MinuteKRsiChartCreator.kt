package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKRsiChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the minute K RSI sub-chart; one dependency is resolved by type and
 * parameters are ignored.
 */
internal object MinuteKRsiChartCreator : Function2<Scope, DefinitionParameters, MinuteKRsiChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinuteKRsiChart {
        return MinuteKRsiChart(scope.get())
    }

}
