/*
 * Robolectric tests of MediaActivity against a local ScreenServer that answers the free live list,
 * the paid live list and the free video list. pointApp() directs the app at the server, and where
 * the backend2 Setting is used its domainUrl is set to the same URL. openMedia builds the activity
 * and finds its single MediaPagerFragment. liveRows and videoRows read the adapter list of
 * whichever child list fragment is resumed and return an empty list until one exists. Each test
 * polls with ScreenServer.waitUntil until rows appear and then compares their order and kinds.
 */
package com.privovio.chipk.screen.mainpage.other.media

import android.content.Intent
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.media.MediaMemoryCache
import com.privovio.chipk.screen.mainpage.media.MediaPagerFragment
import com.privovio.chipk.screen.mainpage.media.livelist.CurrentLiveVideoState
import com.privovio.chipk.screen.mainpage.media.livelist.LiveListAdapter
import com.privovio.chipk.screen.mainpage.media.livelist.MediaLiveListFragment
import com.privovio.chipk.screen.mainpage.media.videolist.MediaVideoListFragment
import com.privovio.chipk.screen.mainpage.media.videolist.adapter.FreeVideoListAdapter
import java.util.concurrent.TimeUnit
import module.usecase.media.UseCaseFreeVideoListData
import module.usecase.media.UseCaseLiveListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * 影音 from the more tab: the free live list puts the show on air first with the "more" row after
 * it, and the paid live list, from the media server, puts the paid show on air before the coming one,
 * with the "more" row between them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class MediaActivityTest {

    /**
     * Seconds since the epoch, the unit of the served StartTime and EndTime. now - 600 began ten
     * minutes ago and now + 3_000 ends in fifty minutes, so that show is on air. now + 86_400
     * starts a day from now, so that show is still to come.
     */
    private val now = System.currentTimeMillis() / 1000

    @Test
    fun theLiveListsShowWhatIsOnAirFirst() {
        // The served order puts the coming show first, so the expected order below shows that the
        // app reorders the rows rather than keeping the server's order.
        ScreenServer(
            "action=getCmoneyLiveList" to """{"ResponseCode":1,"Rooms":[
                {"Id":21,"Title":"明日盤前","StartTime":${now + 86_400},"EndTime":${now + 90_000},"RoomStatus":1},
                {"Id":22,"Title":"盤中直播","StartTime":${now - 600},"EndTime":${now + 3_000},"RoomStatus":1}]}""",
            "/live/paid" to """[
                {"id":31,"title":"週末講堂","price":99,"hasAuth":false,"startTime":${now + 86_400},"endTime":${now + 90_000}},
                {"id":32,"title":"付費直播中","price":199,"hasAuth":true,"startTime":${now - 600},"endTime":${now + 3_000}}]"""
        ).pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val (activity, pager) = openMedia()
            // This is a function, not a value, because the adapter's list is replaced
            // asynchronously and must be read afresh on each poll.
            fun shown() = liveRows(pager)

            ScreenServer.waitUntil { shown().isNotEmpty() }
            // currentState is an ordinal into CurrentLiveVideoState.values(). The "more" row
            // carries an empty title and sits between the show on air and the coming show.
            assertEquals(
                listOf("盤中直播" to CurrentLiveVideoState.CURRENT_LIVE, "" to CurrentLiveVideoState.MORE_LIVE,
                    "明日盤前" to CurrentLiveVideoState.NORMAL_FREE),
                shown().map { it as UseCaseLiveListItem.FreeUseCaseLiveListData }
                    .map { it.title to CurrentLiveVideoState.values()[it.currentState] }
            )

            // The coming show reads on screen, under the page's buttons.
            ScreenServer.settle(300)
            // A screenshot is written under target/screens so the layout can be inspected after
            // the run.
            AppStart.screenshot(activity, File("target/screens/media.png"))
            // The pager keeps the fragments of neighbouring pages as well, and only the shown one
            // is resumed. single fails if zero or several are resumed.
            val list = pager.childFragmentManager.fragments.filterIsInstance<MediaLiveListFragment>()
                .single { it.isResumed }.requireView().findViewById<RecyclerView>(R.id.media_live_recyclerView)
            assertTrue(OnScreen.textsShown(list).contains("明日盤前"))
            OnScreen.assertApart(
                activity.findViewById(R.id.live_button), activity.findViewById(R.id.media_button),
                pager.requireView().findViewById(R.id.free_title_text), pager.requireView().findViewById(R.id.pay_title_text), list
            )

            // Tapping the paid title switches the live list to the paid rows fetched from
            // /live/paid.
            pager.requireView().findViewById<TextView>(R.id.pay_title_text).performClick()
            // The wait ends on the first row's type, since the list still holds free rows until
            // the paid ones replace them.
            ScreenServer.waitUntil { shown().firstOrNull() is UseCaseLiveListItem.PaidUseCaseLiveListData }
            // The paid show on air (hasAuth true) leads. The "more" row has an empty title and
            // hasAuth false, and the coming show follows it.
            assertEquals(
                listOf("付費直播中" to true, "" to false, "週末講堂" to false),
                shown().map { it as UseCaseLiveListItem.PaidUseCaseLiveListData }.map { it.title to it.hasAuth }
            )
        }
    }

    /** Two free shows on air both lead the free list as shows on air, with one "more" row after them. */
    @Test
    fun twoFreeShowsOnAirBothLeadTheFreeList() {
        // A third room, 個股解盤, began five minutes ago and is also on air.
        ScreenServer(
            "action=getCmoneyLiveList" to """{"ResponseCode":1,"Rooms":[
                {"Id":21,"Title":"明日盤前","StartTime":${now + 86_400},"EndTime":${now + 90_000},"RoomStatus":1},
                {"Id":22,"Title":"盤中直播","StartTime":${now - 600},"EndTime":${now + 3_000},"RoomStatus":1},
                {"Id":23,"Title":"個股解盤","StartTime":${now - 300},"EndTime":${now + 3_000},"RoomStatus":1}]}"""
        ).pointApp().use {
            val (_, pager) = openMedia()
            fun shown() = liveRows(pager)

            ScreenServer.waitUntil { shown().isNotEmpty() }
            // Both shows on air come first in the served order, 22 then 23, and are followed by
            // one "more" row rather than one per show.
            assertEquals(
                listOf("盤中直播" to CurrentLiveVideoState.CURRENT_LIVE, "個股解盤" to CurrentLiveVideoState.CURRENT_LIVE,
                    "" to CurrentLiveVideoState.MORE_LIVE, "明日盤前" to CurrentLiveVideoState.NORMAL_FREE),
                shown().map { it as UseCaseLiveListItem.FreeUseCaseLiveListData }
                    .map { it.title to CurrentLiveVideoState.values()[it.currentState] }
            )
        }
    }

    /**
     * 影音 opened again once its ten minutes have passed fetches its first page anew and shows each
     * free video once.
     */
    @Test
    fun theFreeVideoListOpenedAgainAfterTenMinutesShowsEachVideoOnce() {
        // Fifty videos with MediaIds 1 to 50.
        val videos = (1..50).joinToString(",") { """{"MediaId":$it,"Title":"影音$it"}""" }
        // Only the first page is served: the route matches skipCount=0.
        ScreenServer("mediaType=2&skipCount=0&" to """{"Media":[$videos]}""").pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            // Each call builds a new MediaActivity, switches to the video list with media_button
            // and returns the shown MediaIds in order.
            fun openVideos(): List<Int> {
                val (activity, pager) = openMedia()
                activity.findViewById<TextView>(R.id.media_button).performClick()
                ScreenServer.waitUntil { videoRows(pager).isNotEmpty() }
                return videoRows(pager).map { it.mediaId }
            }

            assertEquals((1..50).toList(), openVideos())
            // The ten minutes the list is kept for pass (the app reads the JVM's clock).
            KoinContextHandler.get().get<MediaMemoryCache>().mediaFreeVideoListSaveTime -= TimeUnit.MINUTES.toMillis(10)
            // With the saved time pushed ten minutes back, the second open finds the kept list
            // expired. Getting exactly 1 to 50 again means the refetched page replaced the kept
            // rows instead of being appended to them.
            assertEquals((1..50).toList(), openVideos())
        }
    }

    /** MediaActivity as the more tab opens it, with its pager. */
    private fun openMedia(): Pair<MediaActivity, MediaPagerFragment> {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MediaActivity::class.java, Intent(app, MediaActivity::class.java))
            .setup().get()
        // single fails unless the activity holds exactly one MediaPagerFragment.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<MediaPagerFragment>().single()
    }

    /** The rows of the live list that [pager] shows. */
    private fun liveRows(pager: MediaPagerFragment): List<UseCaseLiveListItem> {
        // singleOrNull and the safe calls give null before a list fragment is resumed or has its
        // view, so waitUntil keeps polling instead of throwing.
        val list = pager.childFragmentManager.fragments.filterIsInstance<MediaLiveListFragment>()
            .singleOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.media_live_recyclerView)
        return (list?.adapter as? LiveListAdapter)?.currentList.orEmpty()
    }

    /** The rows of the free video list that [pager] shows. */
    private fun videoRows(pager: MediaPagerFragment): List<UseCaseFreeVideoListData> {
        // The video list fragment uses the same RecyclerView id, media_live_recyclerView, as the
        // live list.
        val list = pager.childFragmentManager.fragments.filterIsInstance<MediaVideoListFragment>()
            .singleOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.media_live_recyclerView)
        // as? gives null while the adapter is unset or of another type, which also yields an empty
        // list.
        return (list?.adapter as? FreeVideoListAdapter)?.currentList.orEmpty()
    }
}
