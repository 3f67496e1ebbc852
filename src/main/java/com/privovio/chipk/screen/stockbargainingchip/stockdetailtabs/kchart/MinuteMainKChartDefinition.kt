/*
 * Backs the root minuteKChart factory, returning the minute main chart from whichever k-chart
 * scope is currently open.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MinuteMainKChartDefinition : Function2<Scope, DefinitionParameters, IMainKChart<MainChartType>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IMainKChart<MainChartType> {
        // Koin's own scope argument is ignored; getKChartScope() opens a fresh scope first if the
        // previous one was closed.
        return getKChartScope().get(qualifier = minuteKChart)
    }
}
