package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MinuteKVolumeChart

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for the minute K volume sub-chart; one dependency is resolved by type and
 * parameters are ignored.
 */
internal object MinuteKVolumeChartCreator :
    Function2<Scope, DefinitionParameters, MinuteKVolumeChart> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MinuteKVolumeChart {
        return MinuteKVolumeChart(scope.get())
    }

}
