/*
 * Supplies TrialService to Koin by passing the scope's Retrofit instance to provideTrialService.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.trialService.TrialService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object TrialServiceDefinition: Function2<Scope, DefinitionParameters, TrialService> {
    /**
     * Needs a Retrofit definition in the scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): TrialService = provideTrialService(
        retrofit = scope.get<Retrofit>()
    )
}
