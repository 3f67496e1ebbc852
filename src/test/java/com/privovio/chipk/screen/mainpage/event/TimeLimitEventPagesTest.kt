/*
 * Robolectric tests of the time-limited offer's two screens on a 360dp-wide xhdpi screen, read
 * through OnScreen rectangles. The first builds the offer dialog activity on its own and measures
 * its two buttons. The second writes a temporary JSON file holding an offer window around the
 * current time and names it in the "remoteconfig.values" system property. It then serves
 * SystemCheck.ashx from a local ScreenServer, rebinds the Koin config service to that server,
 * opens WelcomeActivity and waits for the countdown. The property is cleared in a finally block,
 * so the file's values reach only this test.
 */
package com.privovio.chipk.screen.mainpage.event

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.di.configMobileService
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.login.WelcomeActivity
import com.privovio.mobilebackend.mobileService.MobileService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The time-limited offer, while it runs: its dialog shows its buttons whole in its middle,
 * and its welcome page counts the time left down across its picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class TimeLimitEventPagesTest {

    /**
     * Each button must not be clipped, must not touch the window's left edge, and must sit with
     * equal margins on both sides.
     */
    @Test
    fun theOfferDialogShowsItsButtonsWhole() {
        // setup() takes the activity through create, start and resume, so its views are attached
        // and laid out before they are measured.
        val activity = Robolectric.buildActivity(
            TimeLimitEventDialogActivity::class.java,
            TimeLimitEventDialogActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        ScreenServer.settle(200)
        for (id in listOf(R.id.start_trial_now_textView, R.id.trial_next_time_textView)) {
            val button = activity.findViewById<View>(id)
            // Whole in the window, with as much room on its left as on its right.
            val shown = OnScreen.rectOf(button)
            // A button cut off by the window edge would show a rectangle narrower than its own
            // width.
            assertEquals(button.width, shown.width())
            assertTrue("$shown in a window ${button.rootView.width} wide", shown.left > 0)
            // The tolerance of 1 pixel allows for odd remainders. For example, in a 720-pixel
            // window (360dp at xhdpi), a 600-pixel button with left 60 ends at 660 and leaves 60
            // on its right.
            assertEquals(shown.left.toFloat(), (button.rootView.width - shown.right).toFloat(), 1f)
        }
        // 下次再說 follows right under 立即試用.
        assertEquals(OnScreen.rectOf(activity.findViewById(R.id.start_trial_now_textView)).bottom,
            OnScreen.rectOf(activity.findViewById(R.id.trial_next_time_textView)).top)
    }

    @Test
    fun theOffersWelcomePageCountsDownAcrossItsPicture() {
        // The published window of the offer: from yesterday to tomorrow.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // The start is one day before now and the expiry one day after, so the offer is running
        // whatever the test's clock reads. Locale.US keeps the formatted digits ASCII.
        val now = System.currentTimeMillis()
        val day = TimeUnit.DAYS.toMillis(1)
        // The file is removed when the JVM exits.
        val values = File.createTempFile("remoteconfig", ".json").apply { deleteOnExit() }
        values.writeText("""{"timeLimitEventStartTime":"${format.format(Date(now - day))}",
            "timeLimitEventExpireTime":"${format.format(Date(now + day))}"}""")
        System.setProperty("remoteconfig.values", values.path)
        try {
            ScreenServer(
                "SystemCheck.ashx" to """{"IsSuccess":true,"ResponseCode":1,"AppStatus":1,"ServerUrl":"{server}"}"""
            ).use { server ->
                // The launcher's config service, on the local server (as WelcomeActivityTest does).
                loadKoinModules(module(override = true) {
                    // override = true replaces whatever the app's own modules bound under
                    // configMobileService, so the launcher's calls reach the local server.
                    single(configMobileService, override = true) {
                        Retrofit.Builder().baseUrl(server.url)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(MobileService::class.java)
                    }
                })
                val activity = Robolectric.buildActivity(
                    WelcomeActivity::class.java,
                    WelcomeActivity.createIntent(RuntimeEnvironment.getApplication(), null)
                ).setup().get()
                // The ViewPager exists only once the welcome layout is in place, and the config
                // fetch below needs that layout.
                ScreenServer.waitUntil { activity.findViewById<ViewPager>(R.id.welcome_viewPager) != null }
                // The fetch that reads the offer window is started directly rather than waiting
                // for the activity to start it itself.
                activity.getConfigFromCmoney()

                // A first open: the offer's page comes first, its time left ticking each second.
                val countDown = { activity.findViewById<TextView?>(R.id.count_down_textView) }
                // The countdown view can be absent or still empty. The wait ends only once its
                // text holds 天, which appears once a time left has been written.
                ScreenServer.waitUntil { countDown()?.text?.contains("天") == true }
                val picture = OnScreen.rectOf(activity.findViewById(R.id.imageView44))
                val time = OnScreen.rectOf(countDown()!!)
                // The picture must fill the pager's width, and the countdown's centre must lie
                // within 2 pixels of the picture's centre.
                assertEquals(activity.findViewById<View>(R.id.welcome_viewPager).width, picture.width())
                assertEquals(picture.exactCenterX(), time.exactCenterX(), 2f)
                assertTrue("$time lies in the top half of $picture", time.top > picture.centerY())
            }
        } finally {
            // This runs even when an assertion fails, so later tests in the same JVM do not
            // inherit the file path.
            System.clearProperty("remoteconfig.values")
        }
    }
}
