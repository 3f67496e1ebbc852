/*
 * Returns the ProfitUseCase that domainScope resolves for the stored qualifier, passing null
 * parameters and disregarding the scope and parameters it is given.
 */
package com.privovio.chipk.di

import module.usecase.profit.ProfitUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProfitUseCaseDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<ProfitUseCase>(ProfitUseCase::class, this.qualifier, null)
    }
}
