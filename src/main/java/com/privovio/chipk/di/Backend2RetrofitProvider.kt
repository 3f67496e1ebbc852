/*
 * Builds the backend V2 Retrofit instance for Koin from dependencies found in the resolving scope.
 */
package com.privovio.chipk.di

import com.privovio.backend2.base.di.BACKEND2_SETTING

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Providers of retrofit set up for backendV2
 */
internal object Backend2RetrofitProvider : (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        // The third argument is resolved under the BACKEND2_SETTING qualifier, and the first two
        // by their parameter types.
        return provideBackend2Retrofit(
            scope.get(),
            scope.get(),
            scope.get(qualifier = BACKEND2_SETTING)
        )
    }
}
