package com.privovio.chipk.screen.login

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.mainpage.CapitalMainPageType
import com.privovio.chipk.screen.mainpage.MainPageActivity
import com.privovio.chipk.screen.mainpage.MainPageTabs.selectTab
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.visitbind.base.VisitBindActivity
import com.google.android.material.tabs.TabLayout
import backend.StandInBackend
import module.flavor.FlavorBehavior
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import module.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The first view of [id] that the user sees, laid out. */
private fun Activity.shown(id: Int): View? {
    fun find(view: View): View? {
        if (view.id == id && view.isShown && view.height > 0) return view
        return (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).asSequence().mapNotNull { find(group.getChildAt(it)) }.firstOrNull()
        }
    }
    return find(window.decorView)
}

private fun Activity.await(id: Int): View {
    ScreenServer.waitUntil { shown(id) != null }
    return shown(id)!!
}

private fun Activity.type(id: Int, text: String) = (await(id) as EditText).setText(text)

private fun Activity.tap(id: Int) = assertTrue(await(id).performClick())

private fun Activity.shownText(id: Int) = (await(id) as TextView).text.toString()

/** The colours drawn just inside the cellphone box's lower corners: its country code half and its number half. */
private fun Activity.cellphoneBoxHalves(): List<Int> {
    val box = await(R.id.cellphone_account_editText_background_textView)
    val bitmap = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
    window.decorView.draw(Canvas(bitmap))
    val at = IntArray(2).also { box.getLocationInWindow(it) }
    val inset = (4 * resources.displayMetrics.density).toInt()
    return listOf(at[0] + inset, at[0] + box.width - inset).map { bitmap.getPixel(it, at[1] + box.height - inset) }
}

/** Confirms the login library's result dialog that shows after [before] (the one shown last before the tap). */
private fun confirmDialogAfter(before: android.app.Dialog?) {
    ScreenServer.waitUntil { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
    assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick())
}

/**
 * The login library's 註冊 page, opened from the launcher by a new user against the stand-in, whose log (codes,
 * mails, registrations) goes to [log]; [steps] go on from there.
 */
private fun onRegistryPage(log: ByteArrayOutputStream, steps: (AppStart, Activity) -> Unit) {
    StandInBackend.start(0, StandInBackend.defaultDataDir(), PrintStream(log, true, "UTF-8")).use { backend ->
        AppStart.pointAppAt(backend.baseUrl())
        val start = AppStart(null, null).byHand()
        val login = start.launch(LoginLibraryMainActivity::class.java.name, 60_000, 1_000)
        login.tap(R.id.goTo_registry_button)
        steps(start, login)
    }
}

