/*
 * Builds a DataService for Koin: a Retrofit is made first from parts resolved in the scope, then
 * turned into the service.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.dataservice.DataService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataServiceDefinition : Function2<Scope, DefinitionParameters, DataService> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DataService {

        // The OkHttpClient and Gson types are inferred from the provider's parameters and must be
        // registered in the scope.
        val dataServiceRetrofit = provideDataServiceRetrofit(
            okHttpClient = scope.get(),
            gson = scope.get()
        )

        return provideDataService(retrofit = dataServiceRetrofit)
    }
}
