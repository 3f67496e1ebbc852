/*
 * Builds an ad use case on each call by wrapping the scope's ad service in a new repository; the
 * definition parameters are ignored.
 */
package com.privovio.chipk.di

import module.repository.admob.AdRepository
import module.repository.admob.AdRepositoryImpl
import module.usecase.admob.AdUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdUseCaseFactory : Function2<Scope, DefinitionParameters, AdUseCaseImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AdUseCaseImpl {
        // Only the ad service comes from the scope, so each use case gets its own repository.
        val repository: AdRepository = AdRepositoryImpl(
            adService = scope.get()
        )
        return AdUseCaseImpl(
            adRepository = repository
        )
    }
}
