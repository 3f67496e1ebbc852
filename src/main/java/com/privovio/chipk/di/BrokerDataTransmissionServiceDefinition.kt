/*
 * Gives Koin a factory lambda for BrokerDataTransmissionService that ignores definition parameters
 * and passes one scope-resolved dependency to provideBrokerDataTransmissionService.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val BrokerDataTransmissionServiceDefinition: (Scope, DefinitionParameters) -> BrokerDataTransmissionService
    get() =
        { scope: Scope, _: DefinitionParameters ->
            provideBrokerDataTransmissionService(scope.get())
        }
