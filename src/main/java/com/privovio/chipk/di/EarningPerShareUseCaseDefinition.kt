/*
 * Creates an EarningPerShareUseCaseImpl whose only dependency is the EarningPerShareRepository
 * bound in the Koin scope.
 */
package com.privovio.chipk.di

import module.repository.eps.EarningPerShareRepository
import module.usecase.eps.EarningPerShareUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EarningPerShareUseCaseDefinition: Function2<Scope, DefinitionParameters, EarningPerShareUseCaseImpl> {
    /**
     * The repository is looked up by its interface type, not the Impl class.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = EarningPerShareUseCaseImpl(
        earningPerShareRepository = scope.get<EarningPerShareRepository>()
    )
}
