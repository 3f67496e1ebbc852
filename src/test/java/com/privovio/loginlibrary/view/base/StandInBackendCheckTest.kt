package com.privovio.loginlibrary.view.base

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import backend.StandInBackend
import com.google.gson.Gson
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.GsonParser
import com.privovio.mobilebackend.chipk.variable.AskTickInfo
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDtnoAllStockList
import com.privovio.mobilebackend.mobileService.getNewTickInfo
import com.privovio.mobilebackend.retrofit.EnumConverterFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Temporary check of the stand-in backend through the app's own services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInBackendCheckTest {

    private lateinit var backend: StandInBackend
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = StandInBackend.start(0)
        CryptoHelper.registerTink()
        startKoin {
            androidContext(app)
            modules(
                listOf(
                    loginSharedPreferencesModule, loginServiceModule, memberProfileCacheModule,
                    backendBaseModule, identityProviderServiceModule, commonServiceModule,
                    cellphoneServiceModule, billingServiceModule, notificationServiceModule
                )
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    private fun launch(action: LoginAction): LoginLibraryMainActivity {
        val backport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            31, backend.baseUrl(), null, null, null, "push-token"
        )
        val intent = LoginLibraryMainActivity.IntentBuilder(app, Intent("signed.in"), backport)
            .setServerUrl(backend.baseUrl())
            .setLoginAction(action)
            .build()
        return Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun guestThenMarketData() {
        val activity = launch(LoginAction.TO_REGISTER_CELLPHONE)
        waitUntil { activity.findViewById<View>(R.id.guest_button) != null }
        activity.findViewById<Button>(R.id.guest_button).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val setting = KoinContextHandler.get().get<Setting>(BACKEND2_SETTING)
        println("guest member " + setting.identityToken.memberId + " " + setting.identityToken.memberGuid)
        assertTrue(setting.identityToken.memberId.toInt() >= 900001)

        val gson = Gson()
        GlobalInstance.init(OkHttpClient(), GsonParser(gson))
        val mobileService = Retrofit.Builder().baseUrl(backend.baseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(EnumConverterFactory())
            .client(OkHttpClient())
            .build().create(MobileService::class.java)
        val bearer = "Bearer " + setting.accessToken.originContent
        val guid = setting.identityToken.memberGuid
        val config = mobileService.getConfig(31, "2.0.1").blockingGet()
        assertTrue(config.isSuccess)
        assertEquals(backend.baseUrl(), config.serverUrl)
        val ticks = mobileService.getNewTickInfo(guid, bearer, 31, false, listOf(AskTickInfo("2330"), AskTickInfo("2317"))).blockingGet()
        println(ticks)
        assertEquals(588.0, ticks.tickInfoSet[0].dealPrice, 0.001)
        val stocks = mobileService.getDtnoAllStockList(guid, bearer, 31).blockingGet()
        println(stocks)
        assertTrue(stocks.any { it.id == "2330" && it.name == "台積電" })
        val news = mobileService.getDailyHeadlineList(0, 2, guid, bearer, 0, 31).blockingGet()
        println(news)
        assertEquals(2, news.newsList.size)
        assertEquals("5003", news.newsList[0].id)
        println(mobileService.getIsShowKData().blockingGet())
    }

    private fun drive(start: com.privovio.chipk.AppStart): android.app.Activity? {
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val backport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            31, backend.baseUrl(), null, null, null, "push-token"
        )
        val built = LoginLibraryMainActivity.IntentBuilder(app, Intent("signed.in"), backport)
            .setServerUrl(backend.baseUrl())
            .setLoginAction(LoginAction.AUTO_LOGIN)
            .build()
        return start.open(from, LoginLibraryMainActivity::class.java.name, built, 15_000, 15_000)
    }

    @Test
    fun appStartGuest() {
        val top = drive(com.privovio.chipk.AppStart(null, null))
        println("top after guest: $top texts " + com.privovio.chipk.AppStart.textsOnScreen())
        val setting = KoinContextHandler.get().get<Setting>(BACKEND2_SETTING)
        assertTrue(setting.identityToken.memberId, setting.identityToken.memberId.toInt() >= 900001)
    }

    @Test
    fun appStartMember() {
        val top = drive(com.privovio.chipk.AppStart("member@example.com", "chipk1234"))
        println("top after member: $top texts " + com.privovio.chipk.AppStart.textsOnScreen())
        val setting = KoinContextHandler.get().get<Setting>(BACKEND2_SETTING)
        assertEquals("100001", setting.identityToken.memberId)
    }

    @Test
    fun appStartStopped() {
        backend.close()
        val top = drive(com.privovio.chipk.AppStart(null, null))
        println("top when stopped: $top texts " + com.privovio.chipk.AppStart.textsOnScreen())
    }

    @Test
    fun member() {
        val activity = launch(LoginAction.TO_LOGIN)
        waitUntil { activity.findViewById<View>(R.id.login_button) != null }
        activity.findViewById<EditText>(R.id.account_editText).setText("member@example.com")
        activity.findViewById<EditText>(R.id.password_editText).setText("chipk1234")
        activity.findViewById<Button>(R.id.login_button).performClick()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val setting = KoinContextHandler.get().get<Setting>(BACKEND2_SETTING)
        assertEquals("100001", setting.identityToken.memberId)
    }
}
