/*
 * Module-internal Koin factory that builds a CmoneyApiTraceInterceptor from two scope lookups, the
 * qualified backend Setting and the JsonParser, and passes them on in that order.
 */
package com.privovio.chipk.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.mobilebackend.JsonParser
import module.CmoneyApiTraceInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CmoneyApiTraceInterceptorDefinition : (Scope, DefinitionParameters) -> CmoneyApiTraceInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CmoneyApiTraceInterceptor {
        // Without the BACKEND2_SETTING qualifier, get would look for an unqualified Setting
        // binding instead.
        val endPoint = scope.get<Setting>(qualifier = BACKEND2_SETTING)
        val jsonParser = scope.get<JsonParser>()
        return CmoneyApiTraceInterceptor(
            endPoint,
            jsonParser
        )
    }
}
