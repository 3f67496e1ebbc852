package com.privovio.chipk.screen.trial

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The daily trial quota in front of a stock page: a free member spends one trial on the server and
 * gets the page only while the server grants it (the stock page's own test goes through a granted
 * trial), else the upgrade dialog; a paying member is let through without spending any.
 */
@RunWith(RobolectricTestRunner::class)
class CheckTrialLimitActivityTest {

    private fun openStock(authType: Int, hasTrial: Boolean, test: (CheckTrialLimitActivity, ScreenServer) -> Unit) {
        ScreenServer(
            "action=GetAuth" to """{"AuthType":$authType,"AuthExpTime":"2099/12/31"}""",
            "TrialService/UseTrial" to """{"hasTrialAuth":$hasTrial}"""
        ).pointApp().use { server ->
            SharedPreferencesManager.getInstance().setIsLoginAsGuest(false)
            val app = RuntimeEnvironment.getApplication()
            // The stock page as the search and the lists open it: behind the trial check.
            val activity = Robolectric.buildActivity(
                CheckTrialLimitActivity::class.java,
                StockBargainingChipActivity.createCheckTrialLimitIntent(app, "2330", "台積電", SubPageTab.Realtime)
            ).setup().get()
            test(activity, server)
        }
    }

    private fun CheckTrialLimitActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun aFreeMemberWithoutTrialsIsOfferedTheUpgrade() = openStock(authType = 0, hasTrial = false) { activity, _ ->
        ScreenServer.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)
        assertEquals("每天不到9塊錢\n就能盡情【查看個股資訊】\n前往升級專業版吧", message?.text.toString())
        assertNull(activity.started())
    }

    @Test
    fun aPayingMemberSpendsNoTrial() = openStock(authType = 1, hasTrial = false) { activity, server ->
        ScreenServer.waitUntil { activity.isFinishing }
        assertEquals(StockBargainingChipActivity::class.java.name, activity.started())
        assertFalse(server.paths.any { it.contains("UseTrial") })
    }
}
