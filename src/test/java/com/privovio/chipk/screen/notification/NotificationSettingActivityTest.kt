/*
 * Opens the notification settings page against a server given one answer, for the push list by
 * type, and checks that the followed posts switch turns on from that answer and stands apart from
 * the page's bar.
 */
package com.privovio.chipk.screen.notification

import android.widget.Switch
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The notification settings: the followed posts switch shows the member's setting on the server,
 * under the page's bar.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingActivityTest {

    @Test
    fun theSwitchShowsTheServersSetting() {
        ScreenServer(
            "GetIsNeedPushListByPushType" to """{"Result":[{"PushTargetType":"7","IsNeedPush":true}]}"""
        ).pointApp().use {
            val activity = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
            val switch = activity.findViewById<Switch>(R.id.follow_post_switch)
            // The setting comes from the server after the page is set up, so the check waits for
            // the switch instead of asserting at once.
            ScreenServer.waitUntil { switch.isChecked }
            OnScreen.assertApart(activity.findViewById(R.id.constraintLayout13), switch)
        }
    }
}
