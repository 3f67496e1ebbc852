/*
 * Serves FundPerformanceUseCase by fetching it through domainScope, and matches the factory type
 * of FundPerformanceUseCaseDefinition.
 */
package com.privovio.chipk.di

import module.usecase.fundperformance.FundPerformanceUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the instance from the shared domain scope.
internal class FundPerformanceUseCaseResolver(
    private val qualifier: Qualifier?,
) : Function2<Scope, DefinitionParameters, FundPerformanceUseCase> {
    override fun invoke(_domain: Scope, it: DefinitionParameters): FundPerformanceUseCase {
        // The passed scope and parameters are unused and no parameters are forwarded; a missing
        // binding for this type and qualifier makes the lookup throw.
        return domainScope.get(
            clazz = FundPerformanceUseCase::class,
            qualifier = qualifier,
            parameters = null
        )
    }
}
