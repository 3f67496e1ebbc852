/*
 * Creates a ReturnOnEquityUseCaseImpl around the ReturnOnEquityRepository resolved from the Koin
 * scope.
 */
package com.privovio.chipk.di

import module.repository.roe.ReturnOnEquityRepository
import module.usecase.roe.ReturnOnEquityUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReturnOnEquityUseCaseDefinition: Function2<Scope, DefinitionParameters, ReturnOnEquityUseCaseImpl> {
    /**
     * Whatever the modules bind to ReturnOnEquityRepository is what gets injected.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ReturnOnEquityUseCaseImpl(
        returnOnEquityRepository = scope.get<ReturnOnEquityRepository>()
    )
}
