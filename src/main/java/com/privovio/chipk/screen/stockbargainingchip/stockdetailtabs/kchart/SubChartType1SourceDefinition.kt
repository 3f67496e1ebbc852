/*
 * Koin definition that supplies SubChartType1Source by resolving it from the scope that
 * getKChartScope() returns, so the scope and parameters Koin hands in go unused.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.subcharttype.SubChartType1Source
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubChartType1SourceDefinition : Function2<Scope, DefinitionParameters, SubChartType1Source> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubChartType1Source {
        return getKChartScope().get()
    }
}
