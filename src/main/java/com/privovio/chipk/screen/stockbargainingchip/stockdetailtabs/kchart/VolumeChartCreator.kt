package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.VolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for VolumeChart; kduc, instantKSource and dateSource all resolve by type, so
 * each needs exactly one unqualified binding.
 */
internal object VolumeChartCreator : Function2<Scope, DefinitionParameters, VolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): VolumeChart {
        return VolumeChart(
            kDataUseCase = scope.get(),
            instantKSource = scope.get(),
            dateSource = scope.get(),
        )
    }
}
