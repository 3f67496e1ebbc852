package com.privovio.chipk.screen.mainpage

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.rectOnScreen
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupPagerFragment
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStockAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main page shell: it opens on the watchlist tab, whose group tabs are the member's groups
 * from the server, and whose first group lists its stocks by the server's names, each apart on
 * screen under the top bar's buttons; its forum button shows the forum in place of the stocks; a
 * free member's group of more than twenty stocks shows only the limit alert.
 */
@RunWith(RobolectricTestRunner::class)
class MainPageActivityTest {

    private fun MainPageActivity.watchlist() =
        supportFragmentManager.findFragmentById(R.id.activity_mainPage_content_fragment) as? CustomGroupPagerFragment

    @Test
    fun theMainPageOpensOnTheMembersWatchlist() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use { server ->
            val activity = MainPageTabs.open().get()
            ScreenServer.waitUntil { activity.watchlist()?.view != null }
            val tabs = activity.watchlist()!!.requireView().findViewById<TabLayout>(R.id.custom_group_TabLayout)
            ScreenServer.waitUntil { tabs.tabCount == 2 }
            // The groups are ordered by the server's Order, not by the order they arrive in.
            assertEquals(listOf("長線", "短線"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
            assertTrue(server.paths.any { it.contains("getcustomgroupwithorderandlist") })

            // The first group lists its stocks under the names the all-stock list gives them.
            fun list() = activity.findViewById<RecyclerView?>(R.id.realtime_custom_group_stock_content_recyclerView)
                ?.adapter as? CustomGroupStockAdapter
            ScreenServer.waitUntil { list()?.itemCount == 2 }
            assertEquals(listOf("2330" to "台積電", "2303" to "聯電"), list()!!.currentList.map { it.stockId to it.stockName })

            // What shows: the top bar's buttons with their art and the mode buttons with their
            // words, the group tabs, each stock's name and the tab bar, all apart on screen.
            fun shownText(text: String) = activity.screen.viewsOf(TextView::class.java)
                .firstOrNull { it.text.toString() == text && it.rectOnScreen() != null }
            ScreenServer.waitUntil { shownText("台積電") != null && shownText("聯電") != null }
            val icons = listOf(
                R.id.mainPage_activity_imageButton_Search, R.id.imageView_notification,
                R.id.ImageButton_chatroom_enter, R.id.punch_card_imageView
            ).map { activity.findViewById<ImageView>(it) }
            icons.forEach { assertNotNull(it.drawable) }
            val modes = listOf(
                R.id.mainPage_activity_button_afterMarket, R.id.mainPage_activity_button_forum,
                R.id.mainPage_activity_button_realTime
            ).map { activity.findViewById<Button>(it) }
            assertEquals(listOf("盤後", "討論", "即時"), modes.map { it.text.toString() })
            assertShownApart(
                *icons.toTypedArray(), *modes.toTypedArray(), tabs,
                shownText("台積電")!!, shownText("聯電")!!, activity.findViewById(R.id.customTabLayout)
            )
        }
    }

    @Test
    fun theForumButtonShowsTheForumInPlaceOfTheStocks() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use {
            val activity = MainPageTabs.open().get()
            ScreenServer.waitUntil { activity.watchlist()?.view != null }
            val stocks = activity.findViewById<View>(R.id.custom_group_stock_container_constraintLayout)
            val forum = activity.findViewById<View>(R.id.custom_group_forum_container_frameLayout)
            assertNotNull(stocks.rectOnScreen())
            assertFalse(forum.isShown)

            activity.findViewById<Button>(R.id.mainPage_activity_button_forum).performClick()
            val shownForum = {
                activity.watchlist()!!.childFragmentManager
                    .findFragmentById(R.id.custom_group_forum_container_frameLayout)?.view?.rectOnScreen()
            }
            ScreenServer.waitUntil { shownForum() != null }
            // The forum takes the stocks' room: it fills the tab below the cards.
            assertFalse(stocks.isShown)
            val content = activity.findViewById<View>(R.id.activity_mainPage_content_fragment)
            assertTrue(forum.height > content.height / 2)
        }
    }

    @Test
    fun aFreeMemberSeesOnlyTheLimitAlertForMoreThanTwentyStocks() {
        val stockIds = (2301..2321).joinToString(",") { "\"$it\"" }
        ScreenServer(
            "action=GetAuth" to """{"AuthType":0,"AuthExpTime":"2099/12/31"}""",
            "getcustomgroupwithorderandlist" to """{"Group":[{"Order":1,"DocNo":"g1","DocName":"長線","ItemList":[$stockIds]}]}""",
            "GetDtnoData" to """{"Title":["代號","名稱"],"Data":[]}"""
        ).pointApp().use {
            val activity = MainPageTabs.open().get()
            fun alert() = activity.findViewById<android.widget.TextView?>(R.id.alert_textView)?.text?.toString()
            ScreenServer.waitUntil { alert()?.startsWith("超過20檔股票即無法顯示") == true }
            val adapter = activity.findViewById<RecyclerView>(R.id.realtime_custom_group_stock_content_recyclerView).adapter
            assertEquals(0, adapter?.itemCount ?: 0)
            // The alert and its button show apart, the button with its word.
            val button = activity.findViewById<TextView>(R.id.alert_button_textView)
            assertEquals("升級專業版", button.text.toString())
            assertShownApart(activity.findViewById(R.id.alert_textView), button)
        }
    }
}
