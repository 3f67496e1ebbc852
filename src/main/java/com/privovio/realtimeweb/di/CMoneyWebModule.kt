/*
 * Sets up the Koin dependencies for the log recorder's web calls. Resolving LogRecorderWeb pulls
 * in the Retrofit-built LogRecorderService, which in turn needs an OkHttpClient and a Gson. Both
 * of those are registered only under the CMONEY_WEB_OK_HTTP and CMONEY_WEB_GSON qualifiers, so
 * every lookup must pass the same qualifier.
 */
package com.privovio.realtimeweb.di

import android.content.Context
import com.privovio.realtimeweb.model.CMoneyWebSharedPreferences
import com.privovio.realtimeweb.service.logrecorder.LogRecorderService
import com.privovio.realtimeweb.service.logrecorder.LogRecorderWeb
import com.privovio.realtimeweb.service.logrecorder.LogRecorderWebImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 實作 API 的 URL
 */
private const val CM_API_URL = "https://api.vendor.example/"

/**
 * 非實作 API 的 URL
 */
private const val CM_DEFAULT_URL = "https://www.vendor.example/"

/**
 * OkHttpClient 的 Qualifier
 */
internal val CMONEY_WEB_OK_HTTP: StringQualifier = named("cmoneyWebOkHttp")

/**
 * Gson 的 Qualifier
 */
internal val CMONEY_WEB_GSON: StringQualifier = named("cmoneyWebGson")

/**
 * Koin 的模組
 */
val cmoneyWebModule = module {

    // SharedPreferences 的同步物件
    factory {
        // A factory builds a new wrapper on each injection, but all of them open the same
        // preferences file by name, so they share stored values.
        CMoneyWebSharedPreferences(
            androidContext()
                .getSharedPreferences(
                    "CMoneyWebSharedPreferences",
                    Context.MODE_PRIVATE
                )
        )
    }

    // OkHttpClient 的物件實體
    single(qualifier = CMONEY_WEB_OK_HTTP) {
        createCMoneyWebOkHttpClient()
    }

    // Gson 的物件實體
    single(qualifier = CMONEY_WEB_GSON) {
        createCMoneyWebGson()
    }

    // This is registered without a qualifier, so the plain get() below finds it by its type,
    // LogRecorderService.
    single {
        createLogRecorderService(
            okHttpClient = get(qualifier = CMONEY_WEB_OK_HTTP),
            gson = get(qualifier = CMONEY_WEB_GSON)
        )
    }

    // Bound under the interface type, so consumers must ask for LogRecorderWeb, not the
    // implementation class.
    single<LogRecorderWeb> {
        LogRecorderWebImpl(
            logRecorderService = get()
        )
    }
}

/**
 * 取得 CMoneyWeb 的 OkHttpClient
 */
internal fun createCMoneyWebOkHttpClient(): OkHttpClient {
    val builder = OkHttpClient.Builder()
    builder.apply {
        // Connect and read timeouts are 30 seconds each; the write timeout keeps OkHttp's default.
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
    }
    return builder.build()
}

/**
 * 取得 CMoneyWeb 的 Gson
 */
internal fun createCMoneyWebGson(): Gson {
    // Lenient parsing tolerates malformed JSON, and serializeNulls writes null fields explicitly
    // instead of omitting them.
    return GsonBuilder()
        .setPrettyPrinting()
        .setLenient()
        .serializeNulls()
        .create()
}

/**
 * 建立 LogRecorderService 的 Retrofit 實體
 */
internal fun createLogRecorderService(
    okHttpClient: OkHttpClient,
    gson: Gson
): LogRecorderService {
    // Relative paths in LogRecorderService resolve against CM_DEFAULT_URL, and the RxJava2 adapter
    // lets its methods return RxJava2 types.
    return Retrofit.Builder()
        .baseUrl(CM_DEFAULT_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(LogRecorderService::class.java)
}
