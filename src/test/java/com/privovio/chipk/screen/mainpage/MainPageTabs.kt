package com.privovio.chipk.screen.mainpage

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Opens the main page as the launcher does and moves between its tabs, for the tab tests.
 */
object MainPageTabs {

    /** A paying member with two groups; the all-stock list names their stocks. */
    val WATCHLIST_ANSWERS = arrayOf(
        "action=GetAuth" to """{"AuthType":1,"AuthExpTime":"2099/12/31"}""",
        "getcustomgroupwithorderandlist" to """{"Group":[
            {"Order":2,"DocNo":"g2","DocName":"短線","ItemList":[]},
            {"Order":1,"DocNo":"g1","DocName":"長線","ItemList":["2330","2303"]}]}""",
        "GetDtnoData" to """{"Title":["代號","名稱"],"Data":[["2330","台積電"],["2303","聯電"]]}"""
    )

    fun open(): ActivityController<MainPageActivity> = Robolectric.buildActivity(
        MainPageActivity::class.java,
        BaseMainPageActivity.createIntent(RuntimeEnvironment.getApplication(), false, null)
    ).setup()

    /** Hands the page a redirect, as a push or deep link reaching the running page does. */
    fun ActivityController<MainPageActivity>.redirect(intent: Intent): MainPageActivity =
        newIntent(intent).get()

    /** Taps the bottom tab of [type]. */
    fun MainPageActivity.selectTab(type: CapitalMainPageType) {
        val tabs = findViewById<TabLayout>(R.id.customTabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == type }.select()
    }

    /** Every view of [type] on screen, depth first. */
    fun <T : View> View.viewsOf(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).viewsOf(type) } }
                ?: emptyList())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).viewsOf(type) }
        else -> emptyList()
    }

    /**
     * The texts a user sees under this view: text views shown, laid out with a size, and inside the
     * window, as a list's rows are only once its layout manager has placed them.
     */
    fun View.drawnTexts(): List<String> = viewsOf(android.widget.TextView::class.java)
        .filter { view ->
            val place = android.graphics.Rect()
            view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(place)
        }
        .map { it.text.toString() }

    val MainPageActivity.screen: View
        get() = window.decorView

    /** Where the view shows on screen: null when it is hidden, has no room or lies off screen. */
    fun View.rectOnScreen(): Rect? = Rect().takeIf { isShown && width > 0 && height > 0 && getGlobalVisibleRect(it) }

    /**
     * Checks that each view shows on screen, once the next layout passes have placed it, and that
     * no two of them cover each other.
     */
    fun assertShownApart(vararg views: View) {
        runCatching { ScreenServer.waitUntil(3_000) { views.all { it.rectOnScreen() != null } } }
        OnScreen.assertApart(*views)
    }
}
