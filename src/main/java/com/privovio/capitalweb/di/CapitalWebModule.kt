/*
 * Registers Koin singletons that build the brokerage API client. One OkHttp client and one Gson
 * instance are bound under named qualifiers. These, plus a base URL, are fed into Retrofit to
 * create CapitalService, which CapitalWebImpl wraps as the CapitalWeb binding.
 */
package com.privovio.capitalweb.di

import com.privovio.capitalweb.web.CapitalService
import com.privovio.capitalweb.web.CapitalWeb
import com.privovio.capitalweb.web.CapitalWebImpl
import com.privovio.chipk.screen.login.DebugSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private const val CAPITAL_WEB_URL = "https://api.brokerage.example/"
/**
 * The qualifier names keep these bindings apart from any other OkHttpClient or Gson bindings.
 */
private const val CAPITAL_WEB_OK_HTTP: String = "capitalWebOkhttp"
private const val CAPITAL_WEB_GSON: String = "capitalWebGson"

val capitalWebModule: Module = module {
    single(named(CAPITAL_WEB_OK_HTTP)) { createWebClient() }
    single(named(CAPITAL_WEB_GSON)) { createWebGson() }
    single {
        // An empty debug URL falls back to CAPITAL_WEB_URL. Retrofit rejects a base URL whose path
        // lacks a trailing slash, so an override must end with "/".
        createCapitalService(get(named(CAPITAL_WEB_OK_HTTP)), get(named(CAPITAL_WEB_GSON)),
            get<DebugSettings>().getBrokerServerUrl().ifEmpty { CAPITAL_WEB_URL })
    }
    // The unqualified get() resolves the CapitalService single declared just above.
    single<CapitalWeb> { CapitalWebImpl(get()) }
}

private fun createWebClient(): OkHttpClient {
    return OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

/**
 * Lenient parsing accepts loosely formed JSON, and serializeNulls writes null fields instead of
 * omitting them.
 */
private fun createWebGson(): Gson {
    return GsonBuilder()
            .setPrettyPrinting()
            .setLenient()
            .serializeNulls()
            .create()
}

private fun createCapitalService(okHttpClient: OkHttpClient,
                                 gson: Gson,
                                 baseUrl: String): CapitalService {
    // The RxJava2 adapter lets CapitalService methods return RxJava2 types.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(CapitalService::class.java)
}
