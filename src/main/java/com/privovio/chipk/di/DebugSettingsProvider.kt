/*
 * Builds DebugSettings from the scope's Android context. The other definitions here read it to
 * decide whether debug values replace remote config values.
 */
package com.privovio.chipk.di

import com.privovio.chipk.screen.login.DebugSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DebugSettingsProvider : (Scope, DefinitionParameters) -> DebugSettings {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): DebugSettings {
        val context = scope.androidContext()
        return DebugSettings(context)
    }
}
