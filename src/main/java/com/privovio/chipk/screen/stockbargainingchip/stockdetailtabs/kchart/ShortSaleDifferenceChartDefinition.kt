/*
 * Acts as a Koin definition function that returns the short-sale-difference sub-chart resolved
 * from kChartScope rather than building one itself.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object ShortSaleDifferenceChartDefinition : Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {
    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ISubChart<SubChartType> {
        // Neither argument is consulted; kChartScope must supply an ISubChart<SubChartType>
        // registered with the shortSaleDifferenceChart qualifier.
        return kChartScope.get(
            qualifier = shortSaleDifferenceChart,
        )
    }
}
