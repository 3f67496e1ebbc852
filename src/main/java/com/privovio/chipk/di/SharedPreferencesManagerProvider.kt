/*
 * Returns SharedPreferencesManager's own instance from getInstance. It takes nothing from the Koin
 * scope, so that class must already be able to build itself.
 */
package com.privovio.chipk.di

import module.SharedPreferencesManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesManagerProvider :
    (Scope, DefinitionParameters) -> SharedPreferencesManager {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): SharedPreferencesManager {
        return SharedPreferencesManager.getInstance()
    }
}
