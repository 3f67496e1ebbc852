/*
 * Koin definition that supplies AuthTypeSource by resolving it from the scope that
 * getKChartScope() returns, so the scope and parameters Koin hands in go unused.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthTypeSourceDefinition : Function2<Scope, DefinitionParameters, AuthTypeSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthTypeSource {
        return getKChartScope().get()
    }
}
