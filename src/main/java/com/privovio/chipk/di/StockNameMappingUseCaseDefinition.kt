/*
 * Koin definition that builds a StockNameMappingUseCaseImpl, resolving its single constructor
 * argument by type from the scope.
 */
package com.privovio.chipk.di

import module.usecase.stocknamemap.StockNameMappingUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val StockNameMappingUseCaseDefinition: Scope.(DefinitionParameters) -> StockNameMappingUseCaseImpl = {
    StockNameMappingUseCaseImpl(get())
}
