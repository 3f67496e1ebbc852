package com.privovio.chipk.screen.mainpage

import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The more tab: the member's header shows the shopping coins the server counts.
 */
@RunWith(RobolectricTestRunner::class)
class OtherTabTest {

    @Test
    fun theMoreTabShowsTheMembersCoins() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=getmemberbonus" to """{"Bonus":1280}"""
        ).pointApp().use {
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Other)

            fun text(id: Int) = activity.findViewById<TextView?>(id)?.text?.toString()
            ScreenServer.waitUntil { text(R.id.otherFragment_textView_shopping_coin) == "1280" }
        }
    }
}
