package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BiasChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the BIAS sub-chart; its three constructor arguments are all resolved by
 * type, none by qualifier.
 */
internal object BiasChartCreator : Function2<Scope, DefinitionParameters, BiasChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BiasChart {
        return BiasChart(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
