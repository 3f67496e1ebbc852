package com.privovio.capitalorder

import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The capital web module's own qualified client, with every request sent to the local [server]. */
fun localGatewayModule(server: MockWebServer): Module = module(override = true) {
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
