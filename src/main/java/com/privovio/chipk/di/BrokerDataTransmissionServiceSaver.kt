/*
 * Registers a BrokerDataTransmissionService as a Koin scoped definition under the stored qualifier
 * whenever this function is applied to a ScopeDSL block.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class BrokerDataTransmissionServiceSaver(private val qualifier: Qualifier, private val definition: Function2<Scope, DefinitionParameters, BrokerDataTransmissionService>) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        // Koin runs the lambda with the resolving Scope as receiver, so `this` and the supplied
        // params are handed unchanged to the stored definition.
        scopeDsl.scoped(qualifier = qualifier) { params ->
            definition.invoke(this, params)
        }
    }
}
