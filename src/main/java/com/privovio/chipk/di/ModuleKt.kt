// Module.kt and this file make one facade, ModuleKt, which the Java screens call for the qualifiers.
@file:JvmName("ModuleKt")
@file:JvmMultifileClass

package com.privovio.chipk.di

import android.app.Application
import android.content.Context
import android.os.Build
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.privovio.additionalinformation.AdditionalInformation
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.internal.AppUser
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.login.DebugSettings
import com.privovio.mobilebackend.DownloadService
import com.privovio.mobilebackend.GsonParser
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.interceptor.AuthorizationRepository
import com.privovio.mobilebackend.interceptor.CmoneyAuthorizationInterceptor
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.retrofit.EnumConverterFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import module.CmoneyApiTraceInterceptor
import module.cache.DiskCache
import module.cache.DiskCacheImpl
import module.repository.suggestion.EnvironmentInfo
import module.repository.websocket2.CandlestickChartSporadicStockCommodityDataManagerFactory
import module.repository.websocket2.PriceStatisticsSporadicStockTickDataManagerFactory
import module.repository.websocket2.SporadicStockTickDataManagerFactory
import module.repository.websocket2.SporadicStockTickReferenceConverter
import module.repository.websocket2.TickAveragePriceSporadicStockTickDataManagerFactory
import module.repository.websocket2.WebSocketManager
import module.usecase.instanttick.InstantTickUseCase
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import org.koin.core.context.KoinContextHandler
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit needs a base URL that ends with "/", or build() throws, so this value keeps its
 * trailing slash.
 */
private const val GET_CONFIG_DOMAIN = "https://www.quotes.example/"
/**
 * Koin matches this qualifier by its string "okHttpClientBase", which keeps the base client apart
 * from other OkHttpClient bindings.
 */
internal val OkHttpClientBase = named("okHttpClientBase")

/**
 * 取得Config域名
 */
private val ConfigMobileService = named("configMobileService")

/**
 * The private qualifier is exposed through a getter so Java code can reach it as
 * ModuleKt.getConfigMobileService(); the other qualifier getters below work the same way.
 */
val configMobileService: StringQualifier
    get() = ConfigMobileService

/**
 * 點選自選股即時走勢
 */
private val CustomGroupInstantTick = named("customGroupInstantTickUseCase")

val customGroupInstantTick: StringQualifier
    get() = CustomGroupInstantTick

/**
 * 點選自選股即時走勢使用 LongPolling 的實作
 */
private val LongPollingStockTick = named("longPollingStockTick")

/**
 * Resolved by provideCustomGroupInstantTick when the chosen source is exactly "LongPolling".
 */
val longPollingStockTick: StringQualifier
    get() = LongPollingStockTick

/**
 * 點選自選股即時走勢使用 WebSocket2 的實作
 */
private val WebSocketStockTick2 = named("webSocketStockTick2")

/**
 * provideCustomGroupInstantTick falls back to this implementation for every source other than
 * "LongPolling".
 */
val webSocketStockTick2: StringQualifier
    get() = WebSocketStockTick2

/**
 * ChipK相關
 */
val chipkCoreModule = module(moduleDeclaration = ChipkCoreModule)

fun createChuckerInterceptor(application: Application): ChuckerInterceptor {
    return ChuckerInterceptor(application)
}

/**
 * 點選自選股即時走勢
 */
fun provideCustomGroupInstantTick(
    debugSettings: DebugSettings
): InstantTickUseCase {
    // Debug settings win only when isInstantEnable() is true; otherwise the remote config value
    // decides, and it is read again on every call.
    val instantOption = if (debugSettings.isInstantEnable()) {
        debugSettings.getInstantOption()
    } else {
        FirebaseRemoteConfig.getInstance()
            .getString(RemoteConfigKey.InstantTickSource.key)
    }
    // The match is exact and case-sensitive, so "LongPolling" selects long polling, while
    // "longpolling" or any other text selects WebSocket2.
    val instantTickUseCase =
        when (instantOption) {
            "LongPolling" -> {
                // This uses the global Koin instance, so Koin must already be started with a
                // definition under that qualifier, or the lookup throws.
                KoinContextHandler.get().get<InstantTickUseCase>(qualifier = LongPollingStockTick)
            }
            else -> {
                KoinContextHandler.get().get<InstantTickUseCase>(qualifier = WebSocketStockTick2)
            }
        }

    return instantTickUseCase
}

