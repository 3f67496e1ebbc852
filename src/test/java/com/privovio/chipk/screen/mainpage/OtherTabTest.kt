package com.privovio.chipk.screen.mainpage

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.StandInBackend
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The more tab: the member's header shows the shopping coins the server counts, and a suggestion
 * sent from 給我們建議 reaches the stand-in backend as typed. The start against the stand-in runs
 * first (by name): the app's clients and member state live in the process, and a start after a
 * test that pointed them at its own server stays on the login page.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    @Test
    fun aSuggestionIsSentAsTyped() {
        val log = ByteArrayOutputStream()
        StandInBackend.start(0, StandInBackend.defaultDataDir(), PrintStream(log, true, "UTF-8")).use { backend ->
            AppStart.pointAppAt(backend.baseUrl())
            val start = AppStart("member@example.com", "chipk1234")
            val main = start.launch(MainPageActivity::class.java.name, 60_000, 2_000) as MainPageActivity
            main.selectTab(CapitalMainPageType.Other)
            start.drive(null, 2_000, 0)

            // The row's text sits in the row that answers the tap.
            var row: View? = main.window.decorView.viewsOf(TextView::class.java).first { it.text.toString() == "給我們建議" }
            while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
            row!!.performClick()
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            ask.window!!.decorView.viewsOf(EditText::class.java).first().setText("請加入夜盤報價")
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The server keeps it as sent (stubs/backend/data/members.json: member 100001); the app thanks the member.
            ScreenServer.waitUntil(20_000) {
                log.toString("UTF-8").contains("suggestion from 100001: {\"MemberId\":100001") &&
                    log.toString("UTF-8").contains("\"content\":\"請加入夜盤報價\"")
            }
            ScreenServer.waitUntil { ShadowDialog.getLatestDialog().let { it !== ask && it.isShowing } }
        }
    }

    /** A suggestion the server refuses (no new article id) gets no thank-you dialog. */
    @Test
    fun theMoreTabThanksNoSuggestionTheServerRefused() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=CreateArticleToOcean" to """{"IsSuccess":false}"""
        ).pointApp().use { server ->
            val activity = MainPageTabs.open().get()
            activity.selectTab(CapitalMainPageType.Other)
            ScreenServer.settle(500)

            var row: View? = activity.window.decorView.viewsOf(TextView::class.java).first { it.text.toString() == "給我們建議" }
            while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
            row!!.performClick()
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            ask.window!!.decorView.viewsOf(EditText::class.java).first().setText("請加入夜盤報價")
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            ScreenServer.waitUntil { server.paths.any { it.contains("action=CreateArticleToOcean", ignoreCase = true) } }
            // No dialog (as the thank-you one, 已成功送出) follows the suggestion dialog.
            ScreenServer.settle(1_000)
            val latest = ShadowDialog.getLatestDialog()
            assertTrue("a dialog followed the refused suggestion", latest === ask || !latest.isShowing)
        }
    }
}
