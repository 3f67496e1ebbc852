package com.privovio.chipk.screen.mainpage

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupActivity
import com.privovio.chipk.screen.rooteditcustomgroup.RootEditCustomGroupTab
import com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup.EditCustomGroupItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Watchlist editing: the group page lists the member's groups from the server, and a group added
 * there is created on the server under the name typed.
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

    /** Every view of [type] under this one, depth first. */
    private fun <T : android.view.View> android.view.View.findViewsWithClass(type: Class<T>): List<T> =
        when {
            type.isInstance(this) -> listOf(type.cast(this)!!)
            this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findViewsWithClass(type) }
            else -> emptyList()
        }
}
