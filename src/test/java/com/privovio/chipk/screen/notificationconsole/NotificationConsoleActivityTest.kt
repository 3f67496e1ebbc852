/*
 * Drives the push settings page and the index monitor it opens, each against a server given canned
 * answers for one request. The first test reads the console's adapter list back as text, with
 * entrances by title and switches as title=enabled, then checks that the same titles show on
 * screen in that order. The second test taps the first row and catches the started intent. It
 * builds the monitor from that intent and checks that each product's switch matches the server's
 * settings and stands apart from its name.
 */
package com.privovio.chipk.screen.notificationconsole

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.index.taiwanindex.IndexMonitorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The push settings page: each push switch is on exactly when the notification server says that
 * push is wanted, below the two monitor entrances; a type the server leaves out is off. 大盤監控
 * opens the index monitor, whose switches show the member's settings beside their products' names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class NotificationConsoleActivityTest {

    @Test
    fun theSwitchesFollowTheServersSettings() {
        // Types 4 and 7 are wanted and 5 is not; in the expected rows that gives two true switches
        // and three false ones, two of which the answer leaves out.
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
            // Switch rows exist only once the server's answer has been applied, so the wait is for
            // one of them to be listed.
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
            // The entrance rows have no '=', so substringBefore keeps them whole and only strips
            // the enabled part from switches.
            val titles = rows.map { it.substringBefore('=') }
            // Filtering the screen's texts down to the titles keeps their screen order, so this
            // checks the drawn order against the adapter's.
            assertEquals(titles, OnScreen.textsShown(activity.findViewById(R.id.console_recyclerView)).filter { it in titles })
        }
    }

    @Test
    fun theIndexMonitorShowsEachSwitchBesideItsProduct() {
        ScreenServer(
            "GetMemberMonitorSetting" to """{"Settings":[{"Commkey":"TWA00","IsActive":true},
                {"Commkey":"TXF1","IsActive":false},{"Commkey":"TXF1PM","IsActive":true}]}"""
        ).pointApp().use {
            val console = Robolectric.buildActivity(
                NotificationConsoleActivity::class.java,
                NotificationConsoleActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup().get()
            val list = console.findViewById<RecyclerView>(R.id.console_recyclerView)
            // Row 0 is 大盤監控, as the first test's expected rows show; its view holder must be bound
            // before it can be clicked.
            ScreenServer.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Under Robolectric the click only records the intent to start, so the monitor is then
            // built by hand from that intent.
            val intent = shadowOf(console).nextStartedActivity
            assertEquals(IndexMonitorActivity::class.java.name, intent.component?.className)

            val monitor = Robolectric.buildActivity(IndexMonitorActivity::class.java, intent).setup().get()
            val switches = listOf(R.id.twa00_monitor_switch, R.id.txf1_monitor_switch, R.id.txf1pm_monitor_switch)
                .map { monitor.findViewById<SwitchCompat>(it) }
            // TWA00 is active in the answer, so its switch turning on marks the settings as
            // applied before all three are compared.
            ScreenServer.waitUntil { switches[0].isChecked }
            assertEquals(listOf(true, false, true), switches.map { it.isChecked })
            AppStart.screenshot(monitor, File("target/screens/index_monitor.png"))
            // These names are listed in the same order as the switches, so 加權指數, 台指期 and 電子盤 line
            // up with TWA00, TXF1 and TXF1PM.
            val names = listOf(R.id.textView43, R.id.textView135, R.id.textView140)
                .map { monitor.findViewById<TextView>(it) }
            assertEquals(listOf("加權指數", "台指期", "電子盤"), names.map { it.text.toString() })
            // All six views, three names and three switches, are checked apart from one another.
            OnScreen.assertApart(*(names + switches).toTypedArray())
        }
    }
}
