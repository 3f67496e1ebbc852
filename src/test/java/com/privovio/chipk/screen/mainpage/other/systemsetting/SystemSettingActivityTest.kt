/*
 * Drives logout from the settings page under Robolectric against a ScreenServer that holds the
 * main page's watchlist answers and an empty token/revocation reply. The test points the backend
 * setting at the server with a known refresh token and opens the main page on its Other tab. It
 * waits for the plan header, then taps the settings row and builds SystemSettingActivity from the
 * intent that tap started. Finally it checks the row order, taps logout, and checks for the
 * revocation request, the WelcomeActivity start and the cleared token.
 */
package com.privovio.chipk.screen.mainpage.other.systemsetting

import android.view.View
import org.robolectric.annotation.Config
import com.privovio.chipk.screen.OnScreen
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.login.WelcomeActivity
import com.privovio.chipk.screen.mainpage.CapitalMainPageType
import com.privovio.chipk.screen.mainpage.MainPageTabs
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings page, opened from the more tab, whose header shows the plan the server gives the
 * member: logging out there revokes the member's refresh token at the server and returns to the
 * launcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class SystemSettingActivityTest {

    @Test
    fun loggingOutRevokesTheTokenAndReturnsToTheLauncher() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS, "token/revocation" to "{}").pointApp().use { server ->
            val setting = KoinContextHandler.get().get<Setting>(BACKEND2_SETTING)
            setting.domainUrl = server.url
            // A non-empty token, so the final assertion shows that logout emptied it.
            setting.refreshToken = "refresh-1"
            val main = MainPageTabs.open().get()
            main.selectTab(CapitalMainPageType.Other)
            fun text(id: Int) = main.findViewById<TextView?>(id)?.text?.toString()
            // The header fills only after the server answers, so the plan text is read only once
            // the expiry date shows.
            ScreenServer.waitUntil { text(R.id.otherFragment_textView_expire) == "2099/12/31" }
            assertEquals(main.getString(R.string.phone_pro_version), text(R.id.otherFragment_textView_position))

            // A tap on the settings row that the more tab's feature list shows.
            val features = main.findViewById<RecyclerView>(R.id.main_feature_recyclerView)
            (0 until features.childCount).map { features.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.title_textView).text == main.getString(R.string.system_setting) }
                .performClick()
            // Drains the started intents until the settings page's; when none remain,
            // nextStartedActivity gives null, which ends the sequence, and first throws
            // NoSuchElementException.
            val opened = generateSequence { shadowOf(main).nextStartedActivity }
                .first { it.component?.className == SystemSettingActivity::class.java.name }
            val settings = Robolectric.buildActivity(SystemSettingActivity::class.java, opened).setup().get()
            // Its rows read their words, the pages' own titles where the code names them.
            val rows = listOf("推播通知設定", "服務條款", "隱私權政策", "著作權政策", "免責聲明", "登出")
            // The filter keeps only the listed words, in screen order, so this checks both that
            // each row shows and that they follow this order.
            assertEquals(rows, OnScreen.textsShown(settings.window.decorView).filter { it in rows })
            // The returned rectangle is unused; the call serves as the check that the button has a
            // place on screen before the tap.
            OnScreen.rectOf(settings.findViewById(R.id.systemActivity_button_logout))
            settings.findViewById<View>(R.id.systemActivity_button_logout).performClick()

            // Both conditions share one wait because the page may finish before or after the
            // revocation request reaches the server.
            ScreenServer.waitUntil { settings.isFinishing && server.paths.any { it.contains("token/revocation") } }
            assertEquals(WelcomeActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
            assertEquals("", setting.refreshToken)
        }
    }
}
