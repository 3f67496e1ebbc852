package com.privovio.chipk.screen.vipclub

import android.widget.Button
import com.google.android.material.tabs.TabLayout
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.MainPageTabs.viewsOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.R
import com.privovio.chipk.AppStart
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.page.video.VideoSource
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The VIP club: the community page is opened for the member as the server counts them, a free
 * member with paid videos (which lead to the purchase page), a paying one with bought videos; its
 * 討論 tab offers a free member the upgrade.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class VipClubActivityTest {

    /** The community page's pro flag and video source, for a member of [authType]; [onPage] looks on. */
    private fun clubFor(authType: Int, onPage: (VipClubActivity) -> Unit = {}): Pair<Boolean, Any?> {
        ScreenServer("action=GetAuth" to """{"AuthType":$authType,"AuthExpTime":"2099/12/31"}""").pointApp().use {
            // A signed-in member, as the login leaves them: the club posts under their name.
            SharedPreferencesManager.getInstance().apply {
                memberName = "股友"
                memberChannelId = 1001L
            }
            val activity = Robolectric.buildActivity(
                VipClubActivity::class.java,
                VipClubActivity.createIntent(RuntimeEnvironment.getApplication())
            ).setup().get()
            ScreenServer.waitUntil {
                activity.supportFragmentManager.fragments.any { it is CommunityMainFragment }
            }
            // The club shows its tabs above their pages.
            ScreenServer.settle(500)
            AppStart.screenshot(activity, File("target/screens/vip_club_$authType.png"))
            OnScreen.assertApart(
                activity.findViewById(R.id.community_main_tabLayout),
                activity.findViewById(R.id.community_child_fragment_viewPager2)
            )
            onPage(activity)
            val arguments = activity.supportFragmentManager.fragments
                .first { it is CommunityMainFragment }.requireArguments()
            return arguments.getBoolean("community_is_pro_user_key") to
                arguments.getSerializable("community_video_source_key")
        }
    }

    @Test
    fun aFreeMemberGetsTheClubWithPaidVideos() {
        assertEquals(false to VideoSource.Paid, clubFor(authType = 0))
    }

    @Test
    fun aPayingMemberGetsTheClubWithBoughtVideos() {
        assertEquals(true to VideoSource.Bought, clubFor(authType = 1))
    }

    @Test
    fun aFreeMembersDiscussionTabOffersTheUpgrade() {
        clubFor(authType = 0) { activity ->
            activity.findViewById<TabLayout>(R.id.community_main_tabLayout).getTabAt(0)!!.select()
            // The forum page's own upgrade offer shows (its loading rows hold none of the page's ids).
            ScreenServer.waitUntil {
                activity.window.decorView.viewsOf(Button::class.java)
                    .any { it.id == R.id.no_auth_button && it.isShown && it.height > 0 }
            }
        }
    }
}
