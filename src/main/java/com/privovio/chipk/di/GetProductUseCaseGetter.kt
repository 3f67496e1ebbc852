/*
 * A Koin definition function that hands out the GetProductUseCase held by domainScope, so every
 * scope that declares it shares that one lookup.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import module.usecase.product.GetProductUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class GetProductUseCaseGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<GetProductUseCase>(2), Function2<Scope, DefinitionParameters, GetProductUseCase> {

    /**
     * The scope and parameters Koin passes in are ignored, and the stored qualifier, which may be
     * null, is forwarded unchanged to domainScope.get.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): GetProductUseCase {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
