package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.brokerSelfOwnVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerSelfOwnVolumeChart
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for BrokerSelfOwnVolumeChart; parameters passed at injection time are ignored.
 */
internal object BrokerSelfOwnVolumeChartCreator : Function2<Scope, DefinitionParameters, BrokerSelfOwnVolumeChart> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): BrokerSelfOwnVolumeChart {
        // Same VolumeUseCase type as the hedging chart, told apart only by the
        // brokerSelfOwnVolumeUseCase qualifier; swapping qualifiers would show the wrong series.
        return BrokerSelfOwnVolumeChart(
            scope.get<VolumeUseCase<VolumeParam>>(
                qualifier = brokerSelfOwnVolumeUseCase,
            ),
            scope.get<DateSource>()
        )
    }
}
