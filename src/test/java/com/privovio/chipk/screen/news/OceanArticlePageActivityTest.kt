package com.privovio.chipk.screen.news

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.news.content.OceanArticlePageActivity
import com.privovio.chipk.screen.news.content.OceanArticleReplyPageActivity
import com.privovio.chipk.screen.news.list.NewsDisplayFrom
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * A news article as a forum post's shared news opens it: its title and counts in the bars, its web
 * page loaded between them, and the reply, like and replies buttons apart; its replies page takes a
 * reply typed in its field and sent by its button.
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
    fun theRepliesPageSendsTheReplyTypedInItsField() {
        ScreenServer(
            "action=GetArticleRetweetList" to """{"Articles":[]}""",
            "action=RetweetArticleWithTags" to """{"IsSuccess":true}"""
        ).pointApp().use { server ->
            val intent = Intent(RuntimeEnvironment.getApplication(), OceanArticleReplyPageActivity::class.java)
                .putExtra("articleId", 88L)
                .putExtra("articleTitle", "台積電法說會")
            val activity = Robolectric.buildActivity(OceanArticleReplyPageActivity::class.java, intent).setup().get()
            ScreenServer.waitUntil { server.paths.any { it.contains("GetArticleRetweetList") } }

            // The field and the send button stand on the screen, below the replies' title.
            val field = activity.findViewById<EditText>(R.id.editTextMessageInput)
            val send = activity.findViewById<View>(R.id.imageButtonMessageConfirm)
            OnScreen.assertApart(activity.findViewById(R.id.newsReplyTextViewTitle), field, send)
            field.setText("法說會後看好")
            val at = OnScreen.rectOf(send)
            val down = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                activity.window.decorView.dispatchTouchEvent(
                    MotionEvent.obtain(down, down, action, at.exactCenterX(), at.exactCenterY(), 0)
                )
            }
            ScreenServer.waitUntil { field.text.isEmpty() }
            val sent = server.paths.single { it.contains("RetweetArticleWithTags") }
            assertTrue(sent, sent.contains("ArticleId=88") && sent.contains("Content=%E6%B3%95"))
        }
    }
}
