/*
 * Creates a new register free trial limited event on each call. It takes no dependencies from the
 * scope or the definition parameters.
 */
package com.privovio.chipk.di

import module.limitevent.RegisterFreeTrial
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterFreeTrialFactory : Function2<Scope, DefinitionParameters, RegisterFreeTrial> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RegisterFreeTrial {
        return RegisterFreeTrial()
    }
}
