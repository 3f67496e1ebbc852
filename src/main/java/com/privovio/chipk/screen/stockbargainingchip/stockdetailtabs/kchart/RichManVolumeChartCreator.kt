package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.richManVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RichManVolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for RichManVolumeChart; vuc is fetched under the richManVolumeUseCase qualifier,
 * keeping it apart from the unqualified use case binding.
 */
internal object RichManVolumeChartCreator : Function2<Scope, DefinitionParameters, RichManVolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): RichManVolumeChart {
        return RichManVolumeChart(
            volumeUseCase = scope.get(richManVolumeUseCase),
            dateSource = scope.get(),
        )
    }
}
