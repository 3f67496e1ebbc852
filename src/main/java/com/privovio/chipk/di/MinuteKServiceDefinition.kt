/*
 * Produces the MinuteKService for Koin by resolving the Retrofit instance from the scope and
 * handing it to provideMinuteKService, which builds the service from it.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.minutekline.MinuteKService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MinuteKServiceDefinition : Function2<Scope, DefinitionParameters, MinuteKService> {

    override fun invoke(scope: Scope, params: DefinitionParameters): MinuteKService {
        return provideMinuteKService(scope.get<Retrofit>())
    }
}
