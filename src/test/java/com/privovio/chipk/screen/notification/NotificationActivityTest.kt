package com.privovio.chipk.screen.notification

import android.widget.TextView
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification center: the main page's bell shows the server's unread count and opens the
 * center, whose forum tab lists the server's notifications under the new and earlier headers, each
 * on its day in Taipei.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class NotificationActivityTest {

    @Test
    fun theBellCountsAndListsTheServersNotifications() {
        ScreenServer(
            *MainPageTabs.WATCHLIST_ANSWERS,
            "notify/unread/count" to """{"count":2}""",
            "ocean/api/v1/notify" to """{"notifies":[
                {"notifyId":12,"channelId":5,"isNew":true,"title":"小明回覆了你的文章","content":"同意","articleId":88,"isRead":false,"time":1765674000,"type":1},
                {"notifyId":11,"channelId":6,"isNew":false,"title":"小華說你的文章讚","content":"","articleId":87,"isRead":true,"time":1765645200,"type":2}]}"""
        ).pointApp().use { server ->
            // The login library points the backend2 services at the server, as it does on sign-in.
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val main = MainPageTabs.open().get()
            val badge = main.findViewById<TextView>(R.id.textView_notification_unreadcount)
            ScreenServer.waitUntil { badge.text.toString() == "2" }

            main.findViewById<android.view.View>(R.id.imageView_notification).performClick()
            val opened = generateSequence { shadowOf(main).nextStartedActivity }
                .first { it.component?.className == NotificationActivity::class.java.name }
            val center = Robolectric.buildActivity(NotificationActivity::class.java, opened).setup().get()

            fun texts() = center.window.decorView.viewsOf(TextView::class.java).map { it.text.toString() }
            ScreenServer.waitUntil { texts().contains("小華說你的文章讚") }
            val rows = listOf("新通知", "小明回覆了你的文章", "先前的通知", "小華說你的文章讚")
            assertEquals(rows, texts().filter { it in rows })
            // Each on its day in Taipei, in Chinese: 09:00 and 01:00 there on 14 December (the second 13 December in UTC).
            val days = center.window.decorView.viewsOf(TextView::class.java).filter { it.id == R.id.notify_time_textView }
            assertEquals(listOf("2025年12月14日", "2025年12月14日"), days.map { it.text.toString() })
            // ...as they read on screen, under the center's tabs.
            ScreenServer.settle(300)
            AppStart.screenshot(center, File("target/screens/notification_center.png"))
            assertEquals(rows, OnScreen.textsShown(center.findViewById(R.id.notification_viewPager2)).filter { it in rows })
            OnScreen.assertApart(center.findViewById(R.id.notification_tabs_TabLayout), center.findViewById(R.id.notification_viewPager2))
        }
    }
}