/** The main page shows, signed in as the member whose registration the stand-in's [log] names by [registered]. */
private fun assertSignedInAsRegistered(start: AppStart, log: ByteArrayOutputStream, registered: Regex) {
    val main = start.drive("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000)
    assertEquals("com.privovio.chipk.screen.mainpage.MainPageActivity", main.javaClass.name)
    assertEquals(registered.find(log.toString("UTF-8"))!!.groupValues[1].toInt(), SharedPreferencesManager.getInstance().memberPK)
}

/**
 * A member signs in from the launcher and sees the main page; the settings page's keep-awake
 * switch reaches the main page when the member returns to it, and signing out returns to a login
 * page that shows. Each boot runs in a sandbox of its own (their graphics modes differ), so the
 * app's static singletons start afresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class MemberSignInTest {

    private val mainPage = "com.privovio.chipk.screen.mainpage.MainPageActivity"
    private val loginLibrary = LoginLibraryMainActivity::class.java.name

    /** The member of stubs/backend/data/members.json signs in from the launcher. */
    private fun signInAsMember(backend: StandInBackend): Pair<AppStart, Activity?> {
        AppStart.pointAppAt(backend.baseUrl())
        val start = AppStart("member@example.com", "chipk1234")
        return start to start.launch(mainPage, 60_000, 3_000)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aMemberSignsInAndSeesTheirWatchlist() {
        StandInBackend.start(0).use { backend ->
            val (_, shown) = signInAsMember(backend)
            val texts = AppStart.textsOnScreen()
            assertEquals(texts.toString(), mainPage, shown?.javaClass?.name)
            // The member's own second watchlist, which a guest does not have.
            assertTrue(texts.toString(), texts.contains("自選2"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun keepingTheScreenAwakeReachesTheMainPageAndSigningOutReturnsToALoginPage() {
        StandInBackend.start(0).use { backend ->
            val (start, main) = signInAsMember(backend)
            val settingsPage = "com.privovio.chipk.screen.mainpage.other.systemsetting.SystemSettingActivity"
            // The keep-awake switch, then back: the main page applies the setting as it resumes.
            var settings = start.open(main, settingsPage, null, 30_000, 500)
            val awake = !SharedPreferencesManager.getInstance().isKeepScreenAwake
            settings.findViewById<View>(R.id.systemActivity_switch_screen_always_on).performClick()
            assertTrue(settings.findViewById<View>(R.id.imageButton_system_setting_back).performClick())
            assertEquals(mainPage, start.drive(mainPage, 10_000, 500)?.javaClass?.name)
            assertEquals(awake, main!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

            settings = start.open(main, settingsPage, null, 30_000, 500)
            // 登出, at the foot of the settings page.
            assertTrue(settings.findViewById<View>(R.id.systemActivity_button_logout).performClick())
            val login = start.drive(loginLibrary, 30_000, 1_000)

            assertEquals(loginLibrary, login.javaClass.name)
            login.await(R.id.account_editText)
            login.await(R.id.password_editText)
            assertEquals(login.getString(R.string.login_text), login.shownText(R.id.login_button))
        }
    }
}

/**
 * A new user registers a cellphone from the launcher through the stand-in backend, whose log
 * stands for the SMS with the code, and signs in with it from the success page: the main page
 * shows, signed in as the new member. A guest binds a cellphone from the more tab the same way,
 * and the tab shows the member once the main page is back. Each boot runs in a sandbox of its own
 * (their graphics modes differ).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class MemberRegistrationTest {

    @Test
    fun aNewMemberRegistersAndSignsIn() {
        val log = ByteArrayOutputStream()
        onRegistryPage(log) { start, login ->
            login.type(R.id.registry_cellphone_account_editText, "0912345678")
            login.tap(R.id.nextStep_sendRequest_button)
            val sms = Regex("SMS to \\S+: 您的驗證碼 (\\d{6})")
            ScreenServer.waitUntil { sms.containsMatchIn(log.toString("UTF-8")) }
            login.type(R.id.verify_code_editText, sms.find(log.toString("UTF-8"))!!.groupValues[1])
            login.tap(R.id.sendRequest_button)
            login.type(R.id.registry_password_editText, "abc123")
            login.type(R.id.registry_password_again_editText, "abc123")
            login.tap(R.id.registry_sendRequest_button)

            // 開始使用 signs in with the new cellphone and password.
            login.tap(R.id.success_start_button)
            assertSignedInAsRegistered(start, log, Regex("registered member (\\d+)"))
            assertFalse(SharedPreferencesManager.getInstance().isLoginAsGuest)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGuestBindsACellphoneAndTheMoreTabShowsTheMember() {
        val log = ByteArrayOutputStream()
        StandInBackend.start(0, StandInBackend.defaultDataDir(), PrintStream(log, true, "UTF-8")).use { backend ->
            AppStart.pointAppAt(backend.baseUrl())
            val start = AppStart(null, null)
            val main = start.launch(MainPageActivity::class.java.name, 60_000, 2_000) as MainPageActivity
            main.selectTab(CapitalMainPageType.Other)
            main.tap(R.id.guest_registration_textView)
            val bind = start.drive(VisitBindActivity::class.java.name, 20_000, 1_000)
            // A wrong number (格式錯誤) leaves the number box drawn as it was, both its halves.
            val box = bind.cellphoneBoxHalves()
            bind.type(R.id.registry_cellphone_account_editText, "12")
            bind.tap(R.id.nextStep_sendRequest_button)
            bind.await(R.id.cellphone_account_error_info_textView)
            assertEquals(box, bind.cellphoneBoxHalves())
            bind.type(R.id.registry_cellphone_account_editText, "0912345678")
            bind.tap(R.id.nextStep_sendRequest_button)
            val sms = Regex("SMS to \\S+: 您的驗證碼 (\\d{6})")
            ScreenServer.waitUntil { sms.containsMatchIn(log.toString("UTF-8")) }
            bind.type(R.id.verify_code_editText, sms.find(log.toString("UTF-8"))!!.groupValues[1])
            bind.tap(R.id.sendRequest_button)
            bind.type(R.id.registry_password_editText, "abc123")
            bind.type(R.id.registry_password_again_editText, "abc123")
            bind.tap(R.id.registry_sendRequest_button)

            // 開始使用 closes the binding and returns to the launcher in a task of its own, which signs the member in
            // and opens the main page afresh: its more tab no longer offers the guest's 綁定手機 and 登入.
            bind.tap(R.id.success_start_button)
            val back = start.drive(MainPageActivity::class.java.name, 30_000, 3_000) as MainPageActivity
            back.selectTab(CapitalMainPageType.Other)
            back.await(R.id.otherFragment_textView_nick_name)
            val texts = AppStart.textsOnScreen(back)
            assertFalse(texts.toString(), SharedPreferencesManager.getInstance().isLoginAsGuest)
            // The account line names the bound cellphone.
            assertEquals(texts.toString(), "0912345678", back.shownText(R.id.otherFragment_textView_account))
            assertEquals(texts.toString(), null, back.shown(R.id.guest_registration_constraintLayout))
            assertFalse(texts.toString(), texts.contains("登入"))
        }
    }
}

/**
 * Registration in the login library as a user goes through it: a new user registers a cellphone,
 * ending on the library's success page; a number or a password the library refuses is told on the
 * page in the library's own words. One who registers an email through the stand-in backend forgets its password:
 * the new one, mailed (the stand-in's log), signs them in. A member who signs in after another renamed themselves
 * gets their own name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class LoginLibraryTest {

    /** The login library as the launcher opens it for [action], on [serverUrl]. */
    private fun openLoginLibrary(action: LoginAction, serverUrl: String): Activity {
        val context = RuntimeEnvironment.getApplication()
        val backport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            FlavorBehavior.appId, serverUrl, "", "", "", ""
        )
        val builder = LoginLibraryMainActivity.IntentBuilder(context, backport, ChipKDealLoginSuccess())
            .setLoginAction(action)
        return Robolectric.buildActivity(
            LoginLibraryMainActivity::class.java, FlavorBehavior.getLoginLibraryStyle(builder).build()
        ).setup().get()
    }

    @Test
    fun aCellphoneRegistrationEndsOnTheSuccessPage() {
        ScreenServer(
            "action=getverifycode" to """{"VerifyCodeDuration":300,"VerifyCodeResendInterval":60}""",
            "action=checkverifycode" to """{"IsSuccess":true}""",
            "action=register" to """{"IsSuccess":true}"""
        ).use { server ->
            val activity = openLoginLibrary(LoginAction.TO_REGISTER_CELLPHONE, server.url)
            // A number that is no cellphone number is refused on the page, in its own words.
            activity.type(R.id.registry_cellphone_account_editText, "12")
            activity.tap(R.id.nextStep_sendRequest_button)
            assertEquals(
                activity.getString(R.string.loginlibrary_wrong_format_title),
                activity.shownText(R.id.cellphone_account_error_info_textView)
            )
            activity.type(R.id.registry_cellphone_account_editText, "0912345678")
            activity.tap(R.id.nextStep_sendRequest_button)

            activity.type(R.id.verify_code_editText, "123456")
            activity.tap(R.id.sendRequest_button)

            // Two passwords that differ are refused too.
            activity.type(R.id.registry_password_editText, "abc123")
            activity.type(R.id.registry_password_again_editText, "abc124")
            activity.tap(R.id.registry_sendRequest_button)
            assertEquals(
                activity.getString(R.string.loginlibrary_wrong_password_input),
                activity.shownText(R.id.password_again_error_info_textView)
            )
            activity.type(R.id.registry_password_again_editText, "abc123")
            activity.tap(R.id.registry_sendRequest_button)

            activity.await(R.id.success_start_button)
            // The pages left behind post no work that outlives them.
            ScreenServer.settle(1_000)
            activity.await(R.id.verify_success_textView)
            assertTrue(server.paths.any { "action=register" in it })
        }
    }

    @Test
    fun anotherMemberSigningInAfterARenameGetsTheirOwnName() {
        StandInBackend.start(0).use { backend ->
            fun signIn(account: String) = openLoginLibrary(LoginAction.TO_LOGIN, backend.baseUrl()).run {
                type(R.id.account_editText, account)
                type(R.id.password_editText, "chipk1234")
                tap(R.id.login_button)
                ScreenServer.waitUntil { isFinishing }
            }
            val prefs = SharedPreferencesManager.getInstance()
            signIn("member@example.com")
            assertEquals("示範會員", prefs.memberName)
            // The member renames themselves, as the channel page leaves it, and then another member signs in.
            prefs.memberName = "示範會員改名"
            prefs.profileModifyTime = System.currentTimeMillis()
            signIn("newcomer@example.com")
            assertEquals("新會員", prefs.memberName)
        }
    }

    /** The forgot-password page opens on its cellphone tab with the send button off while the number is empty. */
    @Test
    fun theForgotPasswordPageOpensWithNothingToSend() {
        ScreenServer().use { server ->
            val login = openLoginLibrary(LoginAction.TO_LOGIN, server.url)
            login.tap(R.id.forgot_password_textView)
            login.await(R.id.forgotPassword_cellphone_editText)
            assertEquals("", login.shownText(R.id.forgotPassword_cellphone_editText))
            assertFalse(login.await(R.id.sendRequest_button).isEnabled)
        }
    }

    /** A boot of the app (through the stand-in), in a sandbox of its own (another graphics mode than the test above). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmailRegistersAndItsForgottenPasswordIsMailedAndSignsIn() {
        val log = ByteArrayOutputStream()
        onRegistryPage(log) { start, login ->
            login.tap(R.id.cellphone_goTo_email_button)
            login.type(R.id.registry_email_account_editText, "new@example.com")
            login.type(R.id.registry_password_editText, "abc123")
            login.type(R.id.registry_password_again_editText, "abc123")
            var before = ShadowDialog.getLatestDialog()
            login.tap(R.id.registry_sendRequest_button)
            // 註冊成功's confirm hands the account to the login page.
            confirmDialogAfter(before)
            ScreenServer.waitUntil { login.shown(R.id.account_editText) != null && login.shownText(R.id.account_editText) == "new@example.com" }

            login.tap(R.id.forgot_password_textView)
            (login.await(R.id.forgotPassword_tabLayout) as TabLayout).getTabAt(1)!!.select()
            login.type(R.id.forgotPassword_email_editText, "new@example.com")
            before = ShadowDialog.getLatestDialog()
            login.tap(R.id.sendRequest_button)
            val mail = Regex("Mail to new@example.com: 您的新密碼 (\\d{8})")
            ScreenServer.waitUntil { mail.containsMatchIn(log.toString("UTF-8")) }
            confirmDialogAfter(before)

            // Back on the login page, the mailed password signs the new member in.
            login.type(R.id.account_editText, "new@example.com")
            login.type(R.id.password_editText, mail.find(log.toString("UTF-8"))!!.groupValues[1])
            login.tap(R.id.login_button)
            assertSignedInAsRegistered(start, log, Regex("registered member (\\d+) with email"))
        }
    }

    /** A guest who then signs in with a member's cellphone is no guest to the login library any more. */
    @Test
    fun aGuestWhoSignsInByCellphoneIsNoLongerAGuest() {
        StandInBackend.start(0).use { backend ->
            val prefs = LoginLibrarySharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())
            openLoginLibrary(LoginAction.TO_REGISTER_CELLPHONE, backend.baseUrl()).run {
                tap(R.id.guest_button)
                ScreenServer.waitUntil { isFinishing }
            }
            assertTrue(prefs.isGuest)
            // The guest flag decides whether binding a cellphone goes on as a guest's registration.
            openLoginLibrary(LoginAction.TO_LOGIN, backend.baseUrl()).run {
                type(R.id.account_editText, "0900000001")
                type(R.id.password_editText, "chipk1234")
                tap(R.id.login_button)
                ScreenServer.waitUntil { isFinishing }
            }
            assertEquals(100001, SharedPreferencesManager.getInstance().memberPK)
            assertFalse(prefs.isGuest)
        }
    }
}
