/*
 * Sets up the whole process once, in onCreate. It starts Koin with the app and library modules,
 * then takes shared objects such as the HTTP client, JSON parser, service adapter and Setting from
 * that container, so every getKoin call needs startKoin to have run first. It then starts the
 * analytics and ads SDKs and adds process and activity lifecycle observers that share one
 * ScreenshotContentObserver. Next it installs a global RxJava error handler, configures Firebase,
 * adds crypto modules to Koin at runtime and registers login and analytics event listeners. The
 * companion keeps the created instance for static access.
 */
package com.privovio.chipk

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.cmtalk.di.cmtalkServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.chipk.di.chipkCoreModule
import com.privovio.chipk.di.domainLifecycleModule
import com.privovio.chipk.di.useCaseModule
import com.privovio.chipk.di.viewModelModule
import com.privovio.chipk.process.AppVisitObserver
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kChartModule
import com.privovio.chipk.screen.vipclub.VipClubEventListener
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.privovio.community.di.communityBaseModule
import com.privovio.community.di.communityDatabaseModule
import com.privovio.community.di.communityHelperModule
import com.privovio.community.di.communityLocalDataSourceModule
import com.privovio.community.di.communityParserModule
import com.privovio.community.di.communityRemoteDataSourceModule
import com.privovio.community.di.communityRemoteServiceModule
import com.privovio.community.di.communityRepositoryModule
import com.privovio.community.di.communityUseCaseModule
import com.privovio.community.di.communityViewModelModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.crypto.di.KeyStoreRsaParam
import com.privovio.crypto.di.getKeyStoreRsaModule
import com.privovio.crypto.di.getTinkAesModule
import com.privovio.crypto.di.getTinkRsaModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.JsonParser
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import module.chipk.CommonMethod
import module.chipk.FlurryModule
import module.flavor.FlavorBehavior
import module.flavor.service.ServiceAdapter
import module.screenshot.ChipKScreenshotsObserver
import module.screenshot.ScreenshotContentObserver
import module.usecase.appvisit.AppVisitUseCase
import module.usecase.inventory.InventoryEncryption
import okhttp3.OkHttpClient
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Declared open, so other classes can extend it and inherit this startup sequence.
 */
open class ChipKApplication : MultiDexApplication() {
    companion object {
        private const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        /**
         * Assigned right after super.onCreate, so it is set before any later step or callback in
         * onCreate reads it. Reading it before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance:ChipKApplication
    }

        override fun onCreate() {
            super.onCreate()
            instance = this
            // Tink is registered before Koin starts, ahead of the Tink-based modules that are
            // loaded further down.
            CryptoHelper.registerTink()
            // Every later step resolves objects from this container, so this block must stay ahead
            // of the first getKoin call. The loadKoinModules call below adds to this same
            // container rather than starting a second one.
            startKoin {
                // Below ERROR, Koin 2.1.6 times each definition with measureDuration, which throws
                // on Kotlin 1.4 and later.
                androidLogger(Level.ERROR)
                androidContext(this@ChipKApplication)
                modules(
                    listOf(
                        backendBaseModule,
                        // Login Library Module
                        loginServiceModule,
                        profileServiceModule,
                        visitBindRepositoryModule,
                        visitBindViewModelModule,
                        cellphoneServiceModule,
                        memberProfileCacheModule,
                        notificationServiceModule,
                        identityProviderServiceModule,
                        mediaServiceModule,
                        commonServiceModule,
                        cmtalkServiceModule,
                        // KChart Library Module
                        kChartModule,
                        // Community Library Module
                        communityBaseModule,
                        communityViewModelModule,
                        communityRepositoryModule,
                        communityLocalDataSourceModule,
                        communityRemoteDataSourceModule,
                        communityRemoteServiceModule,
                        communityDatabaseModule,
                        realtimeAfterMarketServiceModule,
                        mobileOceanServiceModule,
                        oceanServiceModule,
                        notesServiceModule,
                        communityHelperModule,
                        communityUseCaseModule,
                        communityParserModule,
                        billingServiceModule,
                        // SharePreference Library Module
                        loginSharedPreferencesModule,
                        // Custom Module
                        chipkCoreModule,
                        domainLifecycleModule,
                        useCaseModule,
                        viewModelModule,
                    )
                )
            }

            // GlobalInstance receives the OkHttpClient and JsonParser built by the Koin modules
            // above, so its users share that configured client.
            GlobalInstance.init(
                getKoin().get<OkHttpClient>(),
                getKoin().get<JsonParser>()
            )

            // FlavorBehavior gets the application before the service adapter starts. Its appId and
            // clientId are read again at the end of onCreate.
            FlavorBehavior.setApplication(this)

            // initialize service adapter
            val serviceAdapter = getKoin().get<ServiceAdapter>()
            // The adapter is resolved from Koin, so its binding must be in one of the modules
            // passed to startKoin.
            serviceAdapter.onApplicationCreate(this)

            initAppsFlyer()

            // initialize AddMob
            MobileAds.initialize(this)

            // instance is this same object, assigned at the top of onCreate.
            AppEventsLogger.activateApp(instance)

            // One ScreenshotContentObserver is shared. The process-level observer below wraps it,
            // and the activity callbacks keep setting its current activity.
            var lifecycleObserver = getKoin().get<ScreenshotContentObserver>()
            ProcessLifecycleOwner.get().lifecycle.run {
                // run on the use case returns a new AppVisitObserver built from it, so the
                // observer, not the use case, is what gets added to the lifecycle.
                addObserver(getKoin().get<AppVisitUseCase>().run {
                    return@run AppVisitObserver(this)
                })

                addObserver(ChipKScreenshotsObserver(lifecycleObserver))
            }

            registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?
                ) {
                    // Runs for every activity created in the process, because the callback is
                    // registered on the application rather than on a single activity.
                    CommonMethod.SetupIsScreenAlwaysOn(activity)
                }

                // Left empty because the interface requires every method to be overridden; the
                // same holds for the other empty callbacks.
                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {
                    // Each resumed activity becomes the observer's current one, so it always
                    // points at the most recently resumed screen. Nothing here clears it on pause
                    // or destroy.
                    lifecycleObserver.setCurrentActivity(activity)
                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {

                }

            })

            /**
             * adapter global unhandled RxJava2 error
             * 防止App崩潰 & 印出全域unhandledError
             */
            RxJavaPlugins.setErrorHandler { error ->
                if (error is UndeliverableException) {
                    // For an UndeliverableException, the wrapped cause carries the underlying
                    // message, so that message is logged, falling back to the wrapper's own when
                    // the cause is null. No stack trace is logged in this branch.
                    Log.e(
                        "RxJavaErrorHandler",
                        "UndeliverableException: ${error.cause?.message ?: error.message}"
                    )
                } else {
                    // Any other error is logged with its stack trace. Because the handler returns
                    // normally, RxJava does not pass the error on to the thread's
                    // uncaught-exception handler.
                    Log.e("RxJavaErrorHandler", "ErrorHandler: ", error)
                }
            }

            /**
             * 遠端設定
             */
            FirebaseRemoteConfig.getInstance()
                .setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(
                            TimeUnit.HOURS.toSeconds(1)
                        )
                        .build()
                )

