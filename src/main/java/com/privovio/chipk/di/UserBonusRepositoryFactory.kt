/*
 * Creates UserBonusRepositoryImpl for Koin, resolving all three of its constructor arguments from
 * the scope.
 */
package com.privovio.chipk.di

import module.repository.userbonus.UserBonusRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserBonusRepositoryFactory : (Scope, DefinitionParameters) -> UserBonusRepositoryImpl {
    /**
     * Lookup is by inferred type in argument order, and the definition parameters are never
     * consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserBonusRepositoryImpl =
        UserBonusRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