fun createWebSocketManager2(
    context: Context,
    okHttpClient: OkHttpClient,
    setting: Setting,
    webImpl: AdditionalInformationRevisitWeb,
    debugSettings: DebugSettings
): WebSocketManager {
    // This checks isEnabled(), a different flag from the isInstantEnable() used for the tick
    // source, so either override can be on without the other.
    val webSocketServerUrl = if (debugSettings.isEnabled()) {
        debugSettings.getWebSocketServerUrl()
    } else {
        val remote = FirebaseRemoteConfig.getInstance()
        val config = remote.getString(RemoteConfigKey.WebSocketDomain)
        // ifEmpty substitutes the default only for a zero-length value; a value of spaces is used
        // as it is.
        config.ifEmpty { "wss://www.quotes.example:8096/" }
    }
    // All four data manager factories and the reference converter are registered on the builder
    // before build(), so the manager starts with every one of them.
    return AdditionalInformation.managerBuilder(
        context,
        WebSocketManager::class.java,
        setting,
    ).setWebImpl(webImpl)
        .setRequest(webSocketServerUrl)
        .setOkHttpClient(okHttpClient)
        .addMultipleDataManagerFactory(
            SporadicStockTickDataManagerFactory(),
            PriceStatisticsSporadicStockTickDataManagerFactory(),
            CandlestickChartSporadicStockCommodityDataManagerFactory(),
            TickAveragePriceSporadicStockTickDataManagerFactory()
        )
        .addReferenceConverter(SporadicStockTickReferenceConverter())
        .build()
}


/**
 * Each call returns a new object that is equal only to itself under the default identity equals.
 */
fun createChangePayload(): Any {
    return Any()
}


internal fun provideDownloadService(
    retrofit: Retrofit
): DownloadService {
    // newBuilder keeps the given Retrofit's base URL, converters and call adapters but swaps in a
    // new OkHttpClient with no interceptors and OkHttp's default timeouts.
    val downloadRetrofit = retrofit.newBuilder()
        .client(OkHttpClient.Builder().build())
        .build()
    return downloadRetrofit.create(DownloadService::class.java)
}

/**
 * 取得 config 服務
 */
fun provideConfigMobileService(
    okHttpClient: OkHttpClient,
    gson: Gson,
): MobileService {
    // The RxJava adapter subscribes calls on the io scheduler. Retrofit tries converter factories
    // in the order they were added, and Gson's factory accepts every body type. So
    // EnumConverterFactory is consulted only for conversions Gson's factory does not supply, such
    // as string conversions.
    return Retrofit.Builder().baseUrl(GET_CONFIG_DOMAIN)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addConverterFactory(EnumConverterFactory())
        .client(okHttpClient)
        .build()
        .create(MobileService::class.java)
}

fun createGson(): Gson {
    // Null fields are written as null, and lenient parsing accepts loosely formed JSON. NaN and
    // Infinity are written instead of throwing, and maps with object keys are written as arrays of
    // key-value pairs.
    return GsonBuilder().serializeNulls().setLenient()
        .serializeSpecialFloatingPointValues()
        .enableComplexMapKeySerialization()
        .create()
}

fun createJsonParser(gson: Gson): JsonParser {
    return GsonParser(gson)
}

internal fun createOkHttpClientBase(
    chuckerInterceptor: ChuckerInterceptor,
    authorizationRepository: AuthorizationRepository,
    cmoneyApiTraceInterceptor: CmoneyApiTraceInterceptor
): OkHttpClient {
    // Application interceptors run in the order they are added, so the trace and Chucker
    // interceptors see each request before the authorization interceptor acts on it.
    return OkHttpClient.Builder().apply {
        addInterceptor(cmoneyApiTraceInterceptor)
        addInterceptor(chuckerInterceptor)
        addInterceptor(CmoneyAuthorizationInterceptor(authorizationRepository))
        connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
    }.build()
}

internal fun createOkHttpClientWithTimeout(
    baseOkHttpClient: OkHttpClient,
    timeoutMilliseconds: Long
): OkHttpClient {
    // The new client shares the base client's interceptors, connection pool and dispatcher, and
    // only the connect and read timeouts change. For example, 30000 gives 30 seconds for each,
    // while the write timeout stays as it was.
    return baseOkHttpClient.newBuilder()
        .connectTimeout(timeoutMilliseconds, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMilliseconds, TimeUnit.MILLISECONDS)
        .build()
}

internal fun provideDiskCache(directory: File, appVersion: Int, gson: Gson): DiskCache {
    // Koin needs an instance for the DiskCache binding, so a cache folder that cannot be opened
    // fails here, at the first lookup.
    return DiskCacheImpl.create(directory, appVersion, gson)!!
}

internal fun provideEnvironmentInfo(): EnvironmentInfo {
    // These values are literals, so they change only when this source is edited.
    return EnvironmentInfo(
        appVersion = "2.0.1",
        appVersionCode = 27,
        androidVersion = Build.VERSION.RELEASE,
        androidVersionCode = Build.VERSION.SDK_INT,
        deviceModel = Build.MODEL
    )
}

/**
 * The Setting is wrapped in AppUser, and callers see it only through the User type.
 */
internal fun createUser(setting: Setting): User {
    return AppUser(setting)
}
