package com.privovio.chipk.screen.purchase

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.view.View
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The VIP purchase page: a member the server counts as free is shown as having no authority, and
 * the store (any billing service that is not the app's own: the unpaid store) sells nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InAppBillingActivityTest {

    @Test
    fun aFreeMemberIsShownUnpaidAndTheStoreSellsNothing() {
        ScreenServer(
            "action=GetAuth" to """{"AuthType":0,"AuthExpTime":""}""",
            "IsReadyPurchaseProduct" to """{"IsReadyPurchase":true,"IsSuccess":true}"""
        ).pointApp().use {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                ComponentName("com.android.vending", "InAppBillingService"),
                Binder()
            )
            val activity = Robolectric.buildActivity(
                InAppBillingActivity::class.java,
                BaseInAppBillingActivity.createIntent(app, "VIP專屬社團", false)
            ).setup().get()

            ScreenServer.waitUntil { ShadowToast.getTextOfLatestToast() != null }
            // The store answers "billing unavailable" (3) for the product list.
            assertEquals("無法取得商品清單：response=> 3", ShadowToast.getTextOfLatestToast())
            ScreenServer.waitUntil { activity.findViewById<View>(R.id.no_authority_view).visibility == View.VISIBLE }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_purchase_has_auth_view).visibility)
        }
    }
}
