package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.majorHoldingRateUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.MajorHoldingRateChart
import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MajorHoldingRateChart; parameters passed at injection time are ignored.
 */
internal object MajorHoldingRateChartCreator : Function2<Scope, DefinitionParameters, MajorHoldingRateChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): MajorHoldingRateChart {
        // The majorHoldingRateUseCase qualifier separates this HoldingRateUseCase from the
        // unqualified one the employee chart uses.
        return MajorHoldingRateChart(
            scope.get<HoldingRateUseCase>(
                qualifier = majorHoldingRateUseCase
            ),
            scope.get<DateSource>()
        )
    }
}
