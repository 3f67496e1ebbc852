/*
 * A Koin definition function that supplies the PickStockSignalService from domainScope instead of
 * creating one in the requesting scope.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda

import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PickStockSignalServiceGetter(
    private val qualifier: Qualifier?,

    ) : Lambda<PickStockSignalService>(2), Function2<Scope, DefinitionParameters, PickStockSignalService> {

    /**
     * The scope argument is unused. A null qualifier asks domainScope for the unqualified
     * PickStockSignalService definition, and parameterHolder is never forwarded.
     */
    override fun invoke (
        scope: Scope,
        parameterHolder: DefinitionParameters,
    ): PickStockSignalService {
        // Always resolved from the domain scope, not the requesting scope
        return domainScope.get(qualifier =qualifier)
    }
}
