package com.privovio.chipk.screen.mainpage.index

import androidx.viewpager.widget.ViewPager
import backend.StandInBackend
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The index forum's header, from the app's start against the stand-in backend: its pages of
 * boxes show the quotes of the TAIEX and the OTC index, and of the futures day and night sessions,
 * the page it opens on from 15:00 to 06:59.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class IndexForumHeaderTest {

    @After
    fun stopTheApp() {
        stopKoin()
    }

    @Test
    fun theHeadersBoxesShowTheIndicesAndTheFuturesQuotes() {
        StandInBackend.start(0).use { backend ->
            AppStart.pointAppAt(backend.baseUrl())
            val start = AppStart(null, null)
            val main = start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000)
            main.startActivity(BaseMainPageActivity.createIndexForumRedirectIntent(main))
            val page = start.drive(null, 5_000, 0)!!
            val pager = page.findViewById<ViewPager>(R.id.index_realtime_pager)
            // stubs/backend/data/quotes.json: TWA00, TWC00, TXF1 and TXF1PM, each price with its change.
            val quotes = listOf(listOf("23152.71", "131.36(0.57%)", "263.42", "1.24(0.47%)"), listOf("23160", "145(0.63%)", "23204", "44(0.19%)"))
            for ((item, shown) in quotes.withIndex()) {
                pager.setCurrentItem(item, false)
                ScreenServer.waitUntil(20_000) { AppStart.textsOnScreen(page).containsAll(shown) }
            }
        }
    }
}
