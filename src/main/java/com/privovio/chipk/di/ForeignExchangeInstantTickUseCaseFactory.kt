/*
 * Wires a ForeignExchangeInstantTickUseCaseImpl to a new ForeignExchangeInstantTickRepositoryImpl
 * whose two dependencies come from the Koin scope.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.MobileService
import module.repository.foreignexchange.ForeignExchangeInstantTickRepositoryImpl
import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForeignExchangeInstantTickUseCaseFactory : Function2<Scope, DefinitionParameters, ForeignExchangeInstantTickUseCaseImpl> {
    /**
     * The first lookup names MobileService explicitly instead of relying on inference from the
     * constructor parameter, while the second is inferred. The definition parameters are never
     * read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForeignExchangeInstantTickUseCaseImpl =
        ForeignExchangeInstantTickUseCaseImpl(
            ForeignExchangeInstantTickRepositoryImpl(
                scope.get<MobileService>(),
                scope.get()
            )
        )
}
