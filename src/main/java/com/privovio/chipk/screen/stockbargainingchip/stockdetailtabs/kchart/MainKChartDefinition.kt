/*
 * Backs the root unqualified main chart by asking the current k-chart scope for its own
 * unqualified IMainKChart<MainChartType>.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.kmainchart.IMainKChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainKChartDefinition : Function2<Scope, DefinitionParameters, IMainKChart<MainChartType>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IMainKChart<MainChartType> {
        // No qualifier is given, so this reaches a different scope definition than the day, week,
        // month and minute charts do.
        return getKChartScope().get()
    }
}
