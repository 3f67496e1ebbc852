/*
 * Answers ReturnOnEquityUseCase requests by delegating to domainScope with the stored qualifier
 * and null parameters, without using the scope or parameters it receives.
 */
package com.privovio.chipk.di

import module.usecase.roe.ReturnOnEquityUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ReturnOnEquityUseCaseDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<ReturnOnEquityUseCase>(ReturnOnEquityUseCase::class, this.qualifier, null)
    }
}
