/*
 * Fetches ReturnOnEquityRepository from domainScope using the stored qualifier and no definition
 * parameters; the incoming scope and parameters have no effect on the result.
 */
package com.privovio.chipk.di

import module.repository.roe.ReturnOnEquityRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ReturnOnEquityRepositoryDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<ReturnOnEquityRepository>(ReturnOnEquityRepository::class, this.qualifier, null)
    }
}
