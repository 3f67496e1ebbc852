/*
 * Supplies an EarningPerShareRepository by looking it up in domainScope with the stored qualifier
 * and null parameters; the scope and parameters handed to invoke are not used.
 */
package com.privovio.chipk.di

import module.repository.eps.EarningPerShareRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class EarningPerShareRepositoryDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<EarningPerShareRepository>(EarningPerShareRepository::class, this.qualifier, null)
    }
}
