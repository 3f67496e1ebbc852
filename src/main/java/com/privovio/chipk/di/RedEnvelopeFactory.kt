/*
 * Creates a new red envelope limited event on each call and uses nothing from the scope or the
 * parameters.
 */
package com.privovio.chipk.di

import module.limitevent.RedEnvelope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RedEnvelopeFactory : Function2<Scope, DefinitionParameters, RedEnvelope> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RedEnvelope {
        return RedEnvelope()
    }
}
