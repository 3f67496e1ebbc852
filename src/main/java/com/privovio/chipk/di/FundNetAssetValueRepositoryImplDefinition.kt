/*
 * Creates FundNetAssetValueRepositoryImpl for Koin, pulling the mobile service, disk cache and
 * user from the requesting scope.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.fundnetassetvalue.FundNetAssetValueRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FundNetAssetValueRepositoryImplDefinition :
    Function2<Scope, DefinitionParameters, FundNetAssetValueRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FundNetAssetValueRepositoryImpl {
        // The constructor order is service, cache, user. Every get is typed, so a reordering that
        // does not match the constructor is a compile error rather than a wrong injection.
        return FundNetAssetValueRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
