package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MacdChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the MACD sub-chart; both constructor arguments are resolved by type from the
 * scope.
 */
internal object MacdChartCreator : Function2<Scope, DefinitionParameters, MacdChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MacdChart {
        return MacdChart(scope.get(), scope.get())
    }
}
