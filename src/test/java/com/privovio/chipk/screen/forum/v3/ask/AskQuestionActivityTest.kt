/*
 * Opens AskQuestionActivity for stock 2330 against a ScreenServer that answers MobileCode.ashx,
 * types a question and taps post through ask, then checks how the page ends. The success case
 * waits for the page to finish and reads its result code, while the refused case waits for the
 * request and then checks that the page stayed open and usable.
 */
package com.privovio.chipk.screen.forum.v3.ask

import android.app.Activity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import android.widget.EditText
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Asking a question about a stock: the question is posted to the forum server and the page
 * returns OK to the forum, which then reloads; a refused post keeps the page open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class AskQuestionActivityTest {

    /**
     * Builds and sets up the page, takes a screenshot and checks the field and button are apart,
     * then types and posts. It returns right after the click without waiting, so each test waits
     * for its own outcome.
     */
    private fun ask(question: String): Activity {
        val activity = Robolectric.buildActivity(
            AskQuestionActivity::class.java,
            AskQuestionActivity.createIntent(RuntimeEnvironment.getApplication(), "2330")
        ).setup().get()
        // The question's field and the button that posts it show apart.
        AppStart.screenshot(activity, File("target/screens/ask_question.png"))
        OnScreen.assertApart(activity.findViewById(R.id.question_input_editText), activity.findViewById(R.id.create_question_textView))
        activity.findViewById<EditText>(R.id.question_input_editText).setText(question)
        activity.findViewById<TextView>(R.id.create_question_textView).performClick()
        return activity
    }

    @Test
    fun aPostedQuestionReturnsOkToTheForum() {
        ScreenServer("MobileCode.ashx" to """{"IsSuccess":true,"ResponseCode":0,"NewArticleId":88}""")
            .pointApp().use { server ->
                val activity = ask("是否可以買進了？")
                // Finishing is the observable end of a successful post, so it is what the test
                // waits for.
                ScreenServer.waitUntil { activity.isFinishing }

                // The result set before finish is read through the Robolectric shadow.
                assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
                assertTrue(server.paths.any { it.contains("MobileCode.ashx") })
            }
    }

    @Test
    fun aRefusedQuestionKeepsThePageOpen() {
        ScreenServer("MobileCode.ashx" to """{"IsSuccess":false,"ResponseCode":701027}""").pointApp().use { server ->
            val activity = ask("是否可以賣出了？")
            // The refused answer produces no visible change to wait for, so the test waits for the
            // request itself.
            ScreenServer.waitUntil { server.paths.any { it.contains("MobileCode.ashx") } }
            // Gives the response time to be handled. Without this, isFinishing could be read as
            // false before the answer had even arrived.
            ScreenServer.settle(500)

            assertFalse(activity.isFinishing)
            // The button must be enabled after the refusal, so the member can post again.
            assertTrue(activity.findViewById<TextView>(R.id.create_question_textView).isEnabled)
        }
    }
}
