/*
 * Opens DialogActivity as the check-in reward dialog against a ScreenServer that answers
 * loginreward, after setting the guest flag, then reads the latest toast and the seven day stamps.
 */
package com.privovio.chipk.screen.dialog

import android.view.View
import android.widget.ImageView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * The daily check-in dialog: the streak the server counts is stamped day by day and its bonus
 * points shown; a guest is not asked about a reward at all.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInRewardDialogTest {

    /**
     * The seven stamp views in day order, so index i is day i+1 and lines up with the expected
     * boolean list.
     */
    private val dayViews = listOf(
        R.id.checked_day1_imageView, R.id.checked_day2_imageView, R.id.checked_day3_imageView,
        R.id.checked_day4_imageView, R.id.checked_day5_imageView, R.id.checked_day6_imageView,
        R.id.checked_day7_imageView
    )

    private fun openCheckIn(guest: Boolean): DialogActivity {
        // The flag is written before the activity is built, so it is already in place when the
        // dialog starts.
        SharedPreferencesManager.getInstance().setIsLoginAsGuest(guest)
        return Robolectric.buildActivity(
            DialogActivity::class.java,
            DialogActivity.createIntent(RuntimeEnvironment.getApplication(), DialogType.CheckInReward)
        ).setup().get()
    }

    @Test
    fun theThirdDayOfAStreakStampsThreeDaysAndGivesItsBonus() {
        ScreenServer("action=loginreward" to """{"IsSuccess":true,"CumulativeDays":3}""").pointApp().use {
            val activity = openCheckIn(guest = false)
            // The toast is the sign that the server's answer has been handled; nothing is asserted
            // before it appears.
            ScreenServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }

            // Day n gives 3n-2 points: day 3 gives 7.
            assertEquals("+7P", ShadowToast.getTextOfLatestToast())
            // A day counts as stamped only when its view is VISIBLE; INVISIBLE and GONE both read
            // as false.
            val shown = dayViews.map { activity.findViewById<ImageView>(it).visibility == View.VISIBLE }
            assertEquals(listOf(true, true, true, false, false, false, false), shown)
        }
    }

    @Test
    fun aGuestIsNotAskedForTheReward() {
        ScreenServer("action=loginreward" to """{"IsSuccess":true,"CumulativeDays":3}""").pointApp().use { server ->
            openCheckIn(guest = true)
            // Nothing is waited on here, so a fixed settle gives any request time to land before
            // the test asserts that none did.
            ScreenServer.settle(1_000)
            // Matched without regard to case, so a differently cased action name still counts as a
            // request.
            assertFalse(server.paths.any { it.contains("loginreward", ignoreCase = true) })
            assertNull(ShadowToast.getTextOfLatestToast())
        }
    }
}
