/*
 * Koin definition function that assembles a MysteryBrokerChart from three dependencies resolved in
 * the scope it is given.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.mysteryBrokerVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MysteryBrokerChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MysteryBrokerChartDefinition :
    Function2<Scope, DefinitionParameters, MysteryBrokerChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MysteryBrokerChart {
        // The first and third arguments are resolved by type alone, while the middle one is looked
        // up by the mysteryBrokerVolumeUseCase qualifier; the parameters go unused.
        return MysteryBrokerChart(scope.get(), scope.get(mysteryBrokerVolumeUseCase), scope.get())
    }
}
