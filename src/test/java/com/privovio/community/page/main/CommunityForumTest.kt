/*
 * setUp routes every request from a loopback MockWebServer by path, records each path, starts the
 * app's Koin modules and points backend2's Setting at that server. The tests then host the
 * community UI and drive it through Robolectric's main looper. Assertions read both the screen and
 * the recorded paths, so a sent reply or post is checked by the request it caused. Each test gets
 * a fresh server and Koin, since tearDown stops both.
 */
package com.privovio.community.page.main

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.media.di.mediaServiceModule
import com.privovio.backend2.mobileocean.di.mobileOceanServiceModule
import com.privovio.backend2.notes.di.notesServiceModule
import com.privovio.backend2.ocean.di.oceanServiceModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL
import com.privovio.community.di.communityBaseModule
import com.privovio.community.di.communityDatabaseModule
import com.privovio.community.di.communityHelperModule
import com.privovio.community.di.communityLocalDataSourceModule
import com.privovio.community.di.communityParserModule
import com.privovio.community.di.communityRemoteDataSourceModule
import com.privovio.community.di.communityRepositoryModule
import com.privovio.community.di.communityUseCaseModule
import com.privovio.community.di.communityViewModelModule
import com.privovio.community.page.forum.ForumPostListAdapter
import com.privovio.community.page.labelstock.LabelStockSearchViewModel
import com.privovio.community.source.CommunityError
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.crypto.di.CryptoHelper
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.privovio.chipk.AppStart
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The community library hosted as the app hosts it (CommunityMainFragment in an activity, the
 * community and backend2 Koin modules), its forum tab filled from a local server, a post's page with its replies
 * and the new post page as the tab opens them, and the new post page's stock label search, which finds the
 * stocks of the server's list by what the member types.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "+w360dp-h640dp-xhdpi")
class CommunityForumTest {

    /**
     * Bound in setUp to a free loopback port; server.url gives the base that the backend is
     * pointed at.
     */
    private val server = MockWebServer()
    /**
     * The dispatcher adds paths on the server's thread while tests read them on the test thread,
     * hence the copy-on-write list.
     */
    private val paths = CopyOnWriteArrayList<String>()
    /** Whether the server drops the connection of a stock list request instead of answering it. */
    @Volatile private var dropStockTags = false

