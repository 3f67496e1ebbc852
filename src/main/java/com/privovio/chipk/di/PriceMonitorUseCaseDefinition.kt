/*
 * Builds a PriceMonitorUseCaseImpl for Koin, wrapping a repository resolved from the scope.
 */
package com.privovio.chipk.di

import module.repository.pricemonitor.PriceMonitorRepository
import module.usecase.pricemonitor.PriceMonitorUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PriceMonitorUseCaseDefinition :
    Function2<Scope, DefinitionParameters, PriceMonitorUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PriceMonitorUseCaseImpl {
        // Resolution is by the PriceMonitorRepository interface, so it needs a definition
        // registered under that type.
        return PriceMonitorUseCaseImpl(
            scope.get<PriceMonitorRepository>()
        )
    }
}
