package com.privovio.capitalorder

import com.privovio.chipk.screen.login.DebugSettings
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The capital web module's own qualified client, with every request sent to the local [server]; the app's debug
 * settings, which the capital modules read, as the app's core module gives them.
 */
fun localGatewayModule(server: MockWebServer): Module = module(override = true) {
    single { DebugSettings(androidContext()) }
    single(named("capitalWebOkhttp"), override = true) {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val url = chain.request().url.newBuilder()
                    .scheme("http").host(server.hostName).port(server.port).build()
                chain.proceed(chain.request().newBuilder().url(url).build())
            }
            .build()
    }
}
