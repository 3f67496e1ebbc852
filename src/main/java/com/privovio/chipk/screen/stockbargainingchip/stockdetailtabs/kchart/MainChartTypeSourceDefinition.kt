/*
 * Acts as a Koin definition function that returns whatever kChartScope resolves for
 * MainChartTypeSource.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.maincharttype.MainChartTypeSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object MainChartTypeSourceDefinition : Function2<Scope, DefinitionParameters, MainChartTypeSource> {
    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): MainChartTypeSource {
        // No qualifier is passed, so resolution is by the MainChartTypeSource type inferred from
        // the return type; the scope and params arguments are unused.
        return kChartScope.get()
    }
}
