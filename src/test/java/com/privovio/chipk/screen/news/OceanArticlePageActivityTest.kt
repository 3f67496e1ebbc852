package com.privovio.chipk.screen.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.webkit.WebView
import android.widget.TextView
import backend.StandInBackend
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.news.content.OceanArticlePageActivity
import com.privovio.chipk.screen.news.content.OceanArticleReplyPageActivity
import com.privovio.chipk.screen.news.list.NewsDisplayFrom
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle
import module.SharedPreferencesManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A news article as a forum post's shared news opens it: its title and counts in the bars, its web
 * page loaded between them, and the reply, like and replies buttons apart. A stock's news item,
 * opened by a member against the stand-in backend, is liked (a second 讚 is not counted again), and its
 * replies page takes a reply typed in its field, sent by its button on the screen, and lists it, with no
 * picture and the like sign. A page left and come back to while its news list loads still gets the list,
 * and paging on from a liked item shows the next item's own like sign.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class OceanArticlePageActivityTest {

    @Test
    fun theSharedNewsShowsWithItsCounts() {
        val article = LayoutOceanArticle().apply {
            articleId = 88L
            title = "台積電法說會"
            url = "https://news.example/a/88"
            likeCount = 12
            retweetCount = 3
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), OceanArticlePageActivity::class.java)
            .putExtra("Article", article)
            .putExtra("ArticleListCount", 1)
            .putExtra("From", NewsDisplayFrom.StockForum.value)
        val activity = Robolectric.buildActivity(OceanArticlePageActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.screenshot(activity, File("target/screens/news_article.png"))

        val page = activity.findViewById<WebView>(R.id.oceanArticle_page_view)
        assertEquals("https://news.example/a/88", shadowOf(page).lastLoadedUrl)
        OnScreen.assertShows(activity.findViewById<TextView>(R.id.textView_oceanArticlePage_Title), "台積電法說會")
        OnScreen.assertShows(activity.findViewById<TextView>(R.id.newsTextViewLikeCount), "12")
        OnScreen.assertShows(activity.findViewById<TextView>(R.id.newsTextViewReplyCount), "3")
        val title = activity.findViewById<View>(R.id.textView_oceanArticlePage_Title)
        val reply = activity.findViewById<View>(R.id.newsButtonReply)
        OnScreen.assertApart(
            title, reply, activity.findViewById(R.id.newsButtonLike), activity.findViewById(R.id.newsButtonReplyPage)
        )
        // The web page's frame fills the room between the bars (Robolectric's web view takes no
        // size of its own).
        val frame = OnScreen.rectOf(page.parent as View)
        assertTrue(frame.top >= OnScreen.rectOf(title).bottom && frame.bottom <= OnScreen.rectOf(reply).top)
    }

    @Test
    fun aStocksNewsItemIsLikedAndItsReplyListed() {
        StandInBackend.start(0).use { backend ->
            val (start, main) = signIn(backend)
            val page = start.open(main, OceanArticlePageActivity::class.java.name, stockNews7101(), 20_000, 3_000)

            // 讚 is kept by the server once it has the page's news list, and the count rises.
            page.findViewById<View>(R.id.newsButtonLike).performClick()
            val likes = page.findViewById<TextView>(R.id.newsTextViewLikeCount)
            ScreenServer.waitUntil(20_000) { likes.text.toString() == "22" }
            // A second 讚 by the same member shows the app's own notice and leaves the count.
            page.findViewById<View>(R.id.newsButtonLike).performClick()
            ScreenServer.waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == "你已經點過了" }
            assertEquals("22", likes.text.toString())

            // The replies page sends a reply (the send button answers a touch) and lists it with its sender.
            page.findViewById<View>(R.id.newsButtonReplyPage).performClick()
            val replies = start.drive(OceanArticleReplyPageActivity::class.java.name, 20_000, 2_000)
            // The field and the send button stand on the screen, below the replies' title.
            val field = replies.findViewById<EditText>(R.id.editTextMessageInput)
            val send = replies.findViewById<View>(R.id.imageButtonMessageConfirm)
            OnScreen.assertApart(replies.findViewById(R.id.newsReplyTextViewTitle), field, send)
            field.setText("法說會後再加碼")
            val at = OnScreen.rectOf(send)
            val down = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                replies.window.decorView.dispatchTouchEvent(
                    MotionEvent.obtain(down, down, action, at.exactCenterX(), at.exactCenterY(), 0)
                )
            }
            ScreenServer.waitUntil(20_000) { AppStart.textsOnScreen(replies).containsAll(listOf("法說會後再加碼", "示範會員")) }
            // The reply has no picture, so its row shows none; its like picture carries the like sign.
            val list = replies.findViewById<ListView>(R.id.replyListView)
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { OnScreen.textsShown(it).contains("法說會後再加碼") }
            assertNull(row.findViewById<ImageView>(R.id.imageViewReplyImage).drawable)
            assertEquals(R.drawable.ic_like, shadowOf(row.findViewById<ImageView>(R.id.imageViewLike).drawable).createdFromResId)
            AppStart.screenshot(replies, File("target/screens/news_replies.png"))
        }
    }

    /**
     * The page is left (paused) and come back to while its news list is still on its way: the list still
     * arrives, and 前 pages to the item before the one opened.
     */
    @Test
    fun theListComingAfterThePageIsLeftAndBackStillPages() {
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        val server = MockWebServer()
        // The stock's news list is answered only once the page is back; any other request gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (!request.path.orEmpty().contains("getstockrssarticleswithfiltertype")) return MockResponse().setResponseCode(404)
                asked.countDown()
                answer.await(10, TimeUnit.SECONDS)
                return MockResponse().setBody("""{"News": [${news(7102, "台積電董事會通過資本預算")}, ${news(7101, "台積電11月營收月增")}]}""")
            }
        }
        server.start()
        try {
            ScreenServer.pointAppAt(server.url("/").toString())
            SharedPreferencesManager.getInstance().setAuthToken("Bearer member-token")
            val intent = Intent(RuntimeEnvironment.getApplication(), OceanArticlePageActivity::class.java).putExtras(stockNews7101())
            val controller = Robolectric.buildActivity(OceanArticlePageActivity::class.java, intent).setup()
            ScreenServer.waitUntil { asked.count == 0L }
            controller.pause().resume()
            answer.countDown()
            ScreenServer.settle(2_000)

            controller.get().findViewById<View>(R.id.button_front_Page).performClick()
            OnScreen.assertShows(controller.get().findViewById<TextView>(R.id.textView_oceanArticlePage_Title), "台積電董事會通過資本預算")
        } finally {
            answer.countDown()
            server.shutdown()
        }
    }

    /**
     * The opened item is not in the news list that comes: 前 pages from it to the list's last item. Named to run after
     * the stand-in's start (JUnit orders by the name's hash), as a start after a test's own server stays on the login page.
     */
    @Test
    fun theOpenedItemMissingFromTheListPagesFromItself() {
        ScreenServer("getstockrssarticleswithfiltertype" to """{"News": [${news(7103, "台積電擴產")}, ${news(7102, "台積電董事會通過資本預算")}]}""").pointApp().use {
            SharedPreferencesManager.getInstance().setAuthToken("Bearer member-token")
            val intent = Intent(RuntimeEnvironment.getApplication(), OceanArticlePageActivity::class.java).putExtras(stockNews7101())
            val page = Robolectric.buildActivity(OceanArticlePageActivity::class.java, intent).setup().get()
            ScreenServer.waitUntil { it.paths.any { path -> path.contains("getstockrssarticleswithfiltertype") } }
            ScreenServer.settle(1_000)
            page.findViewById<View>(R.id.button_front_Page).performClick()
            OnScreen.assertShows(page.findViewById<TextView>(R.id.textView_oceanArticlePage_Title), "台積電董事會通過資本預算")
        }
    }

    /**
     * A liked news item shows the like sign; paging to the item before it (前), which the member has not liked,
     * shows the plain sign. A boot of the app in a sandbox of its own (another graphics mode than the test above),
     * so its static singletons start afresh.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun theNewsItemPagedToDoesNotKeepTheLikeSign() {
        StandInBackend.start(0).use { backend ->
            val (start, main) = signIn(backend)
            val page = start.open(main, OceanArticlePageActivity::class.java.name, stockNews7101(), 20_000, 3_000)
            val sign = page.findViewById<ImageView>(R.id.newsImageViewLike)
            page.findViewById<View>(R.id.newsButtonLike).performClick()
            ScreenServer.waitUntil(20_000) { page.findViewById<TextView>(R.id.newsTextViewLikeCount).text.toString() == "22" }
            assertNotNull(sign.colorFilter)

            // stubs/backend/data/stocknews.json: 2330's news run 7103, 7102, 7101; 前 shows 7102, not liked.
            page.findViewById<View>(R.id.button_front_Page).performClick()
            OnScreen.assertShows(page.findViewById<TextView>(R.id.textView_oceanArticlePage_Title), "台積電董事會通過資本預算，擴充先進封裝產能")
            assertNull(sign.colorFilter)
        }
    }

    /** A news item of 2330 as the news list's server gives it. */
    private fun news(id: Int, title: String) =
        """{"Id": $id, "Title": "$title", "Url": "https://news.example/$id", "ViewCount": 1, "NewsTime": 1796884200,
            "SourceName": "示範新聞", "Tags": "2330", "RetweetCount": 0, "LikeCount": 21, "HasLiked": false}"""

    /** A member signed in against [backend], on the main page: the app's driver and the main page. */
    private fun signIn(backend: StandInBackend): Pair<AppStart, Activity> {
        AppStart.pointAppAt(backend.baseUrl())
        val start = AppStart("member@example.com", "chipk1234")
        return start to start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000)
    }

    /** stubs/backend/data/stocknews.json: 2330's news 7101, liked 21 times, as a stock's news list opens it. */
    private fun stockNews7101(): Intent {
        val article = LayoutOceanArticle().apply {
            articleId = 7101L
            title = "台積電11月營收月增，先進製程需求續強"
            url = "https://news.example/7101"
            likeCount = 21
        }
        return Intent().putExtra("Article", article).putExtra("ArticleListCount", 20)
            .putExtra("From", NewsDisplayFrom.NewsList.value).putExtra("stockId", "2330").putExtra("stockName", "台積電")
    }
}
