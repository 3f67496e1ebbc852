/*
 * Creates a ChipDistributionRepository for Koin by resolving its three constructor dependencies
 * from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.ChipDistributionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [ChipDistributionRepository] 的實例
 */
object ChipDistributionRepositoryDefinition : (Scope, DefinitionParameters) -> ChipDistributionRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChipDistributionRepository {
        // Every scope.get() infers its type from the named parameter, so Koin throws at creation
        // time if any binding is missing.
        return ChipDistributionRepository(
            diskCache = scope.get(),
            user = scope.get(),
            mobileService = scope.get(),
        )
    }
}
