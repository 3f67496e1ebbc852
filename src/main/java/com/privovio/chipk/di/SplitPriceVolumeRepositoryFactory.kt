/*
 * Hands Koin a SplitPriceVolumeRepository by looking it up in domainScope with the stored
 * qualifier.
 */
package com.privovio.chipk.di

import module.repository.kchart.stock.SplitPriceVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SplitPriceVolumeRepositoryFactory(
    private val qualifier: Qualifier
): Function2<Scope, DefinitionParameters, SplitPriceVolumeRepository> {

    /**
     * factory and it are ignored, so the instance always comes from domainScope rather than from
     * the scope Koin passes in.
     */
    override fun invoke(factory: Scope, it: DefinitionParameters): SplitPriceVolumeRepository {
        return domainScope.get(qualifier = qualifier)
    }
}