    @Before
    fun setUp() {
        // Every request is recorded first, then answered by what its path asks for.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // RecordedRequest.path is nullable; an empty path falls through to "{}".
                val path = request.path.orEmpty()
                paths.add(path)
                // Branch order matters: the dropping branch must come before the plain stock-list
                // branch, or the flag would never take effect; any unknown path gets an empty JSON
                // object.
                val body = when {
                    path.startsWith("/ocean/api/v1/channel/article/latest") -> ARTICLES
                    "DtNo=4210983" in path && dropStockTags ->
                        return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                    "DtNo=4210983" in path -> STOCK_TAGS
                    "action=getsinglearticle" in path -> DETAIL
                    else -> "{}"
                }
                // MockResponse defaults to status 200, so every answered path succeeds.
                return MockResponse().setBody(body)
            }
        }
        // Port 0 lets the OS choose a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        CryptoHelper.registerTink()
        // Koin is process-global; tearDown stops it, because starting it again while running
        // throws.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                listOf(
                    loginSharedPreferencesModule, backendBaseModule, oceanServiceModule,
                    mobileOceanServiceModule, mediaServiceModule, notesServiceModule,
                    commonServiceModule, realtimeAfterMarketServiceModule,
                    communityBaseModule, communityViewModelModule, communityRepositoryModule,
                    communityLocalDataSourceModule, communityRemoteDataSourceModule,
                    communityDatabaseModule, communityHelperModule, communityUseCaseModule,
                    communityParserModule
                )
            )
        }
        // Must follow startKoin, since the Setting comes from Koin; backend2 requests then go to
        // the local server.
        KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        // Koin is stopped before the server, reversing the order of setUp.
        stopKoin()
        server.shutdown()
    }

    /** CommunityMainFragment hosted in an activity for a member who may post, showing the tabs of [tabSelect]. */
    private fun host(
        tabSelect: CommunityTabSelect = CommunityTabSelect(
            isShowPhoto = false, isShowWriting = false, isShowVideo = false,
            isShowLiveStream = false, isShowCourse = false
        )
    ): AppCompatActivity {
        // The theme is set before setup runs onCreate, so the fragment's views inflate under the
        // community AppTheme.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        // communityId 5 is what the forum request carries as channelIds=5; isProUser is true, so
        // the member may post.
        val param = CommunityUseParam(
            appId = 31,
            guid = "guid-42",
            author = Author(42L, null, "Amy"),
            communityId = 5L,
            providerAuthority = "test.fileprovider",
            course = "",
            tabSelect = tabSelect,
            notesTags = emptyList(),
            isProUser = true,
            mainStyle = CommunityMainStyle()
        )
        // commitNow adds the fragment at once, so its views exist when host returns.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommunityMainFragment.newInstance(param))
            .commitNow()
        // Callers get the host activity; the fragment's views are reached through it by id.
        return host
    }

    /** The forum tab hosted for a member who may post, once it lists the server's posts (their texts). */
    private fun openForum(): Pair<AppCompatActivity, List<String>> {
        val host = host()

        // Polls for up to 20 s: each pass runs posted main-thread work and then reads whatever
        // rows the adapter holds.
        val deadline = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val adapter = host.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
                ?.adapter as? ForumPostListAdapter
            // Header rows come before headerOffset and are skipped; posts with null text are
            // dropped.
            shown = adapter?.let { posts ->
                (posts.headerOffset until posts.itemCount).mapNotNull { posts.getItem(it).message.text }
            }.orEmpty()
            // Stops at the first non-empty list; if time runs out, an empty list is returned and
            // the caller's check fails.
            if (shown.isNotEmpty()) break
            // The pause gives the network threads time to answer before the next pass.
            Thread.sleep(20)
        }
        return host to shown
    }

    @Test
    fun theForumTabShowsThePostsTheServerReturned() {
        val (host, shown) = openForum()

        // The forum asked for the latest posts of community 5.
        assertTrue(paths.any { it.startsWith("/ocean/api/v1/channel/article/latest") && "channelIds=5" in it })
        // Compared as a set, because the server lists the second post first and order is not
        // checked here.
        assertEquals(setOf("first post", "second post"), shown.toSet())

        // Each post reads on screen in its row, apart from its author and its buttons.
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.screenshot(host, File("target/screens/community_forum.png"))
        // Only rows that are laid out (the list's children) are checked on screen.
        val list = host.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        // Keeps only post rows, which hold a content text view.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.content_text_view) != null }
        assertEquals(setOf("first post", "second post"), rows.map {
            it.findViewById<TextView>(R.id.content_text_view).text.toString()
        }.toSet())
        for (row in rows) OnScreen.assertApart(
            row.findViewById(R.id.profile_imageView), row.findViewById(R.id.author_name_textView),
            row.findViewById(R.id.content_text_view), row.findViewById(R.id.like_button),
            row.findViewById(R.id.discuss_button), row.findViewById(R.id.third_option_button)
        )
        // Amy and Bob are the channel names from the server's article list.
        assertTrue(OnScreen.textsShown(list).containsAll(listOf("Amy", "first post", "Bob", "second post")))
    }

    @Test
    fun aPostsPageAndTheNewPostPageLayTheirViewsApartAndSend() {
        val (host, _) = openForum()
        // Builds the activity the host most recently started, from the class named in that intent;
        // Robolectric hands out each started intent once, so two calls give two pages.
        fun opened(): Activity {
            val intent = shadowOf(host).nextStartedActivity
            val page = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(page, intent).setup().get()
        }
        // A tapped post opens its page: the post and its replies above the reply bar, which sends what is typed.
        val list = host.findViewById<RecyclerView>(R.id.forum_post_recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.content_text_view) != null }.performClick()
        // Its content and reply come from the DETAIL answer to action=getsinglearticle.
        val detail = opened()
        val replies = detail.findViewById<RecyclerView>(R.id.post_detail_recyclerView)
        // The reply arrives asynchronously, so the test waits for it on screen.
        ScreenServer.waitUntil(20_000) { "a reply" in OnScreen.textsShown(replies) }
        AppStart.screenshot(detail, File("target/screens/community_post_detail.png"))
        assertTrue(OnScreen.textsShown(replies).containsAll(listOf("first post", "Bob", "a reply")))
        OnScreen.assertApart(
            detail.findViewById(R.id.page_name_textView), replies, detail.findViewById(R.id.reply_photo_imageButton),
            detail.findViewById(R.id.reply_editText), detail.findViewById(R.id.reply_send_imageView)
        )
        detail.findViewById<EditText>(R.id.reply_editText).setText("my reply")
        detail.findViewById<View>(R.id.reply_send_imageView).performClick()
        // The send is proven by the request it makes, which the server answers with "{}".
        ScreenServer.waitUntil(20_000) { paths.any { "action=replyarticle" in it } }
        assertTrue(paths.any { "action=replyarticle" in it })

        // The forum's post button opens the new post page: its field apart from the picture and 股票 buttons and 發佈.
        host.findViewById<View>(R.id.community_header_post_write_text_constraintLayout).performClick()
        // This is the intent the post button just started.
        val post = opened()
        post.findViewById<EditText>(R.id.newPost_text_content_editText).setText("my post")
        // Runs the text change's main-thread work before the screenshot and measurements.
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.screenshot(post, File("target/screens/community_new_post.png"))
        OnScreen.assertApart(
            post.findViewById(R.id.cancel_newPost_textView), post.findViewById(R.id.newPost_page_title_textView),
            post.findViewById(R.id.send_touch_button), post.findViewById(R.id.newPost_text_content_editText),
            post.findViewById(R.id.community_camera_imageButton), post.findViewById(R.id.community_photo_imageButton),
            post.findViewById(R.id.community_label_stock_imageButton)
        )
        // 發佈 stands in the top bar over the field, the picture and 股票 buttons at the page's foot under it.
        val field = OnScreen.rectOf(post.findViewById(R.id.newPost_text_content_editText))
        // In screen coordinates a smaller y is higher up, so bottom <= field.top puts 發佈 above the
        // field.
        assertTrue(OnScreen.rectOf(post.findViewById(R.id.send_touch_button)).bottom <= field.top)
        // Likewise, top >= field.bottom puts the 股票 button below the field.
        assertTrue(OnScreen.rectOf(post.findViewById(R.id.community_label_stock_imageButton)).top >= field.bottom)
        post.findViewById<View>(R.id.send_touch_button).performClick()
        // Posting is likewise shown by its createarticle request.
        ScreenServer.waitUntil(20_000) { paths.any { "action=createarticle" in it } }
        assertTrue(paths.any { "action=createarticle" in it })
    }

    @Test
    fun aNewPostsStockLabelSearchFindsTheServersStocks() {
        // The forum's new post page, as its header's post button opens it; its 股票 button opens the label search.
        val page = Class.forName("com.privovio.community.page.newpost.NewPostActivity").asSubclass(Activity::class.java)
        // The page is opened directly with a plain intent, not through the forum.
        val post = Robolectric.buildActivity(page, Intent(RuntimeEnvironment.getApplication(), page)).setup().get()
        post.findViewById<View>(R.id.community_label_stock_imageButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // What the member types, once the page has the server's list, finds its stocks by code or name.
        fun found(): List<String> {
            // The text is typed again on each call, so a list that arrives late still gets
            // filtered by it.
            post.findViewById<EditText>(R.id.label_stock_search_editText).setText("聯發")
            // The short pause and the idle let the work the text change started reach the list.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            return OnScreen.textsShown(post.findViewById(R.id.label_stock_search_recyclerView))
        }
        // Retries until the stock list has come from the server and the search shows a match.
        ScreenServer.waitUntil(20_000) { found().isNotEmpty() }
        assertTrue(paths.any { "DtNo=4210983" in it })
        AppStart.screenshot(post, File("target/screens/community_label_stock.png"))
        // Of the two listed stocks, only 聯發科 contains 聯發, so its name and then its code 2454 come
        // first.
        assertEquals(listOf("聯發科", "2454"), found().take(2))
    }

    /** When the connection drops before the stock list arrives, the label search gets a network error to show. */
    @Test
    fun aStockLabelSearchWhoseListRequestFailsGetsANetworkError() {
        // Set before the page opens, so its first stock-list request is dropped.
        dropStockTags = true
        val page = Class.forName("com.privovio.community.page.newpost.NewPostActivity").asSubclass(FragmentActivity::class.java)
        val post = Robolectric.buildActivity(page, Intent(RuntimeEnvironment.getApplication(), page)).setup().get()
        post.findViewById<View>(R.id.community_label_stock_imageButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // !! fails the test at once if the search fragment was not added under this tag.
        val search = post.supportFragmentManager.findFragmentByTag("LabelStockSearchFragment")!!
        // With the same owner and qualifier, Koin returns the view model the fragment itself uses,
        // so its error is the one the page shows.
        val model = search.getViewModel<LabelStockSearchViewModel>(qualifier = COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL)

        // The error arrives asynchronously after the dropped request.
        ScreenServer.waitUntil(20_000) { model.error.value != null }
        assertTrue(paths.any { "DtNo=4210983" in it })
        assertEquals(CommunityError.Code.NETWORK, model.error.value?.error)
    }

    /** A community set to show no tab opens its page, with an empty tab bar and pager, instead of crashing. */
    @Test
    fun aCommunityWithEveryTabOffOpensWithNoPage() {
        // All six tab flags are off.
        val host = host(CommunityTabSelect(false, false, false, false, false, false))
        shadowOf(Looper.getMainLooper()).idle()

        // The safe call means a missing adapter gives null, and the assertion fails rather than
        // passing.
        assertEquals(0, host.findViewById<ViewPager2>(R.id.community_child_fragment_viewPager2).adapter?.itemCount)
        assertEquals(0, host.findViewById<TabLayout>(R.id.community_main_tabLayout).tabCount)
    }

    private companion object {
        /**
         * A table with a code column and a name column, read by the label search.
         */
        const val STOCK_TAGS = """{"Title":["股票代號","股票名稱"],"Data":[["2330","台積電"],["2454","聯發科"]]}"""
        /**
         * Article 101 with a single reply, by Bob, for the post page.
         */
        const val DETAIL = """{"ArticleId":101,"Content":"first post","CreateTime":1700000200,"ReplyList":[
            {"ArticleId":201,"Content":"a reply","CreateTime":1700000300,"AuthorChannelId":7,"AuthorName":"Bob",
             "AuthorImage":"b.png","LikeCount":1}]}"""
        /**
         * Two posts for community 5; the older, 102, is listed first.
         */
        const val ARTICLES = """{"articles":[
            {"articleId":102,"articleType":"General","content":"second post","createTime":1700000100,
             "authorInfo":{"channelId":7,"channelName":"Bob","image":"b.png"}},
            {"articleId":101,"articleType":"General","content":"first post","createTime":1700000200,
             "authorInfo":{"channelId":5,"channelName":"Amy","image":"a.png"}}]}"""
    }
}
