package com.privovio.chipk.screen.follow

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A channel's fans and following, as its channel page opens them: the tabs carry the
 * channel's counts, the fans tab lists its fans with their follow buttons, and the other tab the
 * channels it follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class FollowActivityTest {

    @Test
    fun aChannelsFansAndFollowingShowAsRows() {
        SharedPreferencesManager.getInstance().apply {
            memberChannelId = 9L
            userAccount = "member@example.com"
        }
        ScreenServer(
            // The lists page by skipCount: past the channels held, nothing more.
            "skipCount=2&" to """{"Channels":[]}""",
            "skipCount=1&" to """{"Channels":[]}""",
            "/ocean/api/v1/channel/member/5" to """{"channelId":5,"channelName":"Amy","fansCount":2,"attentionCount":1}""",
            "action=getfanschannel" to """{"Channels":[
                {"ChannelId":11,"ChannelName":"Bob","Image":"b.png","IsFollowed":true},
                {"ChannelId":12,"ChannelName":"Cat","Image":"c.png","IsFollowed":false}]}""",
            "action=getattentionchannel" to """{"Channels":[{"ChannelId":13,"ChannelName":"Dan","IsFollowed":true}]}"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = Robolectric.buildActivity(
                FollowActivity::class.java,
                FollowActivity.createIntent(RuntimeEnvironment.getApplication(), 5L)
            ).setup().get()
            ScreenServer.waitUntil { "Cat" in AppStart.textsOnScreen() }

            val texts = AppStart.textsOnScreen()
            assertTrue(texts.toString(), texts.containsAll(listOf("Amy", "粉絲 2", "追蹤中 1", "Bob", "Cat", "＋ 追蹤")))
            assertTrue(server.paths.any { "action=getfanschannel" in it && "channelid=5" in it })
            // Each fan is a row of its own, its name apart from its follow button.
            val list = activity.findViewById<RecyclerView>(R.id.channel_recyclerView)
            assertEquals(2, list.childCount)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            OnScreen.assertApart(
                rows[0].findViewById<TextView>(R.id.name_textView),
                rows[1].findViewById<TextView>(R.id.name_textView),
                rows[1].findViewById<TextView>(R.id.follow_textView)
            )

            activity.findViewById<ViewPager2>(R.id.follow_viewPager2).currentItem = 1
            ScreenServer.waitUntil { "Dan" in AppStart.textsOnScreen() }
            // Dan names no picture: his row shows the avatar's placeholder, not a blank.
            val dan = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Dan", View.FIND_VIEWS_WITH_TEXT) }
            assertNotNull((dan.single().parent as View).findViewById<ImageView>(R.id.avatar_imageView).drawable)
        }
    }
}
