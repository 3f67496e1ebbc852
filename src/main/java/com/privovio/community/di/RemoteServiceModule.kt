package com.privovio.community.di

import com.privovio.chipk.screen.login.DebugSettings
import com.privovio.community.source.remote.service.talk.TalkService
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * All four limits are 30 seconds; callTimeout caps the whole call, so a slow connect plus a slow
 * read still fails at 30 seconds total.
 */
private fun createOkHttpClient(): OkHttpClient {
    return OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
        .callTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .build()
}

/**
 * The community's own client, named as its Gson is: the host app binds its own unqualified
 * OkHttpClient, and Koin refuses a second definition under the same key.
 */
val COMMUNITY_OKHTTP_CLIENT_NAME = named("community_okhttp_client")

val communityRemoteServiceModule = module {
    single(COMMUNITY_OKHTTP_CLIENT_NAME) { createOkHttpClient() }
    // Retrofit is built once and shares the single OkHttpClient above; the Gson must be registered
    // under COMMUNITY_GSON_NAME or this lookup fails.
    single {
        createRetrofit<TalkService>(
            okHttpClient = get<OkHttpClient>(COMMUNITY_OKHTTP_CLIENT_NAME),
            gson = get<Gson>(COMMUNITY_GSON_NAME),
            // The debug server setting, which the app's own chat rooms (CMTalk) follow, stands for
            // the talk server while the debug switch is on.
            baseUrl = get<DebugSettings>().run { if (isEnabled()) getServerUrl() else "" }
                .ifEmpty { "https://www.service-host.example/" }
        )
    }
}

private inline fun <reified T> createRetrofit(
    okHttpClient: OkHttpClient,
    gson: Gson,
    baseUrl: String
): T {
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(
            GsonConverterFactory.create(gson)
        )
        .build()
        .run {
            // The reified T supplies the interface class that Retrofit implements at runtime.
            return this.create(T::class.java) as T
        }
}
