package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds InstantKSource with no dependencies; each resolution makes a new instance unless the
 * module registers it as a single.
 */
internal object InstantKSourceCreator : Function2<Scope, DefinitionParameters, InstantKSource> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): InstantKSource {
        return InstantKSource()
    }
}
