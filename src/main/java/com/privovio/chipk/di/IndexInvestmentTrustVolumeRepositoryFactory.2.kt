/*
 * Constructs an IndexInvestmentTrustVolumeRepository for Koin from four scope lookups: mobile
 * service, disk cache, Gson and user.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IndexInvestmentTrustVolumeRepositoryFactory :
    (Scope, DefinitionParameters) -> IndexInvestmentTrustVolumeRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IndexInvestmentTrustVolumeRepository {
        // Each bare scope.get() infers its type from the constructor parameter it fills, so
        // changing a parameter's type changes which definition is fetched.
        return IndexInvestmentTrustVolumeRepository(
            mobileService = scope.get(),
            diskCache = scope.get(),
            gson = scope.get(),
            user = scope.get()
        )
    }
}
