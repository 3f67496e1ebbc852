package com.privovio.chipk.screen.mainpage

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.dialog.DialogActivity
import com.privovio.chipk.screen.intro.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start dialogs: once the watchlist has the server's groups, a first start opens the
 * tutorial, and only when it is closed the new-feature dialog, one after the other.
 */
@RunWith(RobolectricTestRunner::class)
class StartDialogTest {

    private fun Activity.waitForStart(type: Class<out Activity>): Intent {
        var found: Intent? = null
        ScreenServer.waitUntil {
            found = generateSequence { shadowOf(this).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    @Test
    fun theFirstStartShowsTheTutorialThenTheNewFeatures() {
        ScreenServer(*MainPageTabs.WATCHLIST_ANSWERS).pointApp().use { server ->
            val main = MainPageTabs.open().get()
            val tutorial = main.waitForStart(IntroActivity::class.java)
            assert(server.paths.any { it.contains("getcustomgroupwithorderandlist") })

            val intro = Robolectric.buildActivity(IntroActivity::class.java, tutorial).setup().get()
            assertEquals(7, intro.findViewById<ViewPager>(R.id.intro_viewPager).adapter!!.count)
            // Nothing else opens while the tutorial is up.
            ScreenServer.settle(500)
            assertEquals(null, shadowOf(main).nextStartedActivity)

            shadowOf(main).receiveResult(tutorial, Activity.RESULT_OK, null)
            main.waitForStart(DialogActivity::class.java)
        }
    }
}
