/*
 * Fetches LegalPersonUseCase from domainScope so that a Koin definition can receive it.
 */
package com.privovio.chipk.di

import module.usecase.legalperson.LegalPersonUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LegalPersonUseCaseResolver(
    private val qualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, LegalPersonUseCase> {
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): LegalPersonUseCase {
        // The lookup uses the exact class and the stored qualifier; Koin fails when nothing
        // matches.
        return domainScope.get(LegalPersonUseCase::class, qualifier, null)
    }
}
