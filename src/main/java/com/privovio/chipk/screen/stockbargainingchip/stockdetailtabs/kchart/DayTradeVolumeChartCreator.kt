package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.DayTradeVolumeChart
import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for DayTradeVolumeChart; parameters passed at injection time are ignored.
 */
internal object DayTradeVolumeChartCreator : Function2<Scope, DefinitionParameters, DayTradeVolumeChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): DayTradeVolumeChart {
        // Both dependencies are resolved without qualifiers, so each needs exactly one default
        // binding in scope.
        return DayTradeVolumeChart(
            scope.get<DayTradeVolumeUseCase>(),
            scope.get<DateSource>()
        )
    }
}
