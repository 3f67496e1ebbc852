/*
 * Creates RecentPriceChangedUseCaseImpl for Koin from one dependency resolved by its inferred
 * type.
 */
package com.privovio.chipk.di

import module.usecase.recentpricechanged.RecentPriceChangedUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecentPriceChangedUseCaseFactory : (Scope, DefinitionParameters) -> RecentPriceChangedUseCaseImpl {
    /**
     * The parameters are ignored, so every instance is built from whatever the scope currently
     * binds for that type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecentPriceChangedUseCaseImpl = RecentPriceChangedUseCaseImpl(
        scope.get()
    )
}
