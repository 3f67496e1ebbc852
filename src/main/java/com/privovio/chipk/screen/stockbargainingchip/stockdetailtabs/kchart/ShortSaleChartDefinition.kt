/*
 * Builds a ShortSaleChart for Koin from two scope lookups, in the same way as the financing chart
 * but with a qualified use case.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.di.shortSaleUseCase
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ShortSaleChart
import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShortSaleChartDefinition : Function2<Scope, DefinitionParameters, ShortSaleChart> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): ShortSaleChart {
        return ShortSaleChart(
            scope.get<FinancingShortSaleUseCase>(
                qualifier = shortSaleUseCase
            ),
            scope.get<DateSource>()
        )
    }
}
