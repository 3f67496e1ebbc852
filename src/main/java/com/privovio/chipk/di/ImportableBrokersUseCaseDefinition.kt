/*
 * Koin definition that builds an ImportableBrokersUseCaseImpl, resolving its single constructor
 * argument by type from the calling scope.
 */
package com.privovio.chipk.di

import module.usecase.inventory.ImportableBrokersUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ImportableBrokersUseCaseDefinition: Scope.(DefinitionParameters) -> ImportableBrokersUseCaseImpl = {
    ImportableBrokersUseCaseImpl(get())
}
