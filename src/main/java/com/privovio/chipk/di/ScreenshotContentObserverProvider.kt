/*
 * Builds a ScreenshotContentObserver from the scope's Android context. It only constructs the
 * observer, and nothing here registers it with a content resolver.
 */
package com.privovio.chipk.di

import module.screenshot.ScreenshotContentObserver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScreenshotContentObserverProvider :
    (Scope, DefinitionParameters) -> ScreenshotContentObserver {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): ScreenshotContentObserver {
        val context = scope.androidContext()
        return ScreenshotContentObserver(context)
    }
}
