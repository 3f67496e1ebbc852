package com.privovio.chipk.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the Retrofit instance from the scope's OkHttpClient and Gson.
 */
internal object RetrofitDefinition : (Scope, DefinitionParameters) -> Retrofit {
    /**
     * OkHttpClient and Gson must already be defined in this scope or a parent, or the lookup
     * fails.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters): Retrofit {
        return provideRetrofit(scope.get<OkHttpClient>(), scope.get<Gson>())
    }
}
