package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.brokerVolumeUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.BrokerVolumeChart
import module.usecase.kchart.subchart.foundation.FoundationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition function for BrokerVolumeChart; definitionParameters is never read, so any
 * parameters passed at injection time are ignored.
 */
internal object BrokerVolumeChartCreator : Function2<Scope, DefinitionParameters, BrokerVolumeChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): BrokerVolumeChart {
        // The FoundationUseCase must come from the brokerVolumeUseCase qualifier; an unqualified
        // lookup would resolve a different binding or fail if none exists.
        return BrokerVolumeChart(
            scope.get<FoundationUseCase>(
                qualifier = brokerVolumeUseCase
            ),
            scope.get<DateSource>()
        )
    }
}
