/*
 * Constructs a SplitPriceVolumeRepository from the scope's mobile service, disk cache, Gson and
 * user, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.kchart.stock.SplitPriceVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplitPriceVolumeRepositoryFactory : (Scope, DefinitionParameters) -> SplitPriceVolumeRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplitPriceVolumeRepository {
        // Each scope.get() takes its type from the constructor parameter it fills, so retyping a
        // parameter changes which definition is resolved.
        return SplitPriceVolumeRepository(
            mobileService = scope.get(),
            diskCache = scope.get(),
            gson = scope.get(),
            user = scope.get()
        )
    }
}
