package com.privovio.capitalorder.view.main

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.CapitalHelper
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.Page
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.view.login.LoginActivity
import com.privovio.capitalorder.view.order.PriceInputFilter
import com.privovio.chipk.AppStart
import com.privovio.chipk.screen.OnScreen
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.mobilebackend.mobileService.MobileService
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import retrofit2.Retrofit
import java.io.File
import java.net.InetAddress
import com.privovio.capitalorder.localGatewayModule

/**
 * The broker's pages as the login opens them on the order page, for the account it saved: the
 * account in the top bar, the order page's stock and quote, and, scrolled up, its buy and sell,
 * settings, quantity, price and order button apart on screen. Before any quote, the price's + steps
 * the typed price; 登出 in the account list opens the login once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "+w360dp-h640dp-xhdpi")
class MainActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val localClient = localGatewayModule(server)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            // The order page's stock lookups come from the quote server's module, as the app loads it.
            modules(
                CapitalHelper.capitalModules + localClient +
                    listOf(loginSharedPreferencesModule, backendBaseModule, realtimeAfterMarketServiceModule) +
                    // The quote's service, which asks nothing while no stock is chosen.
                    module { single { Retrofit.Builder().baseUrl(server.url("/")).build().create(MobileService::class.java) } }
            )
        }
        // What a login saves for its user.
        KoinJavaComponent.get(CapitalSharedPreferences::class.java).apply {
            userId = "A123456789"
            token = "token-1"
            accounts = listOf(Account("Taipei", "1234567", "001", "9A95", "Amy"))
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun openOrderPage(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("page", Page.Order)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theOrderPageShowsForTheSavedAccount() {
        val activity = openOrderPage()
        AppStart.screenshot(activity, File("target/screens/broker_order.png"))

        OnScreen.assertShows(activity.findViewById<TextView>(R.id.account_textView), "Amy(Taipei-1234567)")
        OnScreen.assertApart(
            activity.findViewById(R.id.tabLayout), activity.findViewById(R.id.stock_search_textView),
            activity.findViewById(R.id.detail_deal_price_textView)
        )
        // Under the stock's quote, the page scrolls up to the trade panel.
        val order = activity.findViewById<View>(R.id.order_delegate_button)
        order.requestRectangleOnScreen(Rect(0, 0, order.width, order.height), true)
        OnScreen.assertApart(
            activity.findViewById(R.id.tabLayout), activity.findViewById(R.id.buy_radioButton),
            activity.findViewById(R.id.sell_radioButton),
            activity.findViewById(R.id.plate_type_button), activity.findViewById(R.id.price_group_button),
            activity.findViewById(R.id.stock_quantity_editText), activity.findViewById(R.id.stock_price_editText),
            activity.findViewById(R.id.order_delegate_button)
        )
    }

    @Test
    fun loggingOutFromTheAccountListOpensTheLoginOnce() {
        val activity = openOrderPage()
        activity.findViewById<View>(R.id.account_constraintLayout).performClick()
        // The list holds the one account, then 登出; confirmed, the broker's login opens in its place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun beforeAnyQuoteThePlusButtonStepsTheTypedPrice() {
        val activity = openOrderPage()
        val price = activity.findViewById<EditText>(R.id.stock_price_editText)
        price.setText("100")
        activity.findViewById<View>(R.id.stock_price_plus_imageButton).performClick()
        assertEquals("100.5", price.text.toString())
    }

    @Test
    fun aLimitPriceTypedDigitByDigitKeepsItsDigits() {
        val activity = openOrderPage()
        val price = activity.findViewById<EditText>(R.id.stock_price_editText)
        val limitUp = activity.getString(R.string.order_limit_up)
        price.filters = arrayOf(PriceInputFilter(10.0, activity.getString(R.string.order_limit_down), 20.0, limitUp))
        // Typed one digit at a time, the limit down stays the number; set whole, the limit up shows its label.
        price.text.append("1")
        price.text.append("0")
        assertEquals("10", price.text.toString())
        price.setText("20")
        assertEquals(limitUp, price.text.toString())
    }
}
