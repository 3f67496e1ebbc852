/*
 * Koin factory that ignores scope and parameters and returns whatever createChangePayload builds,
 * typed only as Any.
 */
package com.privovio.chipk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePayloadDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return createChangePayload()
    }
}
