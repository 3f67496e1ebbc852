/*
 * Acts as a Koin definition function that hands back whatever kChartScope resolves for
 * InstantKSource.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object InstantKSourceDefinition : Function2<Scope, DefinitionParameters, InstantKSource> {
    override operator fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): InstantKSource {
        // No qualifier is given, so the lookup matches by the InstantKSource type alone, and both
        // arguments are ignored.
        return kChartScope.get()
    }
}
