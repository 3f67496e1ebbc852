package com.privovio.chipk.screen.mainpage

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.chipk.screen.mainpage.index.taiwanindex.ProductWithPrice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The index tab opens on the Taiwan indices: the server's TAIEX is pinned on top and its other
 * indices are listed below.
 */
@RunWith(RobolectricTestRunner::class)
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
        }
    }
}
