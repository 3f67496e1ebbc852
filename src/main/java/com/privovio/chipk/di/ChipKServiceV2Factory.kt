package com.privovio.chipk.di

import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class ChipKServiceV2Factory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, ChipKServiceV2> {

    /**
     * Ignores the caller's scope and parameters, and fails unless domainScope defines
     * ChipKServiceV2 with this qualifier.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): ChipKServiceV2 = domainScope.get(qualifier = qualifier)
}
