/*
 * Builds the financing and short-sale repository from three scope dependencies: the mobile backend
 * service, the disk cache and the User.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import module.cache.DiskCache
import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 資券變化repository
 */
internal object FinancingShortSaleRepositoryDefinition : Function2<Scope, DefinitionParameters, FinancingShortSaleRepositoryImpl> {
    /**
     * Mirrors the broker volume and holding-rate repository factories, which take the same three
     * dependencies in the same order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FinancingShortSaleRepositoryImpl {
        val mobileService: MobileService = scope.get()
        val diskCache: DiskCache = scope.get()
        val user: User = scope.get()
        return FinancingShortSaleRepositoryImpl(
            mobileService, diskCache, user
        )
    }
}
