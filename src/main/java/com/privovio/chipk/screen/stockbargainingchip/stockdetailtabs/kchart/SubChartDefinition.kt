/*
 * Backs the root unqualified sub chart by returning the unqualified ISubChart<SubChartType> held
 * by the current k-chart scope.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.ISubChart
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.SubChartType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubChartDefinition : Function2<Scope, DefinitionParameters, ISubChart<SubChartType>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISubChart<SubChartType> {
        // Without a qualifier, none of the named sub charts such as volumeChart or kdChart is
        // reached here.
        return getKChartScope().get()
    }
}
