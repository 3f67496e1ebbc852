package com.privovio.chipk.screen.login

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.di.configMobileService
import com.privovio.chipk.screen.ScreenServer
import com.privovio.mobilebackend.mobileService.MobileService
import module.SharedPreferencesManager
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.android.ext.android.getKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The launcher's start-up check against the config server: the server's app status lets the app
 * in (the welcome pages of a first open), stops it for maintenance with the server's own notice,
 * or asks for an update; the server addresses it names are the ones the app keeps.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    private fun config(appStatus: Int, responseCode: Int, announcement: String) =
        "SystemCheck.ashx" to """{"IsSuccess":true,"ResponseCode":$responseCode,"AppStatus":$appStatus,
            "ServerUrl":"{server}","VipServerUrl":"{server}vip/","StatusAnnouncement":"$announcement"}"""

    /** Opens the launcher and runs its config check against [server]. */
    private fun checkStart(server: ScreenServer): WelcomeActivity {
        // The app asks its config service (a Koin definition) for the app status; here it is
        // built on the local server instead of the fixed config domain.
        loadKoinModules(module(override = true) {
            single(configMobileService, override = true) {
                Retrofit.Builder().baseUrl(server.url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MobileService::class.java)
            }
        })
        val activity = Robolectric.buildActivity(
            WelcomeActivity::class.java,
            WelcomeActivity.createIntent(RuntimeEnvironment.getApplication(), null)
        ).setup().get()
        // The remote config check runs first (its defaults let the app in); the config server's
        // answer is asked for once that has settled.
        ScreenServer.waitUntil { activity.findViewById<ViewPager>(R.id.welcome_viewPager) != null }
        activity.getConfigFromCmoney()
        ScreenServer.waitUntil { server.paths.any { it.contains("SystemCheck.ashx") } }
        return activity
    }

    private fun shownMessage(): String? {
        ScreenServer.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog)
            .findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun anOpenAppShowsTheWelcomePagesAndKeepsTheServersAddresses() {
        ScreenServer(config(appStatus = 1, responseCode = 1, announcement = "")).use { server ->
            val activity = checkStart(server)
            // Read where the launcher keeps it (ChipKSharedPreferences, built by this test's Koin).
            ScreenServer.waitUntil {
                activity.getKoin().get<ChipKSharedPreferences>().chipKServerTemplate == server.url
            }
            assertEquals(server.url + "vip/", SharedPreferencesManager.getInstance().vipServerUrl)
            // A first open (no member yet) shows the five guide pages, after any running events.
            val pager = activity.findViewById<ViewPager>(R.id.welcome_viewPager)
            assertTrue(pager.adapter!!.count >= 5)
        }
    }

    @Test
    fun maintenanceStopsTheStartWithTheServersNotice() {
        ScreenServer(config(appStatus = 0, responseCode = 1, announcement = "系統維護至10:00")).use { server ->
            checkStart(server)
            assertEquals("系統維護至10:00", shownMessage())
        }
    }

    @Test
    fun anOutdatedAppIsAskedToUpdate() {
        ScreenServer(config(appStatus = 1, responseCode = 2, announcement = "")).use { server ->
            val activity = checkStart(server)
            assertEquals("請上網更新App版本", shownMessage())
            // 結束 opens the store and closes the start, so coming back shows no blank start screen.
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ScreenServer.settle(100)
            assertTrue(activity.isFinishing)
        }
    }
}
