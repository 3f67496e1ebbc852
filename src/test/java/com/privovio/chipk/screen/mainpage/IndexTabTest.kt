package com.privovio.chipk.screen.mainpage

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.rectOnScreen
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The index tab opens on the Taiwan indices: the server's TAIEX is pinned on top, over its chart,
 * and its other indices are listed below, where a user scrolls to read them apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp")
class IndexTabTest {

    @Test
    fun theIndexTabListsTheServersTaiwanIndices() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=getcommlist" to """{"ResponseCode":0,"Products":[{"AreaId":4,"ProductInfos":[
                {"Commkey":"TWA00","Name":"加權指數"},
                {"Commkey":"TSE01","Name":"水泥類指數"},
                {"Commkey":"TSE02","Name":"食品類指數"}]}]}"""
        ).pointApp().use {
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Index)

            fun listed() = (activity.findViewById<RecyclerView?>(R.id.listed_taiwan_index_recyclerView)
                ?.adapter as? ListAdapter<*, *>)?.currentList?.map { (it as ProductWithPrice).id }
            fun pinned() = (activity.findViewById<RecyclerView?>(R.id.pinned_taiwan_index_recyclerView)
                ?.adapter as? ListAdapter<*, *>)?.currentList?.map { (it as ProductWithPrice).id }
            ScreenServer.waitUntil { listed()?.size == 2 }
            assertEquals(listOf("TSE01", "TSE02"), listed())
            assertEquals(listOf("TWA00"), pinned())

            // The pinned index shows over its chart; the listed ones show apart once the charts
            // scroll away.
            fun shownName(name: String) = activity.screen.viewsOf(TextView::class.java)
                .firstOrNull { it.id == R.id.index_name_textView && it.text.toString() == name && it.rectOnScreen() != null }
            ScreenServer.waitUntil { shownName("加權指數") != null }
            assertShownApart(shownName("加權指數")!!, activity.findViewById(R.id.taiwan_index_chart_viewPager2))
            activity.findViewById<AppBarLayout>(R.id.header_appBarLayout).setExpanded(false, false)
            activity.findViewById<NestedScrollView>(R.id.content_scrollView).scrollTo(0, 0)
            ScreenServer.waitUntil { shownName("水泥類指數") != null && shownName("食品類指數") != null }
            assertShownApart(shownName("水泥類指數")!!, shownName("食品類指數")!!)
        }
    }
}
