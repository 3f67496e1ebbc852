/*
 * Builds UserBonusUseCaseImpl from a single dependency resolved from the Koin scope.
 */
package com.privovio.chipk.di

import module.usecase.userbonus.UserBonusUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserBonusUseCaseFactory : (Scope, DefinitionParameters) -> UserBonusUseCaseImpl {
    /**
     * The argument is found by its inferred type; the definition parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserBonusUseCaseImpl =
        UserBonusUseCaseImpl(
            scope.get()
        )
}
