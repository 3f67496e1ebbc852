/*
 * Koin factory that ignores scope and parameters and returns the Gson from createGson, which has
 * no dependencies of its own.
 */
package com.privovio.chipk.di

import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GsonDefinition : (Scope, DefinitionParameters) -> Gson {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Gson {
        return createGson()
    }
}
