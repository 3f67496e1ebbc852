/*
 * Koin factory for the custom group use case. It ignores its parameters and resolves the group
 * repository from the scope by type, failing if none is registered.
 */
package com.privovio.chipk.di

import module.usecase.customgroup.CustomGroupUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * CustomGroupUseCase 物件定義
 */
internal object CustomGroupUseCaseDefinition : (Scope, DefinitionParameters) -> CustomGroupUseCaseImpl {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CustomGroupUseCaseImpl {
        return CustomGroupUseCaseImpl(
            customGroupRepository = scope.get()
        )
    }
}
