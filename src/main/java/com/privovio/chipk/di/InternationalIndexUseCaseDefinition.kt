/*
 * Builds InternationalIndexUseCaseImpl for Koin from a single dependency, the
 * InternationalIndexRepository found in the calling scope.
 */
package com.privovio.chipk.di

import module.repository.dawnreport.InternationalIndexRepository
import module.usecase.dawnreport.InternationalIndexUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InternationalIndexUseCaseDefinition : Function2<Scope, DefinitionParameters, InternationalIndexUseCaseImpl> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): InternationalIndexUseCaseImpl {
        // The repository is requested by its interface type, so the scope must hold a binding for
        // InternationalIndexRepository itself.
        return InternationalIndexUseCaseImpl(
            p1.get<InternationalIndexRepository>()
        )
    }
}
