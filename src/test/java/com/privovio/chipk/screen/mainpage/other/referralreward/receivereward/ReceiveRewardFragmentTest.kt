/*
 * Drives the referral page's receive-reward tab under Robolectric against a ScreenServer that
 * holds an empty JSON body for Referral/Request. The member id and bound-cellphone flag are seeded
 * in shared preferences first, then remote config is loaded from the stub values file, and the
 * backend setting's domain is pointed at the server. Only then is the activity opened with
 * referrer id 5501. The test taps the button once it is enabled and counts the result dialogs
 * after the requests settle.
 */
package com.privovio.chipk.screen.mainpage.other.referralreward.receivereward

import android.widget.Button
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.other.referralreward.ReferralRewardActivity
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The referral page opened with the referrer's id: a member with a bound cellphone takes the
 * reward, and its result shows once, in one dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class ReceiveRewardFragmentTest {

    @Test
    fun takingTheRewardShowsItsResultOnce() {
        SharedPreferencesManager.getInstance().apply {
            setMemberPK(100001)
            setHasBindCellphone(true)
        }
        // The published referral information and event, which the page reads.
        System.setProperty("remoteconfig.values", "stubs/backend/data/remoteconfig.json")
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Cleared once the fetch has run, so the property does not stay set for later tests in the
        // same process.
        System.clearProperty("remoteconfig.values")
        ScreenServer("Referral/Request" to "{}").pointApp().use { server ->
            KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = server.url
            val activity = Robolectric.buildActivity(
                ReferralRewardActivity::class.java,
                ReferralRewardActivity.createIntent(RuntimeEnvironment.getApplication(), "5501")
            ).setup().get()
            // A local function, so that each call queries the fragment manager again and sees
            // dialogs added after it was declared.
            fun dialogs() = activity.supportFragmentManager.fragments.filterIsInstance<ReceiveRewardDialogFragment>()
            // The safe call covers the time before the tab's views exist; the wait ends only when
            // the button is present and enabled.
            ScreenServer.waitUntil { activity.findViewById<Button?>(R.id.receive_reward_button)?.isEnabled == true }

            activity.findViewById<Button>(R.id.receive_reward_button).performClick()
            ScreenServer.waitUntil { dialogs().isNotEmpty() }
            // The request's end sets the state again, with the same result.
            ScreenServer.settle(1_000)
            // Exactly one: a second dialog, raised when the state is set again, would make this 2.
            assertEquals(1, dialogs().size)
            assertTrue(server.paths.any { "Referral/Request" in it })
        }
    }
}
