package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import backend.StandInBackend
import com.google.gson.JsonParser
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.intro.IntroActivity
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start dialogs: once the watchlist has the server's groups, a first start opens the
 * tutorial (its first button names the tour's first step, its 跳過 tells where it is seen again),
 * and only when it is closed the new-feature dialog, one after the other. With every notice
 * switched on in the remote config values, a start closes each as a user does and ends on the
 * main page.
 */
@RunWith(RobolectricTestRunner::class)
class StartDialogTest {

    private fun Activity.waitForStart(type: Class<out Activity>): Intent {
        var found: Intent? = null
        ScreenServer.waitUntil {
            found = generateSequence { shadowOf(this).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    @Test
    fun theFirstStartShowsTheTutorialThenTheNewFeatures() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use { server ->
            val main = MainPageTabs.open().get()
            val tutorial = main.waitForStart(IntroActivity::class.java)
            assert(server.paths.any { it.contains("getcustomgroupwithorderandlist") })

            val intro = Robolectric.buildActivity(IntroActivity::class.java, tutorial).setup().get()
            assertEquals(7, intro.findViewById<ViewPager>(R.id.intro_viewPager).adapter!!.count)
            // The first page's button reads the tour's own first step, not the layout's 下一步.
            OnScreen.assertShows(intro.findViewById(R.id.next_step_textView), "更多祕技")
            // Page 2 frames the watchlist, its description's picture under the frame.
            intro.findViewById<ViewPager>(R.id.intro_viewPager).setCurrentItem(1, false)
            ScreenServer.settle(100)
            val frame = OnScreen.rectOf(intro.findViewById(R.id.customGroupOverlay_imageView))
            assertTrue(frame.bottom <= OnScreen.rectOf(intro.findViewById(R.id.description_imageView)).top)
            // 跳過's tip shows its picture over where the tour is seen again.
            intro.findViewById<View>(R.id.skip_textView).performClick()
            ScreenServer.settle(100)
            val tip = ShadowDialog.getLatestDialog()
            OnScreen.assertShows(tip.findViewById(R.id.textView158), "之後可到「更多」→「新手導覽」再次觀看")
            assertTrue(OnScreen.rectOf(tip.findViewById(R.id.imageView43)).bottom <= OnScreen.rectOf(tip.findViewById(R.id.textView158)).top)
            tip.dismiss()
            // Nothing else opens while the tutorial is up.
            ScreenServer.settle(500)
            assertEquals(null, shadowOf(main).nextStartedActivity)

            shadowOf(main).receiveResult(tutorial, Activity.RESULT_OK, null)
            // The new features' animation shows across the notice.
            val notice = Robolectric.buildActivity(DialogActivity::class.java, main.waitForStart(DialogActivity::class.java)).setup().get()
            val animation = notice.findViewById<ImageView>(R.id.newFeatureAnimation_imageView)
            ScreenServer.waitUntil { animation.drawable != null }
            ScreenServer.settle(100)
            assertTrue(OnScreen.rectOf(animation).width() > animation.rootView.width / 2)
        }
    }

    /** Boots in a sandbox of its own (another graphics mode), so the app's singletons start afresh. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun withEveryNoticeOnTheStartClosesEachAndEndsOnTheMainPage() {
        // The published values with the daily text and picture notices and a running time-limited offer.
        val values = JsonParser.parseString(File("stubs/backend/data/remoteconfig.json").readText()).asJsonObject.apply {
            addProperty("notificationTitle", "今日公告")
            addProperty("notificationMessage", "除權息行事曆已更新")
            addProperty("notificationConfirm", "確定")
            addProperty("notificationV2Image", "https://static.example/images/daily.png")
            addProperty("timeLimitEventStartTime", "2024-01-01 00:00:00")
            addProperty("timeLimitEventExpireTime", "2099-12-31 23:59:59")
        }
        val file = File.createTempFile("remoteconfig", ".json").apply { writeText(values.toString()) }
        System.setProperty("remoteconfig.values", file.path)
        try {
            StandInBackend.start(0).use { backend ->
                AppStart.pointAppAt(backend.baseUrl())
                val shown = AppStart(null, null).launch(MainPageActivity::class.java.name, 60_000, 5_000)
                assertEquals(AppStart.textsOnScreen().toString(), MainPageActivity::class.java.name, shown.javaClass.name)
                // The notices were due today, and none is left over the main page.
                val prefs = SharedPreferencesManager.getInstance()
                assertFalse(prefs.isNeedShowTimeLimitEventDialog || prefs.isNeedShowDailyNotification || prefs.isNeedShowDailyNotificationV2)
                assertEquals(AppStart.textsOnScreen().toString(), listOf(shown.window.decorView), AppStart.windows())
            }
        } finally {
            System.clearProperty("remoteconfig.values")
        }
    }
}
