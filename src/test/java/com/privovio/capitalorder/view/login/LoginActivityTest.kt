package com.privovio.capitalorder.view.login

import android.app.Application
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.privovio.capitalorder.R
import com.privovio.capitalorder.model.CapitalHelper
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import com.privovio.capitalorder.localGatewayModule

/**
 * The broker login screen with the capital modules the app loads, its gateway client pointed at
 * a local server: an empty or malformed account is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "+w360dp-h640dp-xhdpi")
class LoginActivityTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val localClient = localGatewayModule(server)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(CapitalHelper.capitalModules + localClient)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun emptyOrMalformedAccountIsRefused() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val account = activity.findViewById<EditText>(R.id.account_editText)
        val password = activity.findViewById<EditText>(R.id.password_editText)
        val login = activity.findViewById<Button>(R.id.login_button)
        val accountError = activity.findViewById<TextView>(R.id.account_error_textView)
        // Each field shows under its label, apart from the login button.
        shadowOf(Looper.getMainLooper()).idle()
        AppStart.screenshot(activity, File("target/screens/broker_login.png"))
        OnScreen.assertApart(account, password, login)
        val texts = OnScreen.textsShown(activity.window.decorView)
        assertTrue(texts.indexOf("身分證字號") in 0 until texts.indexOf("密碼"))

        // An empty account leaves the login button off, even with a password.
        account.setText("")
        password.setText("secret")
        assertFalse(login.isEnabled)

        // An account that is not an ID number is refused by the screen's own format check.
        account.setText("12345")
        assertTrue(login.isEnabled)
        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, accountError.visibility)
        assertEquals(0, server.requestCount)
    }
}
