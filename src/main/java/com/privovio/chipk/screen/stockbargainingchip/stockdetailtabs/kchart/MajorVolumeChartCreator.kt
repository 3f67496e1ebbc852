package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MajorVolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MajorVolumeChart; vuc resolves without a qualifier, unlike the other volume
 * charts that pass a named qualifier.
 */
internal object MajorVolumeChartCreator : Function2<Scope, DefinitionParameters, MajorVolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): MajorVolumeChart {
        return MajorVolumeChart(
            volumeUseCase = scope.get(),
            dateSource = scope.get(),
        )
    }
}
