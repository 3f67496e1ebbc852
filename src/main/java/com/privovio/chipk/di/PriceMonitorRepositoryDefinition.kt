/*
 * Creates a PriceMonitorRepositoryImpl for Koin from the PriceMonitorService and User resolved in
 * the scope. Unlike several other repositories here, it gets no DiskCache.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.usercondition.pricemonitor.PriceMonitorService
import module.repository.pricemonitor.PriceMonitorRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PriceMonitorRepositoryDefinition :
    Function2<Scope, DefinitionParameters, PriceMonitorRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PriceMonitorRepositoryImpl {
        // The parameters argument is ignored, and the arguments go in by position.
        return PriceMonitorRepositoryImpl(
            scope.get<PriceMonitorService>(),
            scope.get<User>()
        )
    }
}
