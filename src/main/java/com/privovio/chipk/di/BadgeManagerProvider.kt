/*
 * Creates a BadgeManagerImpl from the Application registered with Koin; it uses the application
 * object rather than a plain Context, and ignores the definition parameters.
 */
package com.privovio.chipk.di

import module.badge.BadgeManagerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BadgeManagerProvider : (Scope, DefinitionParameters) -> BadgeManagerImpl {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): BadgeManagerImpl {
        val application = scope.androidApplication()
        return BadgeManagerImpl(application)
    }
}
