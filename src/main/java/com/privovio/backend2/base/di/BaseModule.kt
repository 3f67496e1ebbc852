package com.privovio.backend2.base.di

import com.google.gson.Gson
import com.privovio.backend2.base.model.setting.Setting
import okhttp3.OkHttpClient
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's backend2 [Setting]; the app registers it (the login library does), backend2 only
 * reads it.
 */
val BACKEND2_SETTING: StringQualifier = named("backend2_setting")

/**
 * The Retrofit that every backend2 service is created from.
 */
val BACKEND2_RETROFIT: StringQualifier = named("backend2_retrofit")

/**
 * The Gson that backend2 parses and writes its JSON with.
 */
val BACKEND2_GSON: StringQualifier = named("backend2_gson")

/**
 * Koin module of what all backend2 services share: the Gson and a Retrofit whose requests go to
 * the setting's domainUrl at the time they are sent, so the app can move the server after start.
 */
val backendBaseModule = module {
    single(BACKEND2_GSON) { Gson() }

    single(BACKEND2_RETROFIT) {
        val setting = get<Setting>(BACKEND2_SETTING)
        val baseUrl = DomainUrlInterceptor.toBaseUrl(setting.domainUrl)
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(DomainUrlInterceptor(setting, baseUrl))
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(get(BACKEND2_GSON)))
            .build()
    }
}
