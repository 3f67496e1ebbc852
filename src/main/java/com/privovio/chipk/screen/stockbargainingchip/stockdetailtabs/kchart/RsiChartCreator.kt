package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RsiChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the RSI sub-chart; both constructor arguments are resolved by type from the
 * scope.
 */
internal object RsiChartCreator : Function2<Scope, DefinitionParameters, RsiChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RsiChart {
        return RsiChart(scope.get(), scope.get())
    }

}
