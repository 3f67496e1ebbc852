/*
 * Builds an AdService from the Android context held by the Koin scope; as a two-argument function
 * object it can serve directly as a Koin definition.
 */
package com.privovio.chipk.di

import module.chipk.AdService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdServiceProvider : (Scope, DefinitionParameters) -> AdService {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): AdService {
        val context = scope.androidContext()
        return AdService(context)
    }
}
