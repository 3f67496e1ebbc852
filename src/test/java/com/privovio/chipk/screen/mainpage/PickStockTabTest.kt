package com.privovio.chipk.screen.mainpage

import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.MainPageTabs.screen
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The picks tab, reached by the redirect a push uses: the official bull picks page shows one page
 * per pick list that the server names, with its tab drawn.
 */
@RunWith(RobolectricTestRunner::class)
class PickStockTabTest {

    @Test
    fun theBullPicksShowTheServersPickLists() {
        ScreenServer(
            // Ahead of the watchlist's answers: the titles are asked of the same GetDtnoData.ashx.
            "GetOfficialStockPickTitle" to """["強勢多頭","突破均線"]""",
            *MainPageTabs.WATCHLIST_ANSWERS
        ).pointApp().use {
            // Signed in: the login stores the member's token, which the title request carries.
            SharedPreferencesManager.getInstance().setAuthToken("Bearer member-token")
            val activity = MainPageTabs.open().redirect(
                BaseMainPageActivity.createRecommendStockRedirectIntent(
                    RuntimeEnvironment.getApplication(), PickStockPageType.BULL, 0
                )
            )
            fun titles() = activity.screen.viewsOf(ViewPager::class.java)
                .mapNotNull { it.adapter }
                .firstOrNull { it.count == 2 }
                ?.let { adapter -> (0 until adapter.count).map { adapter.getPageTitle(it).toString() } }
            ScreenServer.waitUntil { titles() != null }
            assertEquals(listOf("強勢多頭", "突破均線"), titles())
            // Their tabs are drawn beside the list, where the user picks one (titles broken into lines).
            val drawn = activity.screen.drawnTexts().map { it.replace("\n", "") }
            assertTrue(drawn.containsAll(listOf("強勢多頭", "突破均線")))
        }
    }
}
