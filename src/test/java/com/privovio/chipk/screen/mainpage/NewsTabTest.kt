package com.privovio.chipk.screen.mainpage

import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.news.NewsTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The news tab, reached by the redirect a push uses: the daily headlines list the server's news.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTabTest {

    @Test
    fun theDailyHeadlinesListTheServersNews() {
        ScreenServer(
            *MainPageActivityTest.WATCHLIST_ANSWERS,
            "action=getdailyheadline" to """{"News":[
                {"Id":"5002","Title":"外資連三日買超","NewsTime":1765674000,"Url":"https://news.example/5002","SourceName":"示範","ViewCount":7},
                {"Id":"5001","Title":"台股早盤震盪","NewsTime":1765670400,"Url":"https://news.example/5001","SourceName":"示範","ViewCount":12}]}"""
        ).pointApp().use { server ->
            val activity = MainPageTabs.open().redirect(
                BaseMainPageActivity.createNewsRedirectIntent(RuntimeEnvironment.getApplication(), NewsTab.DailyHeadline)
            )
            ScreenServer.waitUntil {
                activity.findViewById<RecyclerView?>(R.id.news_list_recyclerView)?.adapter?.itemCount?.let { it >= 2 } == true
            }
            assert(server.paths.any { it.contains("getdailyheadline") })
        }
    }
}
