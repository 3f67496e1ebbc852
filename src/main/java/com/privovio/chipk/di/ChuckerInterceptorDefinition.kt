/*
 * Koin factory that resolves the Application from the scope and passes it to
 * createChuckerInterceptor to build the interceptor.
 */
package com.privovio.chipk.di

import android.app.Application
import com.chuckerteam.chucker.api.ChuckerInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChuckerInterceptorDefinition : (Scope, DefinitionParameters) -> ChuckerInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChuckerInterceptor {
        // Koin's get throws here if no Application is bound in this scope.
        val application = scope.get<Application>()
        return createChuckerInterceptor(application)
    }
}
