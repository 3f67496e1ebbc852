/*
 * Creates an RsaKeyUseCase from an RsaKeyRepository fetched from the Koin scope; the explicit
 * local type tells scope.get() which binding to resolve.
 */
package com.privovio.chipk.di

import module.repository.inventory.RsaKeyRepository
import module.usecase.inventory.RsaKeyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val RsaKeyUseCaseDefinition: (Scope, DefinitionParameters) -> RsaKeyUseCase
    get() =
        { scope: Scope, _: DefinitionParameters ->
            val repository: RsaKeyRepository = scope.get()
            RsaKeyUseCase(
                repository
            )
        }
