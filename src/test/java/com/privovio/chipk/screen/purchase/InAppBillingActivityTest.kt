package com.privovio.chipk.screen.purchase

import android.view.View
import android.widget.TextView
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.authmanual.AuthManualActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The VIP purchase page with the published remote config (its product ids): a member the server
 * counts as free is shown as having no authority, the page shows its three products, and the store
 * that the host has installed (the billing stand-in, bound through the page's own bind intent)
 * answers unpaid: it sells nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class InAppBillingActivityTest {

    @Test
    fun aFreeMemberSeesTheProductsAndTheStoreAnswersUnpaid() {
        System.setProperty("remoteconfig.values", "stubs/backend/data/remoteconfig.json")
        ScreenServer(
            "action=GetAuth" to """{"AuthType":0,"AuthExpTime":""}""",
            "IsReadyPurchaseProduct" to """{"IsReadyPurchase":true,"IsSuccess":true}"""
        ).pointApp().use {
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(
                InAppBillingActivity::class.java,
                BaseInAppBillingActivity.createIntent(app, "VIP專屬社團", false)
            ).setup().get()

            ScreenServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            // The store answers "billing unavailable" (3) for the product list.
            assertEquals("無法取得商品清單：response=> 3", ShadowToast.getTextOfLatestToast())
            ScreenServer.waitUntil { activity.findViewById<View>(R.id.no_authority_view).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_purchase_has_auth_view).visibility)
            // The plans a free member may buy show as buttons apart from each other, with their words.
            ScreenServer.settle(300)
            AppStart.screenshot(activity, File("target/screens/in_app_billing.png"))
            val plans = listOf(R.id.button_purchase_one_month_large, R.id.button_purchase_half_year_large, R.id.button_purchase_one_year_large)
                .map { activity.findViewById<android.widget.Button>(it) }
            OnScreen.assertApart(activity.findViewById(R.id.toolbar_constraintLayout), *plans.toTypedArray())
            assertEquals(listOf("1個月", "6個月", "1年"), plans.map { it.text.toString() })
            // Its 說明 opens the authorisation manual, with its back button and title.
            activity.findViewById<View>(R.id.button_auth_manual).performClick()
            val manual = Robolectric.buildActivity(AuthManualActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            OnScreen.assertApart(manual.findViewById(R.id.back_imageView), manual.findViewById(R.id.textView252))
            assertEquals("權限說明", manual.findViewById<TextView>(R.id.textView252).text.toString())
        }
        System.clearProperty("remoteconfig.values")
    }
}
