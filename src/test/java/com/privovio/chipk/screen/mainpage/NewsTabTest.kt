package com.privovio.chipk.screen.mainpage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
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
 * server's headlines, drawn as rows, and a headline's replies open under it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp")
class NewsTabTest {

    @Test
    fun theDailyHeadlinesListTheServersNews() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS, HEADLINES).pointApp().use { server ->
            val activity = openDailyHeadlines()

            // Both headlines are rows drawn on screen, not only held by the list.
            ScreenServer.waitUntil { activity.screen.drawnTexts().containsAll(listOf("外資連三日買超", "台股早盤震盪")) }
            assert(server.paths.any { it.contains("getdailyheadline") })
        }
    }

    /**
     * A headline's replies tapped open and shut again before they arrive (a quick double tap) leave
     * the list standing; tapped open once more, they show the first reply.
     */
    @Test
    fun aHeadlinesRepliesTappedTwiceWhileLoadingCloseAgain() {
        // A screenful of headlines and more, so opening replies at the top asks for no next page.
        val headlines = (20 downTo 1).joinToString(",") {
            """{"Id":"${5000 + it}","Title":"頭條$it","NewsTime":1765674000,"Url":"https://news.example/$it","SourceName":"示範","ViewCount":7}"""
        }
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=getdailyheadline" to """{"News":[$headlines]}""",
            "GetArticleRetweetList" to """{"Articles":[
                {"ArticleId":9001,"NickName":"小明","Content":"第一則回覆","CreateTime":1765674100,"LikeCount":0,"IsLiked":false},
                {"ArticleId":9002,"NickName":"小華","Content":"第二則回覆","CreateTime":1765674200,"LikeCount":0,"IsLiked":false}]}"""
        ).pointApp().use {
            val activity = openDailyHeadlines()
            ScreenServer.waitUntil { activity.screen.drawnTexts().contains("頭條20") }
            val row = activity.screen.viewsOf(RecyclerView::class.java).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .first { it.drawnTexts().contains("頭條20") }
            val replies = row.findViewById<View>(R.id.expandLayout)
            replies.performClick()
            replies.performClick()
            ScreenServer.settle(1_000)
            assert(!activity.screen.drawnTexts().contains("第一則回覆"))

            replies.performClick()
            ScreenServer.waitUntil { activity.screen.drawnTexts().contains("第一則回覆") }
        }
    }

    /** The main page, sent to the news tab by a push's redirect, on its daily headlines (個股動向). */
    private fun openDailyHeadlines(): MainPageActivity {
        val activity = MainPageTabs.open().redirect(
            BaseMainPageActivity.createNewsRedirectIntent(RuntimeEnvironment.getApplication(), NewsTab.DailyHeadline)
        )
        // 今日頭條 opens on the channels' breaking news; the daily headlines are its second tab.
        fun headlineTab() = activity.screen.viewsOf(TabLayout::class.java).asSequence()
            .flatMap { tabs -> (0 until tabs.tabCount).asSequence().mapNotNull { tabs.getTabAt(it) } }
            .firstOrNull { it.text == "個股動向" }
        ScreenServer.waitUntil { headlineTab() != null }
        headlineTab()!!.select()
        return activity
    }

    private companion object {
        /** Two daily headlines, newest first. */
        val HEADLINES = "action=getdailyheadline" to """{"News":[
            {"Id":"5002","Title":"外資連三日買超","NewsTime":1765674000,"Url":"https://news.example/5002","SourceName":"示範","ViewCount":7},
            {"Id":"5001","Title":"台股早盤震盪","NewsTime":1765670400,"Url":"https://news.example/5001","SourceName":"示範","ViewCount":12}]}"""
    }
}
