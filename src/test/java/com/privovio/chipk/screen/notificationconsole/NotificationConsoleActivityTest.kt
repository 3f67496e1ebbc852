package com.privovio.chipk.screen.notificationconsole

import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The push settings page: each push switch is on exactly when the notification server says that
 * push is wanted, below the two monitor entrances; a type the server leaves out is off.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class NotificationConsoleActivityTest {

    @Test
    fun theSwitchesFollowTheServersSettings() {
        ScreenServer(
            "GetIsNeedPushListByPushType" to
                """{"Result":[{"PushTargetType":"4","IsNeedPush":true},{"PushTargetType":"5","IsNeedPush":false},
                {"PushTargetType":"7","IsNeedPush":true}]}"""
        ).pointApp().use {
            val activity = Robolectric.buildActivity(
                NotificationConsoleActivity::class.java,
                NotificationConsoleActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup().get()
            val adapter = activity.findViewById<RecyclerView>(R.id.console_recyclerView).adapter as ViewItemAdapter
            ScreenServer.waitUntil { adapter.currentList.any { it is ViewItem.Switch } }

            val rows = adapter.currentList.map {
                when (it) {
                    is ViewItem.Entrance -> it.title
                    is ViewItem.Switch -> "${it.title}=${it.enabled}"
                }
            }
            assertEquals(
                listOf(
                    "大盤監控", "即時籌碼選股", "投資網誌推播=true", "盤後籌碼推播=false", "直播推播=false",
                    "追蹤對象發文推播=true", "每日熱門股推播=false"
                ),
                rows
            )
            // Each row reads its name on screen, in the same order.
            AppStart.screenshot(activity, File("target/screens/notification_console.png"))
            val titles = rows.map { it.substringBefore('=') }
            assertEquals(titles, OnScreen.textsShown(activity.findViewById(R.id.console_recyclerView)).filter { it in titles })
        }
    }
}
