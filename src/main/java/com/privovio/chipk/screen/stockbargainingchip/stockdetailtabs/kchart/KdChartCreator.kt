package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.KdChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the KD sub-chart; both constructor arguments are resolved by type from the
 * scope.
 */
internal object KdChartCreator : Function2<Scope, DefinitionParameters, KdChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KdChart {
        return KdChart(scope.get(), scope.get())
    }

}
