package com.privovio.chipk.screen.mainpage.event

import android.view.View
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The time-limited offer, while it runs: its dialog (J6) shows its buttons whole in its middle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimeLimitEventPagesTest {

    @Test
    fun theOfferDialogShowsItsButtonsWhole() {
        val activity = Robolectric.buildActivity(
            TimeLimitEventDialogActivity::class.java,
            TimeLimitEventDialogActivity.createIntent(RuntimeEnvironment.getApplication())
        ).setup().get()
        ScreenServer.settle(200)
        for (id in listOf(R.id.start_trial_now_textView, R.id.trial_next_time_textView)) {
            val button = activity.findViewById<View>(id)
            // Whole in the window, with as much room on its left as on its right.
            val shown = OnScreen.rectOf(button)
            assertEquals(button.width, shown.width())
            assertTrue("$shown in a window ${button.rootView.width} wide", shown.left > 0)
            assertEquals(shown.left.toFloat(), (button.rootView.width - shown.right).toFloat(), 1f)
        }
    }
}
