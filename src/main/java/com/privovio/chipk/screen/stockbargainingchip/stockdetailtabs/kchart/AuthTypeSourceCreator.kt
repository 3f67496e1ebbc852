package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.AuthTypeSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a fresh AuthTypeSource on every call with no dependencies; any sharing depends on how
 * this factory is registered.
 */
object AuthTypeSourceCreator : Function2<Scope, DefinitionParameters, AuthTypeSource> {
    override fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters,
    ): AuthTypeSource {
        return AuthTypeSource()
    }
}
