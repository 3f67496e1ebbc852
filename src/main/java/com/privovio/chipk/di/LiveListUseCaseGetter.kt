/*
 * A Koin definition function that returns the LiveListUseCase resolved from domainScope, whichever
 * scope requested it.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.usecase.live.LiveListUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LiveListUseCaseGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<LiveListUseCase>(2), Function2<Scope, DefinitionParameters, LiveListUseCase> {

    /**
     * Any parameters supplied at resolution time are dropped, since only the stored qualifier is
     * handed to domainScope.get, which infers the type from this return type.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): LiveListUseCase {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
