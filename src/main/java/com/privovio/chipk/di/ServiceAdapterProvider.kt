/*
 * Returns the instance held by ServiceAdapter.getInstance for the registered Application instead
 * of constructing one, so the Koin binding and direct callers share it.
 */
package com.privovio.chipk.di

import module.flavor.service.ServiceAdapter
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ServiceAdapterProvider : (Scope, DefinitionParameters) -> ServiceAdapter {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): ServiceAdapter {
        val application = scope.androidApplication()
        return ServiceAdapter.getInstance(application)
    }
}
