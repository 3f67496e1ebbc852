/*
 * Builds an InternationalIndexRepositoryImpl for Koin: invoke takes the mobile backend service,
 * the current User and the disk cache from the given scope and passes them to the constructor in
 * that order.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.dawnreport.InternationalIndexRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InternationalIndexRepositoryDefinition : Function2<Scope, DefinitionParameters, InternationalIndexRepositoryImpl> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters,
    ): InternationalIndexRepositoryImpl {
        // Each get resolves its type from the scope and fails if nothing is registered for that
        // type.
        return InternationalIndexRepositoryImpl(
            p1.get<MobileService>(),
            p1.get<User>(),
            p1.get<DiskCache>()
        )
    }
}
