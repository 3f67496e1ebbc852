/*
 * Supplies the fixed app and device description from provideEnvironmentInfo; it reads nothing from
 * the scope or the parameters.
 */
package com.privovio.chipk.di

import module.repository.suggestion.EnvironmentInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnvironmentInfoProvider : (Scope, DefinitionParameters) -> EnvironmentInfo {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): EnvironmentInfo {
        return provideEnvironmentInfo()
    }
}
