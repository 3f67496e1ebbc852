package com.privovio.chipk.screen.mainpage

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import com.privovio.chipk.screen.dialog.addstock.AddStockInCustomGroupDialogActivity
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupActivity
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupTab
import com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup.EditCustomGroupItem
import com.privovio.chipk.screen.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Watchlist editing: the group page lists the member's groups from the server, one row each on
 * screen, and a group added there is created on the server under the name typed; the stock page
 * shows a group's stocks, and its add button opens the search in the mode that adds to a group; the
 * dialog that adds a stock to groups stays open when a group's update fails.
 */
@RunWith(RobolectricTestRunner::class)
class EditCustomGroupTest {

    @Test
    fun aNewGroupIsCreatedOnTheServer() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "addcustomgroup" to """{"DocNo":"g3","DocName":"當沖"}"""
        ).pointApp().use { server ->
            val activity = Robolectric.buildActivity(
                RootEditCustomGroupActivity::class.java,
                RootEditCustomGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "g1")
            ).setup().get()
            activity.findViewById<TabLayout>(R.id.edit_custom_group_tabLayout).getTabAt(1)!!.select()
            // The stock page stays beside it, hidden, with views of the same ids: look in the group page.
            fun groupPage() = activity.supportFragmentManager
                .findFragmentByTag(RootEditCustomGroupTab.GROUP.name)?.view
            ScreenServer.waitUntil { groupPage()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
            val groups = groupPage()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as ListAdapter<*, *>
            assertEquals(listOf("長線", "短線"), groups.currentList.map { (it as EditCustomGroupItem).customGroupName })
            ScreenServer.waitUntil { groupPage()!!.findViewById<RecyclerView>(R.id.recyclerView).drawnTexts() == listOf("長線", "短線") }

            groupPage()!!.findViewById<Button>(R.id.add_button).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog's only field is the EditText it was built with.
            val field = (dialog.window!!.decorView.findViewsWithClass(EditText::class.java)).first()
            field.setText("當沖")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            ScreenServer.waitUntil {
                server.paths.any { it.contains("addcustomgroup") && it.contains("docname=%E7%95%B6%E6%B2%96") }
            }
        }
    }

    @Test
    fun theStockPageAddsThroughTheSearch() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "action=searchstock" to """[{"Key":"2317","Value":"鴻海"}]"""
        ).pointApp().use {
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(
                RootEditCustomGroupActivity::class.java,
                RootEditCustomGroupActivity.createIntent(app, "g1")
            ).setup().get()
            // The stock page opens first, on the group asked for, its stocks drawn in its pager's page.
            ScreenServer.waitUntil { activity.window.decorView.drawnTexts().containsAll(listOf("2330 台積電", "2303 聯電")) }

            activity.findViewById<Button>(R.id.add_button).performClick()
            val searchIntent = shadowOf(app).nextStartedActivity
            val search = Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get()
            // In that mode the popular stocks stay hidden, and a match's row adds the stock to a group.
            assertEquals(View.GONE, search.findViewById<View>(R.id.popular_stock_title_constraintLayout).visibility)
            search.findViewById<EditText>(R.id.search_editText).setText("鴻")
            val results = search.findViewById<RecyclerView>(R.id.result_recyclerView)
            ScreenServer.waitUntil { results.childCount == 1 }
            results.getChildAt(0).performClick()
            assertEquals(AddStockInCustomGroupDialogActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun theAddDialogStaysOpenForARetryWhenTheGroupUpdateFails() {
        // The server has no answer for the group update, so the update fails.
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use { server ->
            // The groups are read first, as the editing page reads them before its add is used.
            val edit = Robolectric.buildActivity(
                RootEditCustomGroupActivity::class.java,
                RootEditCustomGroupActivity.createIntent(RuntimeEnvironment.getApplication(), "g1")
            ).setup().get()
            ScreenServer.waitUntil { edit.window.decorView.drawnTexts().containsAll(listOf("2330 台積電", "2303 聯電")) }
            val activity = Robolectric.buildActivity(
                AddStockInCustomGroupDialogActivity::class.java,
                AddStockInCustomGroupDialogActivity.createIntent(
                    RuntimeEnvironment.getApplication(), AddStockEvent.EDIT_CUSTOM_GROUP, "2317", "鴻海"
                )
            ).setup().get()
            ScreenServer.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val groups = dialog.listView
            ScreenServer.waitUntil { groups.childCount == 2 }
            groups.performItemClick(groups.getChildAt(0), 0, 0)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            ScreenServer.waitUntil { ShadowToast.getTextOfLatestToast() == "更新自選股失敗" }
            assertTrue(server.paths.any { it.contains("updatecustomlist") && it.contains("2317") })
            assertFalse(activity.isFinishing)
            assertTrue(dialog.isShowing)
        }
    }

    /** Every view of [type] under this one, depth first. */
    private fun <T : android.view.View> android.view.View.findViewsWithClass(type: Class<T>): List<T> =
        when {
            type.isInstance(this) -> listOf(type.cast(this)!!)
            this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithClass(type) }
            else -> emptyList()
        }
}