            // Token retrieval is asynchronous, so onCreate continues without waiting. The listener
            // only logs one of three outcomes: failure, success with a null result, or success
            // with the token.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val result = task.result
                    if (result == null) {
                        Log.d("FirebaseToken", "Success Result is Null")
                    } else {
                        Log.d("FirebaseToken", "Success token: $result")
                    }
                } else {
                    Log.d("FirebaseToken", "Failed")
                }
            }

            // These crypto modules are added after startup, each under its own name. The key store
            // module receives the two key sets that InventoryEncryption defines for the inventory
            // AES key and IV.
            loadKoinModules(
                listOf(
                    getTinkAesModule(name = "tink_sharedPreferences_aes"),
                    getTinkRsaModule(name = "tink_sharedPreferences_rsa"),
                    getKeyStoreRsaModule(
                        KeyStoreRsaParam(
                            name = "key_store_sharedPreferences_rsa",
                            listOfSecurityKeySet = listOf(
                                InventoryEncryption.inventoryAesKeyKeySet,
                                InventoryEncryption.inventoryAesIvKeySet
                            )
                        )
                    ),
                )
            )

            // Runs only after the key store module above has been loaded into Koin.
            CryptoHelper.initKeyStoreRsaSource()

            // Both callbacks end in logFlurry. A LoginChineseEvent is passed where a LoginEvent is
            // expected, so it must be a subtype of LoginEvent.
            LoginHelper.registerEventListener(object : LoginEventListener {
                override fun onLogChinese(event: LoginChineseEvent) {
                    logFlurry(event)
                }

                override fun onLogEvent(event: LoginEvent) {
                    logFlurry(event)
                }

                // Sends the event name and its parameter map to Flurry unchanged.
                private fun logFlurry(event: LoginEvent) {
                    /**
                     * name -> 事件名稱
                     * parameter -> 需帶入param的value(可變動)
                     */
                    FlurryModule.logLoginEvent(event.name, event.parameters)
                }
            })

            // A VipClubEventListener is registered with the community analytics adapter, next to
            // the login listener above.
            LoggerAnalyticsAdapter.registerEventListener(VipClubEventListener())

            // Fills in the fields of the Setting bound under the BACKEND2_SETTING qualifier. The
            // version name and code are literals here rather than values read from the build, so
            // they change only when this code is edited.
            getKoin().get<Setting>(BACKEND2_SETTING).run {
                appId = FlavorBehavior.appId
                appVersion = "2.0.1"
                appVersionCode = 27
                clientId = FlavorBehavior.clientId
                platform = Platform.Android
            }
        }

        /**
         * Starts AppsFlyer with a listener that only logs. Because init is called with ?., start
         * is skipped when init returns null.
         */
        private fun initAppsFlyer() {
            val conversionDataListener = object : AppsFlyerConversionListener {

                /**
                 * On conversion data success.
                 */
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                    // Each conversion attribute is logged at info level as key = value; a null map
                    // logs nothing.
                    data?.forEach {
                        Log.i(
                            "AppsFlyer_6.1.1",
                            "conversion_attribute:  " + it.key + " = " + it.value
                        )
                    }
                }

                // Only the error string is logged; conversion data is not retried here.
                override fun onConversionDataFail(error: String?) {
                    Log.e("AppsFlyer_6.1.1", "error onAttributionFailure :  $error")
                }

                /**
                 * On app open attribution.
                 */
                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                    // App-open attribution pairs are logged at debug level; a null map logs
                    // nothing.
                    data?.forEach {
                        Log.d(
                            "AppsFlyer_6.1.1",
                            "onAppOpen_attribute: " + it.key + " = " + it.value
                        )
                    }
                }

                // Attribution failures are logged at error level with the SDK's message.
                override fun onAttributionFailure(error: String?) {
                    Log.e("AppsFlyer_6.1.1", "error onAttributionFailure :  $error")
                }
            }

            AppsFlyerLib.getInstance()
                .init(APPSFLYER_DEV_KEY, conversionDataListener, this)?.start(this)
        }
    }
