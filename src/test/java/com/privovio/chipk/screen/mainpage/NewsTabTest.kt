package com.privovio.chipk.screen.mainpage

import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.news.NewsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The news tab, reached by the redirect a push uses: its daily headlines page (個股動向) lists the
 * server's headlines, drawn as rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp")
class NewsTabTest {

    @Test
    fun theDailyHeadlinesListTheServersNews() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=getdailyheadline" to """{"News":[
                {"Id":"5002","Title":"外資連三日買超","NewsTime":1765674000,"Url":"https://news.example/5002","SourceName":"示範","ViewCount":7},
                {"Id":"5001","Title":"台股早盤震盪","NewsTime":1765670400,"Url":"https://news.example/5001","SourceName":"示範","ViewCount":12}]}"""
        ).pointApp().use { server ->
            val activity = MainPageTabs.open().redirect(
                BaseMainPageActivity.createNewsRedirectIntent(RuntimeEnvironment.getApplication(), NewsTab.DailyHeadline)
            )
            // 今日頭條 opens on the channels' breaking news; the daily headlines are its second tab.
            fun headlineTab() = activity.screen.viewsOf(TabLayout::class.java).asSequence()
                .flatMap { tabs -> (0 until tabs.tabCount).asSequence().mapNotNull { tabs.getTabAt(it) } }
                .firstOrNull { it.text == "個股動向" }
            ScreenServer.waitUntil { headlineTab() != null }
            headlineTab()!!.select()

            // Both headlines are rows drawn on screen, not only held by the list.
            ScreenServer.waitUntil { activity.screen.drawnTexts().containsAll(listOf("外資連三日買超", "台股早盤震盪")) }
            assert(server.paths.any { it.contains("getdailyheadline") })
        }
    }
}
