package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.brokerHedgingVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerHedgingVolumeChart
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for BrokerHedgingVolumeChart; parameters passed at injection time are ignored.
 */
internal object BrokerHedgingVolumeChartCreator : Function2<Scope, DefinitionParameters, BrokerHedgingVolumeChart> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ): BrokerHedgingVolumeChart {
        // VolumeUseCase is looked up under brokerHedgingVolumeUseCase, so it stays distinct from
        // the self-own VolumeUseCase binding of the same type.
        return BrokerHedgingVolumeChart(
            scope.get<VolumeUseCase<VolumeParam>>(
                qualifier = brokerHedgingVolumeUseCase,
            ),
            scope.get<DateSource>(),
        )
    }
}
