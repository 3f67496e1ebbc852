/*
 * Supplies a RetailVolumeRepository by asking domainScope for the one registered under the stored
 * qualifier, so the definition using it shares that domainScope instance.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.retailvolume.RetailVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RetailVolumeRepositoryProvider(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, RetailVolumeRepository> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): RetailVolumeRepository {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
