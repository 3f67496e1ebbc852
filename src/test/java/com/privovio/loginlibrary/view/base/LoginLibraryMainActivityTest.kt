/*
 * Drives the login library's activity end to end under Robolectric, against a MockWebServer that
 * stands in for every backend. Before each test the server gets a dispatcher that records each
 * request path and answers by path, Tink is registered, and Koin is started with the login and
 * backend modules; after each test Koin is stopped and the server shut down. Each test launches
 * the activity from an Intent built by its IntentBuilder and pointed at the server, then uses
 * waitUntil to pump the main looper while background requests complete. Register failures collect
 * in RegisterFailures, and tokenRefused turns every token request into an error so that failure
 * paths can be reached.
 */
package com.privovio.loginlibrary.view.base

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.billing.di.billingServiceModule
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The login library as the app starts it: Koin with the login and backend2 modules, the activity
 * from its IntentBuilder, and a local server standing in for the identity and member services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginLibraryMainActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own list
     * of paths.
     */
    private val server = MockWebServer()
    /**
     * The dispatcher appends from the server's threads while the assertions read from the test
     * thread, and a copy-on-write list lets both happen without locking.
     */
    private val paths = CopyOnWriteArrayList<String>()
    /**
     * A getter instead of a stored value, so it always reads the application Robolectric set up
     * for the test now running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Written on the test thread and read by dispatch on a server thread; once set, every token
     * request gets a 400.
     */
    @Volatile private var tokenRefused = false

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                paths.add(path)
                // Checked before the normal answers, so while the flag holds, the token path
                // always gets a 400 with an invalid_grant body.
                if (tokenRefused && path.startsWith("/identity/token")) {
                    return MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}""")
                }
                // Answers are picked by path. The token reply carries an id_token whose value is
                // itself a JSON string with sub and guid, profile and getauth get success bodies,
                // and anything else, getaccountinfo included, gets an empty object.
                val body = when {
                    path.startsWith("/identity/token") ->
                        """{"access_token":"acc","id_token":"{\"sub\":\"42\",\"guid\":\"guid-42\"}","refresh_token":"ref"}"""
                    "getmemberprofile" in path -> """{"ResponseCode":1,"NickName":"Amy","ChannelId":5}"""
                    "action=getauth" in path ->
                        """{"AuthType":0,"AuthExpTime":"2030/01/01 00:00:00","ResponseCode":1}"""
                    else -> "{}"
                }
                return MockResponse().setBody(body)
            }
        }
        // Port 0 lets the system pick a free port, and server.url then gives the base URL that
        // intentFor hands to the activity.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // RegisterFailures is a singleton that outlives each test, so its list is emptied before
        // every one.
        RegisterFailures.errors.clear()
        // As ChipKApplication does before anything reads the encrypted login preferences.
        CryptoHelper.registerTink()
        // These nine modules are what the activity resolves its services and preferences from.
        startKoin {
            androidContext(app)
            modules(
                listOf(
                    loginSharedPreferencesModule, loginServiceModule, memberProfileCacheModule,
                    backendBaseModule, identityProviderServiceModule, commonServiceModule,
                    cellphoneServiceModule, billingServiceModule, notificationServiceModule
                )
            )
        }
    }

    @After
    fun tearDown() {
        // setUp calls startKoin again for the next test, and that call fails unless Koin has been
        // stopped here.
        stopKoin()
        server.shutdown()
    }

    /**
     * Both the BackportSupport and setServerUrl point at the mock server, REDIRECT_ACTION is the
     * Intent the activity starts once signed in, and RegisterFailures receives the register
     * results. Each call builds a fresh Intent, so a recreated activity can be handed an identical
     * one.
     */
    private fun intentFor(action: LoginAction): Intent {
        val backport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            31, server.url("/").toString(), null, null, null, "push-token"
        )
        return LoginLibraryMainActivity.IntentBuilder(app, Intent(REDIRECT_ACTION), backport)
            .setServerUrl(server.url("/").toString())
            .setLoginAction(action)
            .setRegisterResultListener(RegisterFailures)
            .build()
    }

    /**
     * setup() runs create, start, resume and visible, so the activity is showing its first page
     * when this returns.
     */
    private fun launch(action: LoginAction): LoginLibraryMainActivity =
        Robolectric.buildActivity(LoginLibraryMainActivity::class.java, intentFor(action)).setup().get()

    /** The library's result dialog showing on [activity], if any. */
    private fun shownDialog(activity: LoginLibraryMainActivity): AlertDialog? =
        ((activity.supportFragmentManager.findFragmentByTag(CustomDialogFragment.TAG) as? DialogFragment)
            ?.dialog as? AlertDialog)?.takeIf { it.isShowing }

    /** A guest registration that the identity server refuses, from the registry page's guest button. */
    private fun failAGuestRegistration(activity: LoginLibraryMainActivity) {
        // Set before the click, so the token request that the guest button triggers gets the 400.
        tokenRefused = true
        // The registry page is built by looper work after launch, so the button is waited for
        // before it is clicked.
        waitUntil { activity.findViewById<View>(R.id.guest_button) != null }
        activity.findViewById<View>(R.id.guest_button).performClick()
        waitUntil { shownDialog(activity) != null }
    }

    /** Runs the main looper until [done] holds, letting the background requests finish. */
    private fun waitUntil(done: () -> Boolean) {
        // A 20-second cap keeps a broken flow from hanging the run; when the cap is reached the
        // loop just ends and the test's own assertions report the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round drains the queued main-thread work, then sleeps 20 ms so network threads
            // can post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last drain runs anything posted during the final sleep, including after an early
        // exit because done already held.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signingInWithEmailFetchesTheMemberAndReturnsToTheRedirect() {
        val activity = launch(LoginAction.TO_LOGIN)
        waitUntil { activity.findViewById<View>(R.id.login_button) != null }

        activity.findViewById<EditText>(R.id.account_editText).setText("amy@example.com")
        activity.findViewById<EditText>(R.id.password_editText).setText("secret1")
        activity.findViewById<Button>(R.id.login_button).performClick()
        // Both must hold, because the activity finishing alone does not show that the redirect
        // Intent was started.
        waitUntil { activity.isFinishing && shadowOf(activity).peekNextStartedActivity() != null }

        // The message lists every recorded path so a failure shows which requests were made.
        // nextStartedActivity consumes the Intent that was only peeked at above.
        assertEquals("requests sent: $paths", REDIRECT_ACTION, shadowOf(activity).nextStartedActivity?.action)
        assertTrue(activity.isFinishing)
        // Each of the four requests was made at some point during sign-in; their order is not
        // checked.
        assertTrue(paths.any { it.startsWith("/identity/token") })
        assertTrue(paths.any { "getmemberprofile" in it })
        assertTrue(paths.any { "getaccountinfo" in it })
        assertTrue(paths.any { "action=getauth" in it })
    }

    @Test
    fun aWrongCellphoneNumberIsRefusedBeforeAnyRequest() {
        val activity = launch(LoginAction.TO_REGISTER_CELLPHONE)
        waitUntil { activity.findViewById<View>(R.id.nextStep_sendRequest_button) != null }

        // Letters in the number make the page's format check reject it as soon as the button is
        // clicked.
        activity.findViewById<EditText>(R.id.registry_cellphone_account_editText).setText("09ab12")
        activity.findViewById<Button>(R.id.nextStep_sendRequest_button).performClick()
        // The check runs on the click itself; the short wait gives a wrongly sent request time to show.
        val until = System.currentTimeMillis() + 500
        // With only a clock check as its condition, waitUntil simply pumps the looper for about
        // 500 ms.
        waitUntil { System.currentTimeMillis() > until }

        assertEquals(
            View.VISIBLE,
            activity.findViewById<TextView>(R.id.cellphone_account_error_info_textView).visibility
        )
        // No request for a verify code reached the server during that time.
        assertTrue(paths.none { "getverifycode" in it })
    }

    @Test
    fun aFailedGuestRegistrationIsReportedByACodeNoOtherErrorCarries() {
        val activity = launch(LoginAction.TO_REGISTER_CELLPHONE)
        failAGuestRegistration(activity)
        // performClick returns true only when a listener handled the click; confirming the dialog
        // is what hands the failure to RegisterFailures.
        assertTrue(shownDialog(activity)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick())
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if no error was reported or if more than one was.
        val reported = RegisterFailures.errors.single()
        assertEquals(ErrorCode.ANONYMOUS_REGISTER_FAILED, reported)
        // Filtering all ErrorCode values by this number finds only ANONYMOUS_REGISTER_FAILED, so a
        // host app can tell this failure apart by its code alone.
        assertEquals(listOf(reported), ErrorCode.values().filter { it.code == reported.code })
    }

    @Test
    fun theGuestFailureDialogStillReportsItsConfirmWhenTheScreenIsMadeAgain() {
        val controller = Robolectric.buildActivity(
            LoginLibraryMainActivity::class.java, intentFor(LoginAction.TO_REGISTER_CELLPHONE)
        ).setup()
        failAGuestRegistration(controller.get())

        // recreate destroys the activity and rebuilds it from its saved state, and the dialog
        // fragment must be restored with it.
        controller.recreate()
        val again = controller.get()
        waitUntil { shownDialog(again) != null }
        // Cleared so that only what the restored dialog reports on confirm gets counted.
        RegisterFailures.errors.clear()
        assertTrue(shownDialog(again)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick())
        shadowOf(Looper.getMainLooper()).idle()

        // The restored dialog's button still reaches the same listener with the same code.
        assertEquals(listOf(ErrorCode.ANONYMOUS_REGISTER_FAILED), RegisterFailures.errors)
    }

    @Test
    fun backStaysOffWhenTheScreenIsMadeAgainAfterItsProcessDied() {
        val controller = Robolectric.buildActivity(
            LoginLibraryMainActivity::class.java, intentFor(LoginAction.TO_LOGIN)
        ).setup()
        waitUntil { controller.get().findViewById<View>(R.id.login_button) != null }
        // As the registration success page does.
        controller.get().setBackPressedFlag(false)
        val saved = Bundle()
        // Takes the lifecycle down to destroy and captures the saved state on the way, as the
        // system does before it kills a process.
        controller.pause().stop().saveInstanceState(saved).destroy()

        // The host hands the new process the launch intent as it was built, with the saved state.
        val again = Robolectric.buildActivity(
            LoginLibraryMainActivity::class.java, intentFor(LoginAction.TO_LOGIN)
        ).setup(saved).get()
        // The saved Bundle is the only link to the first instance, so the flag must come back
        // through it.
        waitUntil { again.findViewById<View>(R.id.login_button) != null }
        // With the flag restored as false, back neither opens a dialog nor finishes the activity.
        again.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shownDialog(again))
        assertFalse(again.isFinishing)
    }

    @Test
    fun thePageShownAfterARefusedAutoLoginStillShowsWhenTheScreenIsMadeAgain() {
        // Every token request fails from the start, so the automatic login is refused.
        tokenRefused = true
        val controller = Robolectric.buildActivity(
            LoginLibraryMainActivity::class.java, intentFor(LoginAction.AUTO_LOGIN)
        ).setup()
        // Waits for some fragment to become visible, which is the page shown after the refusal.
        waitUntil { controller.get().supportFragmentManager.fragments.any { it.isVisible } }

        // After recreate, a visible page must come back rather than an empty container.
        controller.recreate()
        val again = controller.get()
        waitUntil { again.supportFragmentManager.fragments.any { it.isVisible } }

        assertTrue(again.supportFragmentManager.fragments.any { it.isVisible })
    }

    /** Stands for the app's register listener, keeping the failures it is told of. */
    private object RegisterFailures : OnRegisterResultListener {
        /**
         * Collects codes from the four failure callbacks in the order they arrive; the success and
         * click callbacks do nothing.
         */
        val errors = CopyOnWriteArrayList<ErrorCode>()
        override fun onRegisterEmailFailed(error: ErrorCode) { errors.add(error) }
        override fun onRegisterCellphoneFailed(error: ErrorCode) { errors.add(error) }
        override fun onRegisterFacebookFailed(error: ErrorCode) { errors.add(error) }
        override fun onVerifyFailed(error: ErrorCode) { errors.add(error) }
        override fun onRegisterEmailSuccess() = Unit
        override fun onRegisterCellphoneSuccessNeedVerify(verifyCodeDuration: Int, verifyCodeResendInterval: Int) = Unit
        override fun onRegisterCellphoneSuccess() = Unit
        override fun onClickGoToEmail() = Unit
        override fun onClickGoToCellphone() = Unit
        override fun onClickFacebook() = Unit
        override fun onRegisterFacebookSuccess() = Unit
        override fun onVerifySuccess() = Unit
        @Deprecated("as the interface") override fun onGoToRegisterPage() = Unit
        /**
         * The listener interface is Parcelable, and this object writes no fields to the Parcel.
         */
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private companion object {
        /**
         * The action given to the builder as the redirect, which the sign-in test expects the
         * activity to start.
         */
        const val REDIRECT_ACTION = "test.action.SIGNED_IN"
    }
}
