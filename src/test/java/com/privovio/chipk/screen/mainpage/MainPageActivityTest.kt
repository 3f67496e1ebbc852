package com.privovio.chipk.screen.mainpage

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupPagerFragment
import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStockAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The main page shell: it opens on the watchlist tab, whose group tabs are the member's groups
 * from the server, and whose first group lists its stocks by the server's names; a free member's
 * group of more than twenty stocks shows only the limit alert.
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
        }
    }
}
