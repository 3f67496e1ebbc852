package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.EmployeeHoldingRateChart
import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for EmployeeHoldingRateChart; parameters passed at injection time are ignored.
 */
internal object EmployeeHoldingRateChartCreator : Function2<Scope, DefinitionParameters, EmployeeHoldingRateChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): EmployeeHoldingRateChart {
        // HoldingRateUseCase is resolved without a qualifier, whereas MajorHoldingRateChart uses a
        // qualified binding of the same type.
        return EmployeeHoldingRateChart(
            scope.get<HoldingRateUseCase>(),
            scope.get<DateSource>()
        )
    }
}
