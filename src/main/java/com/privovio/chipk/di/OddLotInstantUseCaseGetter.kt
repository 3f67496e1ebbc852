/*
 * Looks up OddLotInstantUseCase in domainScope under a fixed qualifier.
 */
package com.privovio.chipk.di

import module.usecase.oddlot.instant.OddLotInstantUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class OddLotInstantUseCaseGetter(
    private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, OddLotInstantUseCase> {
    /**
     * The scope and parameters arguments are ignored. Lookup targets domainScope with the stored
     * qualifier and no parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): OddLotInstantUseCase {
        return domainScope.get<OddLotInstantUseCase>(
            qualifier = qualifier,
            parameters = null,
        )
    }
}
