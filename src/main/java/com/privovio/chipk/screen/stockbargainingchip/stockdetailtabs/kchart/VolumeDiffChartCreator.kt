package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.volumeDiffUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.VolumeDiffChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for VolumeDiffChart; vuc is fetched under the volumeDiffUseCase qualifier, so
 * that named binding must exist in the scope.
 */
internal object VolumeDiffChartCreator : Function2<Scope, DefinitionParameters, VolumeDiffChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): VolumeDiffChart {
        return VolumeDiffChart(
            volumeUseCase = scope.get(volumeDiffUseCase),
            dateSource = scope.get(),
        )
    }
}
