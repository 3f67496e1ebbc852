package com.privovio.chipk.screen.forum.v3.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import com.privovio.chipk.screen.mainpage.MainPageTabs
import com.privovio.chipk.screen.mainpage.MainPageTabs.assertShownApart
import com.privovio.chipk.screen.mainpage.MainPageTabs.redirect
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import android.widget.TextView
import com.privovio.chipk.screen.forum.v3.ask.AskQuestionActivity
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The index forum (大盤討論), reached by the redirect the app uses for it: lists the forum server's
 * latest posts about the TAIEX under the index ticker, leaving out a post by a channel the member
 * blocked; its 提問 opens the question page only for a member the forum server lets post.
 */
@RunWith(RobolectricTestRunner::class)
class IndexForumTest {

    private fun article(id: Long, channelId: Long, content: String) =
        """{"articleId":$id,"articleType":"Article","content":"$content","createTime":${1_700_000_000 + id},
        "authorInfo":{"channelId":$channelId,"channelName":"C$channelId","image":"a.png"}}"""

    /** A member signed in, as the login leaves them: the list reads their profile with the posts. */
    private fun signIn() = SharedPreferencesManager.getInstance().apply {
        memberName = "股友"
        userAccount = "member@example.com"
    }

    @Test
    fun theIndexForumListsTheLatestPosts() {
        signIn()
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "/ocean/api/v1/stock/article/latest" to
                """{"articles":[${article(303, 5, "加權站上季線")},${article(302, 6, "廣告")},${article(301, 7, "今天量縮")}]}""",
            "/ocean/api/v1/blacklist" to """{"channelIds":[6]}""",
            "/ocean/api/v1/blocklist" to """{"channelIds":[]}"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = MainPageTabs.open()
                .redirect(BaseMainPageActivity.createIndexForumRedirectIntent(RuntimeEnvironment.getApplication()))
            fun posts() = activity.window.decorView.viewsOf(RecyclerView::class.java)
                .filter { it.id == R.id.forum_content_recyclerView && it.isShown }
                .flatMap { (it.adapter as? ForumListAdapter)?.currentList.orEmpty() }
                .mapNotNull { (it as? ForumListItem.Article)?.article?.content }
            ScreenServer.waitUntil { posts().isNotEmpty() }

            assertEquals(listOf("加權站上季線", "今天量縮"), posts())
            // The posts' list stands in the forum frame, which shows under the index ticker, apart.
            val list = activity.window.decorView.viewsOf(RecyclerView::class.java)
                .first { it.id == R.id.forum_content_recyclerView && it.isShown }
            val frame = activity.findViewById<View>(R.id.index_forum_frame)
            assertTrue(generateSequence(list.parent) { it.parent }.any { it === frame })
            assertShownApart(activity.findViewById<View>(R.id.index_realtime_pager), frame)
            // Its rows show the posts on screen, in order, as a user scrolls through them; the
            // blocked channel's post never shows.
            val contents = listOf("加權站上季線", "廣告", "今天量縮")
            val seen = mutableListOf<String>()
            fun look() = OnScreen.textsShown(list).mapNotNull { text -> contents.firstOrNull { it in text } }
                .forEach { if (it !in seen) seen += it }
            runCatching { ScreenServer.waitUntil(3_000) { look(); seen.isNotEmpty() } }
            for (position in 1 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                ScreenServer.settle(200)
                look()
            }
            assertEquals(listOf("加權站上季線", "今天量縮"), seen)
            assertTrue(server.paths.any { it.startsWith("/ocean/api/v1/stock/article/latest") && "stockIds=TWA00" in it })
        }
    }

    /** Taps 提問 in the index forum of a signed-in member whose posting right the server answers. */
    private fun askAsMember(inWhitelist: Boolean): android.content.Intent? {
        signIn()
        SharedPreferencesManager.getInstance().setIsLoginAsGuest(false)
        SharedPreferencesManager.getInstance().setHasBindCellphone(false)
        return ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "/ocean/api/v1/stock/article/latest" to """{"articles":[${article(303, 5, "加權站上季線")}]}""",
            "/ocean/api/v1/blacklist" to """{"channelIds":[]}""",
            "/ocean/api/v1/blocklist" to """{"channelIds":[]}""",
            "/ocean/api/v1/article/whitelist" to """{"isInWhiteList":$inWhitelist}"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = MainPageTabs.open()
                .redirect(BaseMainPageActivity.createIndexForumRedirectIntent(RuntimeEnvironment.getApplication()))
            val ask = { activity.window.decorView.viewsOf(TextView::class.java)
                .firstOrNull { it.id == R.id.ask_question_textView && it.isShown } }
            ScreenServer.waitUntil { ask() != null }
            ask()!!.performClick()
            ScreenServer.waitUntil { server.paths.any { it.startsWith("/ocean/api/v1/article/whitelist") } }
            ScreenServer.settle(1_500)
            generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.className == AskQuestionActivity::class.java.name }
        }
    }

    @Test
    fun onlyAMemberTheServerLetsPostMayAsk() {
        assertEquals("TWA00", askAsMember(inWhitelist = true)?.getStringExtra("argStockId"))
    }

    @Test
    fun aMemberTheServerDoesNotLetPostIsNotAsked() {
        assertNull(askAsMember(inWhitelist = false))
    }
}
