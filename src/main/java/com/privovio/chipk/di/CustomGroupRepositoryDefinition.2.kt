/*
 * Koin definition lambda that builds a CustomGroupRepositoryImpl, filling its three constructor
 * arguments by type from the scope.
 */
package com.privovio.chipk.di

import module.repository.customgroup.CustomGroupRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CustomGroupRepositoryDefinition: Scope.(DefinitionParameters) -> CustomGroupRepositoryImpl = {
    CustomGroupRepositoryImpl(get(), get(), get())
}
