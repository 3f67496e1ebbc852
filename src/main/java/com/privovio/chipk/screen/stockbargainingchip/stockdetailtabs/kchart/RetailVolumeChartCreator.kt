package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.retailVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.RetailVolumeChart
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for RetailVolumeChart; vuc must use the retailVolumeUseCase qualifier, since an
 * unqualified get would return the major volume use case binding.
 */
internal object RetailVolumeChartCreator : Function2<Scope, DefinitionParameters, RetailVolumeChart> {
    override fun invoke(scope: Scope, data: DefinitionParameters): RetailVolumeChart {
        return RetailVolumeChart(
            volumeUseCase = scope.get(retailVolumeUseCase),
            dateSource = scope.get(),
        )
    }
}
