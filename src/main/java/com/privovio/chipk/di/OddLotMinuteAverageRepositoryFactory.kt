/*
 * Acts as a Koin definition function for OddLotMinuteAverageRepository, delegating every request
 * to domainScope with the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The incoming scope and parameters are unused; with no matching binding in domainScope, get
 * throws.
 */
internal class OddLotMinuteAverageRepositoryFactory (
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, OddLotMinuteAverageRepository>{
    // Resolved from the shared domain scope, not from the requesting scope.
    override operator fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = domainScope.get<OddLotMinuteAverageRepository>(qualifier)
}
