package com.privovio.chipk.screen.search

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.drawnTexts
import com.privovio.chipk.screen.search.searchresultlist.SearchResultAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The stock search: what the user types is looked up on the server and its matches listed under a
 * title naming the query, one row each on screen; a query the server knows nothing of says so.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private fun search(query: String): SearchActivity {
        val activity = Robolectric.buildActivity(
            SearchActivity::class.java,
            SearchActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        activity.findViewById<EditText>(R.id.search_editText).setText(query)
        return activity
    }

    private fun SearchActivity.title() = findViewById<TextView>(R.id.result_title_textView).text.toString()

    @Test
    fun aQueryListsTheServersMatches() {
        ScreenServer(
            "action=searchstock" to """[{"Key":"2330","Value":"台積電"},{"Key":"2303","Value":"聯電"}]"""
        ).pointApp().use { server ->
            val activity = search("電")
            ScreenServer.waitUntil { activity.title() == "電 的搜尋結果" }

            val list = activity.findViewById<RecyclerView>(R.id.result_recyclerView)
            val adapter = list.adapter as SearchResultAdapter
            // The adapter diffs the list off the main thread: the title may show first.
            ScreenServer.waitUntil { adapter.currentList.isNotEmpty() }
            assertEquals(listOf("2330" to "台積電", "2303" to "聯電"), adapter.currentList.map { it.stockId to it.stockName })
            // Each match is a row drawn apart, below the one before.
            ScreenServer.waitUntil { list.childCount == 2 }
            assertEquals(listOf("2330", "台積電", "2303", "聯電"), list.drawnTexts())
            assertTrue(list.getChildAt(1).top >= list.getChildAt(0).bottom)
            assertTrue(server.paths.any { it.contains("querykey=%E9%9B%BB") })
        }
    }

    @Test
    fun aQueryWithoutMatchesSaysSo() {
        ScreenServer("action=searchstock" to "[]").pointApp().use {
            val activity = search("XYZ")
            ScreenServer.waitUntil { activity.title() == "查無 XYZ 的搜尋結果" }
        }
    }
}
