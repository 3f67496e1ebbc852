/*
 * Builds a FinancingChart for Koin from two lookups in the given scope, so this object can serve
 * directly as a definition function.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.FinancingChart
import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FinancingChartDefinition : Function2<Scope, DefinitionParameters, FinancingChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): FinancingChart {
        // The use case is resolved without a qualifier and the definition parameters are ignored,
        // so every chart gets the default binding.
        return FinancingChart(
            scope.get<FinancingShortSaleUseCase>(),
            scope.get<DateSource>()
        )
    }
}
