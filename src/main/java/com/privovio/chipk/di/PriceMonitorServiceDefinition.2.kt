/*
 * Koin definition that supplies a PriceMonitorService by passing one scope-resolved dependency to
 * providePriceMonitorService.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.usercondition.pricemonitor.PriceMonitorService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val PriceMonitorServiceDefinition: Scope.(DefinitionParameters) -> PriceMonitorService = {
    providePriceMonitorService(get())
}
