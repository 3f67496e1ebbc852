/*
 * Produces the holding-rate repository by resolving the mobile backend service, the disk cache and
 * the User from the scope and handing them to HoldingRateRepositoryImpl positionally.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.kchart.subchart.holdingrate.HoldingRateRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 持股比例repository
 */
internal object HoldingRateRepositoryDefinition : Function2<Scope, DefinitionParameters, HoldingRateRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HoldingRateRepositoryImpl {
        // If any of these three lookups has no binding, Koin fails at that call and the repository
        // is never constructed.
        val mobileService: MobileService = scope.get()
        val diskCache: DiskCache = scope.get()
        val user: User = scope.get()
        return HoldingRateRepositoryImpl(
            mobileService, diskCache, user
        )
    }
}
