/*
 * Provides RecentPriceChangedUseCase to a Koin definition by asking domainScope for it under the
 * qualifier stored at construction.
 */
package com.privovio.chipk.di

import module.usecase.recentpricechanged.RecentPriceChangedUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves from the domain scope rather than the calling scope.
internal class RecentPriceChangedUseCaseFactory(private val qualifier: Qualifier?):
    Function2<Scope, DefinitionParameters, RecentPriceChangedUseCase> {

    /**
     * Both arguments are ignored, so the calling scope and any lookup parameters play no part.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters): RecentPriceChangedUseCase = domainScope.get(qualifier = qualifier)
}
