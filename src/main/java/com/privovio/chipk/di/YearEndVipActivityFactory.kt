/*
 * Creates a new year-end VIP limited event on each call. It takes no dependencies from the scope
 * or the definition parameters.
 */
package com.privovio.chipk.di

import module.limitevent.YearEndVipActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object YearEndVipActivityFactory : Function2<Scope, DefinitionParameters, YearEndVipActivity> {
    override fun invoke(scope: Scope, params: DefinitionParameters): YearEndVipActivity {
        return YearEndVipActivity()
    }
}
