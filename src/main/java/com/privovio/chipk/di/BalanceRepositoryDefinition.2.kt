/*
 * Builds a BalanceRepositoryImpl for Koin from the MobileService, DiskCache and User that the
 * calling scope resolves; the definition parameters are never read, so values passed at lookup
 * change nothing.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.balance.BalanceRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BalanceRepositoryDefinition : (Scope, DefinitionParameters) -> BalanceRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BalanceRepositoryImpl {
        // Each scope.get fails if its type has no definition in reach of this scope.
        return BalanceRepositoryImpl(
            scope.get<MobileService>(),
            scope.get<DiskCache>(),
            scope.get<User>()
        )
    }
}
