/*
 * Looks up ProfitRepository in domainScope with the stored qualifier and no parameters, so each
 * call goes to that scope instead of the scope it receives.
 */
package com.privovio.chipk.di

import module.repository.profit.ProfitRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProfitRepositoryDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<ProfitRepository>(ProfitRepository::class, this.qualifier, null)
    }
}
