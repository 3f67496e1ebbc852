/*
 * Hosts every screen of the login module in one activity. Callers build a launch Intent with
 * IntentBuilder, which packs the server URL, login action, style settings, Parcelable result
 * listeners and flags into one nested Bundle. onCreate unpacks that bundle, then any saved state,
 * through initBundleValue into fields and into the LoginModule. It then either runs autoLogin
 * before initView or calls initView at once, and initView sets the layout and picks the first
 * page. onSaveInstanceState writes the same keys back, page swaps all commit through one helper,
 * and services registered through addService are cancelled in onPause.
 */
package com.privovio.loginlibrary.view.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.async.IGetDeviceToken
import com.privovio.loginlibrary.module.callback.FbCallbackActivity
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.callback.OnForgotPasswordResultListener
import com.privovio.loginlibrary.module.callback.OnLoginResultListener
import com.privovio.loginlibrary.module.callback.OnRegisterResultListener
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.sms.SmsMessageConsentReceiver
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.HomeChinese
import com.privovio.loginlibrary.module.variable.event.english.Home
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * 登入模組所有畫面的入口點
 */
class LoginLibraryMainActivity : FbCallbackActivity(), ServiceManager, IDoWithLogin,
    IHandleSmsBroadcast {
    /**
     * Holds the Bundle keys and two createIntent/saveBundle pairs. The pairs differ only in
     * whether an IDealLoginSuccess is written. The same keys are written by onSaveInstanceState
     * and read by initBundleValue, so a launch bundle and a saved-state bundle have the same
     * layout.
     */
    companion object {
        /**
         * The launch Intent carries a single extra under this key, a Bundle that holds every other
         * value. In saved state the keys are written directly into outState, with no nesting.
         */
        private const val BUNDLE_KEY = "LoginLibrary_LoginLibraryMainActivity_bundle"

        //存內部的key
        private const val SINGLE_USER_KEY = "LoginLibrary_single_user"
        private const val SERVER_URL_KEY = "LoginLibrary_server_url"
        private const val ACTION_KEY = "LoginLibrary_loginAction_key"
        private const val REDIRECT_INTENT_KEY = "LoginLibrary_redirectIntent_key"
        private const val LOGIN_STYLE_SETTING_KEY = "LoginLibrary_LoginStyleSetting_key"
        private const val REGISTER_STYLE_SETTING_KEY = "LoginLibrary_RegisterStyleSetting_key"
        private const val FORGOTPASSWORD_STYLE_SETTING_KEY =
            "LoginLibrary_ForgotPasswordStyleSetting_key"
        private const val VERIFYCODE_STYLE_SETTING_KEY = "LoginLibrary_verifyCodeStyleSetting_key"
        /**
         * The three listener keys are stored with putParcelable, so each listener passed in must
         * itself be Parcelable to travel inside the Intent and to survive recreation.
         */
        private const val LOGIN_RESULT_LISTENER_KEY = "LoginLibrary_loginResultListener_key"
        private const val REGISTER_RESULT_LISTENER_KEY = "LoginLibrary_registerResultListener_key"
        private const val FORGET_PASSWORD_RESULT_LISTENER_KEY =
            "LoginLibrary_forgetResultListener_key"
        private const val CAN_BACK_PRESSED_KEY = "LoginLibrary_can_back_pressed_key"
        private const val IDEAL_LOGIN_SUCCESS_KEY = "LoginLibrary_i_deal_login_success_key"

        /**
         * Used by IntentBuilder.build when no IDealLoginSuccess was set. canBackPressed is not a
         * parameter here, so the saveBundle default of true is always stored.
         */
        private fun createIntent(
            context: Context,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            singleUser: Boolean = false,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPwResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder().build(),
            registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder().build(),
            forgotPwStyleSetting: ForgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder()
                .build(),
            verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder()
                .build()
        ): Intent {
            val bundle = Bundle()
            // Named defaults are not used: every argument is passed in position, so the order must
            // match saveBundle's parameter list exactly.
            saveBundle(
                bundle,
                serverUrl,
                type,
                redirectIntent,
                singleUser,
                loginResultListener,
                registerResultListener,
                forgotPwResultListener,
                loginStyleSetting,
                registerStyleSetting,
                forgotPwStyleSetting,
                verifyCodeStyleSetting
            )
            // This is an explicit Intent aimed at this activity, and the nested bundle is its only
            // payload.
            return Intent(context, LoginLibraryMainActivity::class.java).apply {
                putExtra(BUNDLE_KEY, bundle)
            }
        }

        /**
         * Writes every launch value under its key. A null loginAction is stored as the DEFAULT
         * value, and null listeners are stored as null entries, which initBundleValue reads back
         * as null.
         */
        private fun saveBundle(
            bundle: Bundle,
            serverUrl: String,
            loginAction: LoginAction?,
            redirectIntent: Intent,
            singleUser: Boolean = false,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPwResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting,
            registerStyleSetting: RegisterStyleSetting,
            forgotPwStyleSetting: ForgotPasswordStyleSetting,
            verifyCodeStyleSetting: VerifyCodeStyleSetting,
            canBackPressed: Boolean = true
        ) {
            bundle.apply {
                putString(SERVER_URL_KEY, serverUrl)
                putBoolean(SINGLE_USER_KEY,singleUser)
                // Example: passing loginAction = null stores LoginAction.DEFAULT.value, so
                // initBundleValue later gets DEFAULT from fromInt.
                putInt(ACTION_KEY, loginAction?.value ?: LoginAction.DEFAULT.value)
                putParcelable(REDIRECT_INTENT_KEY, redirectIntent)
                putParcelable(LOGIN_STYLE_SETTING_KEY, loginStyleSetting)
                putParcelable(REGISTER_STYLE_SETTING_KEY, registerStyleSetting)
                putParcelable(FORGOTPASSWORD_STYLE_SETTING_KEY, forgotPwStyleSetting)
                putParcelable(LOGIN_RESULT_LISTENER_KEY, loginResultListener)
                putParcelable(REGISTER_RESULT_LISTENER_KEY, registerResultListener)
                putParcelable(FORGET_PASSWORD_RESULT_LISTENER_KEY, forgotPwResultListener)
                putParcelable(VERIFYCODE_STYLE_SETTING_KEY, verifyCodeStyleSetting)
                putBoolean(CAN_BACK_PRESSED_KEY, canBackPressed)
            }
        }

        /**
         * Overload used when an IDealLoginSuccess exists. That listener is the one parameter with
         * no default, and canBackPressed can be set by the caller, though build always passes
         * true.
         */
        private fun createIntent(
            context: Context,
            serverUrl: String,
            type: LoginAction?,
            redirectIntent: Intent,
            singleUser: Boolean = false,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPwResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting = LoginStyleSetting.Builder().build(),
            registerStyleSetting: RegisterStyleSetting = RegisterStyleSetting.Builder().build(),
            forgotPwStyleSetting: ForgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder()
                .build(),
            verifyCodeStyleSetting: VerifyCodeStyleSetting = VerifyCodeStyleSetting.Builder()
                .build(),
            canBackPressed: Boolean = true,
            iDealLoginSuccess: IDealLoginSuccess
        ): Intent {
            val bundle = Bundle()
            saveBundle(
                bundle,
                serverUrl,
                type,
                redirectIntent,
                singleUser,
                loginResultListener,
                registerResultListener,
                forgotPwResultListener,
                loginStyleSetting,
                registerStyleSetting,
                forgotPwStyleSetting,
                verifyCodeStyleSetting,
                canBackPressed,
                iDealLoginSuccess
            )
            return Intent(context, LoginLibraryMainActivity::class.java).apply {
                putExtra(BUNDLE_KEY, bundle)
            }
        }

        /**
         * Same writes as the shorter saveBundle, plus IDEAL_LOGIN_SUCCESS_KEY. Here singleUser and
         * canBackPressed have no defaults, so every caller must supply them.
         */
        private fun saveBundle(
            bundle: Bundle,
            serverUrl: String,
            loginAction: LoginAction?,
            redirectIntent: Intent,
            singleUser: Boolean,
            loginResultListener: OnLoginResultListener? = null,
            registerResultListener: OnRegisterResultListener? = null,
            forgotPwResultListener: OnForgotPasswordResultListener? = null,
            loginStyleSetting: LoginStyleSetting,
            registerStyleSetting: RegisterStyleSetting,
            forgotPwStyleSetting: ForgotPasswordStyleSetting,
            verifyCodeStyleSetting: VerifyCodeStyleSetting,
            canBackPressed: Boolean,
            iDealLoginSuccess: IDealLoginSuccess
        ) {
            bundle.apply {
                putString(SERVER_URL_KEY, serverUrl)
                putInt(ACTION_KEY, loginAction?.value ?: LoginAction.DEFAULT.value)
                putBoolean(SINGLE_USER_KEY,singleUser)
                putParcelable(REDIRECT_INTENT_KEY, redirectIntent)
                putParcelable(LOGIN_STYLE_SETTING_KEY, loginStyleSetting)
                putParcelable(REGISTER_STYLE_SETTING_KEY, registerStyleSetting)
                putParcelable(FORGOTPASSWORD_STYLE_SETTING_KEY, forgotPwStyleSetting)
                putParcelable(LOGIN_RESULT_LISTENER_KEY, loginResultListener)
                putParcelable(REGISTER_RESULT_LISTENER_KEY, registerResultListener)
                putParcelable(FORGET_PASSWORD_RESULT_LISTENER_KEY, forgotPwResultListener)
                putParcelable(VERIFYCODE_STYLE_SETTING_KEY, verifyCodeStyleSetting)
                putBoolean(CAN_BACK_PRESSED_KEY, canBackPressed)
                // This is the only place the key is written. When a bundle comes from the other
                // overload, the key is absent and initBundleValue sets
                // loginModule.iDealLoginSuccess to null.
                putParcelable(IDEAL_LOGIN_SUCCESS_KEY, iDealLoginSuccess)
            }
        }
    }

    /**
     * Builds the launch Intent with defaults already filled in. The constructor runs
     * setBackportSupport at once, so shared preferences are updated and loginAction is chosen
     * before any setter runs. A later setServerUrl or setLoginAction therefore overrides what the
     * backport data decided.
     */
    class IntentBuilder(
        private val context: Context,
        private val redirectIntent: Intent,
        backportSupport: BackportSupport
    ) {
        private var serverUrl: String
        private var loginAction: LoginAction
        private var loginStyleSetting: LoginStyleSetting
        private var registerStyleSetting: RegisterStyleSetting
        private var forgotPwStyleSetting: ForgotPasswordStyleSetting
        private var verifyCodeStyleSetting: VerifyCodeStyleSetting
        private var loginResultListener: OnLoginResultListener? = null
        private var registerResultListener: OnRegisterResultListener? = null
        private var forgotPwResultListener: OnForgotPasswordResultListener? = null
        private var singleUser:Boolean = false

        private var iDealLoginSuccess: IDealLoginSuccess? = null

        /**
         * Runs after the nullable fields above are initialised. Every non-null field gets a
         * default here before setBackportSupport replaces serverUrl and loginAction.
         */
        init {
            serverUrl = context.getString(R.string.loginlibrary_server_release_default_url)
            loginAction = LoginAction.DEFAULT
            loginStyleSetting = LoginStyleSetting.Builder().build()
            registerStyleSetting = RegisterStyleSetting.Builder().build()
            forgotPwStyleSetting = ForgotPasswordStyleSetting.Builder().build()
            verifyCodeStyleSetting = VerifyCodeStyleSetting.Builder().build()

            // Must come after the defaults, because it reads context and overwrites the defaults
            // just set. It also writes the account, push token and possibly the password into
            // shared preferences as a side effect of construction, even if build is never called.
            setBackportSupport(backportSupport)
        }

        /**
         * Secondary form for callers with no redirect target. An empty Intent() becomes
         * redirectIntent, and the success listener is stored after the primary constructor and
         * init block have run, so build takes the IDealLoginSuccess branch.
         */
        constructor(
            context: Context,
            backportSupport: BackportSupport,
            dealLoginSuccess: IDealLoginSuccess
        ) : this(context, Intent(), backportSupport) {
            this.iDealLoginSuccess = dealLoginSuccess
        }

        /**
         * Stored in the bundle as SINGLE_USER_KEY. The activity later passes it to
         * loginModule.autoLogin.
         */
        fun setIsSingleUser(singleUser:Boolean):IntentBuilder{
            apply {
                this.singleUser = singleUser
            }
            return this
        }

        fun setServerUrl(url: String): IntentBuilder {
            serverUrl = url
            return this
        }

        fun setLoginStyleSetting(loginStyleSetting: LoginStyleSetting): IntentBuilder {
            this.loginStyleSetting = loginStyleSetting
            return this
        }

        fun setRegisterStyleSetting(registerStyleSetting: RegisterStyleSetting): IntentBuilder {
            this.registerStyleSetting = registerStyleSetting
            return this
        }

        fun setForgotPasswordStyleSetting(forgotPasswordStyleSetting: ForgotPasswordStyleSetting): IntentBuilder {
            forgotPwStyleSetting = forgotPasswordStyleSetting
            return this
        }

        fun setVerifyCodeStyleSetting(verifyCodeStyleSetting: VerifyCodeStyleSetting): IntentBuilder {
            this.verifyCodeStyleSetting = verifyCodeStyleSetting
            return this
        }

        fun setLoginResultListener(loginResultListener: OnLoginResultListener): IntentBuilder {
            this.loginResultListener = loginResultListener
            return this
        }

        fun setRegisterResultListener(registerResultListener: OnRegisterResultListener): IntentBuilder {
            this.registerResultListener = registerResultListener
            return this
        }

        fun setForgotPasswordResultListener(forgotPasswordResultListener: OnForgotPasswordResultListener): IntentBuilder {
            forgotPwResultListener = forgotPasswordResultListener
            return this
        }

        /**
         * Kept for callers of the older API; the given type is converted through mapTypeToAction
         * into the LoginAction that is actually stored.
         */
        @Deprecated("已於 20190614 放棄")
        fun setLoginType(loginType: LoginType): IntentBuilder {
            loginAction = mapTypeToAction(loginType)
            return this
        }

        fun setLoginAction(action: LoginAction): IntentBuilder {
            loginAction = action
            return this
        }

        // 將 LoginType 映射為 LoginAction
        private fun mapTypeToAction(type: LoginType): LoginAction {
            // Several legacy types collapse onto one action. Example: LoginType.EMAIL and
            // LoginType.AUTO_FACEBOOK both become AUTO_LOGIN, FACEBOOK_REGISTER becomes
            // FB_NORMAL_LOGIN, and any type not listed falls to DEFAULT.
            return when (type) {
                LoginType.AUTO,
                LoginType.EMAIL,
                LoginType.CELLPHONE,
                LoginType.AUTO_EMAIL,
                LoginType.AUTO_CELLPHONE,
                LoginType.AUTO_FACEBOOK -> LoginAction.AUTO_LOGIN
                LoginType.FACEBOOK_LOGIN,
                LoginType.FACEBOOK_REGISTER -> LoginAction.FB_NORMAL_LOGIN
                LoginType.TO_REGISTER_CELLPHONE -> LoginAction.TO_REGISTER_CELLPHONE
                LoginType.TO_REGISTER_EMAIL -> LoginAction.TO_REGISTER_EMAIL
                LoginType.LOGOUT -> LoginAction.LOGOUT
                else -> LoginAction.DEFAULT
            }
        }

        /**
         * 置入向後相容的資料，確認是否登入狀態已遺失，使用舊 SDK 登入的使用者將會登出，
         * 已經登入新 SDK 的使用者將使用既存資訊免於登入
         */
        private fun setBackportSupport(backport: BackportSupport) {
            // A null backport URL falls back to the same release URL resource the init block used.
            serverUrl = backport.serverUrl ?: context.getString(R.string.loginlibrary_server_release_default_url)
            LoginLibrarySharedPreferenceManager.getInstance(context).run {
                // Null account and push token become empty strings. The stored password, by
                // contrast, is only replaced when the backport one is non-empty, so an existing
                // saved password is kept otherwise.
                userAccount = backport.account.orEmpty()
                notificationToken = backport.pushToken.orEmpty()
                if (!backport.password.isNullOrEmpty()) userPassword = backport.password
            }
            // Auto login is chosen only when both a guid and a non-blank refresh token from the
            // shared Setting exist. Example: guid "x" with a blank refreshToken still gives
            // LOGOUT, and an empty guid gives LOGOUT without the token mattering.
            loginAction = if (backport.guid.isNullOrEmpty() || KoinJavaComponent.getKoin().get<Setting>(BACKEND2_SETTING).run { refreshToken.isBlank() }) {
                LoginAction.LOGOUT
            } else {
                LoginAction.AUTO_LOGIN
            }
        }

        fun setDealLoginSuccess(iDealLoginSuccess: IDealLoginSuccess): IntentBuilder {
            this.iDealLoginSuccess = iDealLoginSuccess
            return this
        }

        /**
         * Picks the overload by whether an IDealLoginSuccess was set. With one, canBackPressed is
         * fixed to true. Without one, the shorter overload stores true through its default, so
         * both paths launch with back enabled.
         */
        fun build(): Intent {
            return iDealLoginSuccess?.let {
                createIntent(
                    context,
                    serverUrl,
                    loginAction,
                    redirectIntent,
                    singleUser,
                    loginResultListener,
                    registerResultListener,
                    forgotPwResultListener,
                    loginStyleSetting,
                    registerStyleSetting,
                    forgotPwStyleSetting,
                    verifyCodeStyleSetting,
                    true,
                    it
                )
            } ?: createIntent(
                context,
                serverUrl,
                loginAction,
                redirectIntent,
                singleUser,
                loginResultListener,
                registerResultListener,
                forgotPwResultListener,
                loginStyleSetting,
                registerStyleSetting,
                forgotPwStyleSetting,
                verifyCodeStyleSetting
            )
        }

        /**
         * 向後相容用的舊 SDK 資料，會將舊 SDK 狀態幫使用者存至新 SDK
         */
        class BackportSupport(
            val appId: Int,
            val serverUrl: String?,
            val guid: String?,
            @Deprecated("No longer required for JWT authorization")
            val authToken: String,
            val account: String?,
            val password: String?,
            val pushToken: String?
        ) {
            /**
             * Short form for callers without the deprecated authToken; it fills that argument
             * itself and delegates to the primary constructor.
             */
            constructor(appId: Int, serverUrl: String?, guid: String?, account: String?, password: String?, pushToken: String?) : this(appId, serverUrl, guid, "", account, password, pushToken)
        }
    }

    /**
     * Consulted by onBackPressed. When set and its dealBackPressedSelf returns true, its own
     * onBackPressed replaces the activity's default handling.
     */
    var iDealBackPressed : IDealBackPressed?= null
    /**
     * Receives the one-time code that onActivityResult extracts through SmsVerifyUtil.
     */
    private val smsViewModel by viewModel<SmsViewModel>()
    /**
     * Its saveDeviceToken runs on Dispatchers.IO once per onCreate.
     */
    private val deviceTokenGetter: IGetDeviceToken by inject()
    /**
     * Read from the bundle in initBundleValue, passed to autoLogin, and written back in
     * onSaveInstanceState.
     */
    private var singleUser = false

    /**
     * The activity passes itself in four roles: context, UI responder, service manager and
     * Facebook login provider. lazy builds it on first access, which is initBundleValue during
     * onCreate. Every later read of listeners, redirectIntent or iDealLoginSuccess goes through
     * this one instance.
     */
    val loginModule: LoginModule by lazy {
        LoginModule(
            context = this,
            uiResponser = this,
            serviceManager = this,
            fbLoginProvider = this
        )
    }
    // app 的登入動作
    var loginAction: LoginAction = LoginAction.DEFAULT

    //登入所需的設定
    var loginStyleSetting = LoginStyleSetting.Builder().build()

    //註冊所需的設定
    var registerStyleSetting = RegisterStyleSetting.Builder().build()

    //忘記密碼所需設定
    var forgotPasswordStyleSetting = ForgotPasswordStyleSetting.Builder().build()

    //手機註冊驗證碼設定
    var verifyCodeStyleSetting = VerifyCodeStyleSetting.Builder().build()

    //是否允許back
    private var canBackPressed = true

    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null if registration returned
     * null, and then onDestroy skips it.
     */
    private var receiver: SmsMessageConsentReceiver? = null

    /**
     * Two bundles are read in turn: the launch extras first, then the saved state. A key present
     * in both ends up with the saved value, because the second read overwrites the first. A key
     * missing from a non-null bundle is reset to its default, not kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so that restored fragments already exist when
        // supportFragmentManager.fragments is checked below.
        super.onCreate(savedInstanceState)
        //用於activity啟動的bundle
        initBundleValue(intent.getBundleExtra(BUNDLE_KEY))
        //用於activity恢復的bundle
        initBundleValue(savedInstanceState)
        // Registered on every create and paired with the unregister in onDestroy, so each activity
        // instance has at most one receiver from here.
        receiver = SmsVerifyUtil.registerReceiver(this)
        // Kept off the main thread; lifecycleScope ties the job to this activity's lifecycle, so
        // it is cancelled if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            deviceTokenGetter.saveDeviceToken()
        }

        // With AUTO_LOGIN the layout is not set until autoLogin calls back. Until then the
        // activity has no content view, so no fragment transaction may run before initView.
        // Pages restored from the saved state need that layout at once, so they skip autoLogin.
        when (loginAction.takeIf { supportFragmentManager.fragments.isEmpty() }) {
            // takeIf turns loginAction into null when restored fragments exist, so this branch
            // matches only on a fresh start with AUTO_LOGIN.
            LoginAction.AUTO_LOGIN -> {
                loginModule.autoLogin(singleUser) {
                    initView()
                }

            }
            else -> {
                // Covers every other action and also the null from takeIf. With restored pages,
                // initView then runs showFragment, which finds the existing page by tag and shows
                // it instead of creating another.
                initView()
            }
        }
    }

    private fun initView() {
        // Sets the layout that holds fragment_container_constraintLayout. Every transaction in
        // this class targets that id, so this must precede the showFragment calls below.
        setContentView(R.layout.activity_main_loginlibrary)
        setTitle(R.string.loginlibrary_empty_title_string)
        // The flag is read twice: first to decide the callback, then to clear it. Reversing these
        // blocks would clear the flag before the check and the callback would never fire.
        if (LoginLibrarySharedPreferenceManager
                .getInstance(applicationContext)
                .isFirstInBlankLoginPage
        ) {
            if (LoginLibrarySharedPreferenceManager
                    .getInstance(applicationContext)
                    .userAccount
                    .isEmpty()
            ) {
                //因為第一次使用 app 空白頁,如果沒有預帶帳號則跳預設頁
                loginModule.loginManager.onLoginResultListener?.onFirstGoToBlankLoginPage()
            }
        }
        // After this write, later initView calls skip both blocks for as long as the stored flag
        // stays false.
        if (LoginLibrarySharedPreferenceManager
                .getInstance(applicationContext)
                .isFirstInBlankLoginPage
        ) {
            LoginLibrarySharedPreferenceManager
                .getInstance(applicationContext)
                .isFirstInBlankLoginPage = false
        }
        // 第一次使用 App 的處理
        if (LoginLibrarySharedPreferenceManager.getInstance(
                applicationContext
            ).isFirstUseApp
        ) {
            // 記錄首頁事件
            Home().apply {
                LoggerAdapter.logEvent(this)
            }

            HomeChinese().apply {
                LoggerAdapter.logEvent(this)
            }
            //第一次登入以外的onFirstUseApp行為
            loginModule.loginManager.onLoginResultListener?.onFirstUseApp()
            // 初始登入狀態
            LoginHelper.logOut(applicationContext)

            // On first use only two actions skip the first-use page. Example:
            // TO_REGISTER_CELLPHONE opens REGISTRY_CELLPHONE, TO_LOGIN opens LOGIN, and AUTO_LOGIN
            // or DEFAULT open FIRST_USE.
            when(loginAction) {
                LoginAction.TO_REGISTER_CELLPHONE -> {
                    ///打開模組顯示註冊手機畫面
                    showFragment(FragmentType.REGISTRY_CELLPHONE)
                }
                LoginAction.TO_LOGIN -> {
                    //打開模組顯示登入畫面
                    showFragment(FragmentType.LOGIN)
                }
                else -> {

                    //打開模組顯示第一次登入畫面
                    showFragment(FragmentType.FIRST_USE)
                }
            }

        } else {
            // Outside first use every action ends on the LOGIN page. LOGOUT differs only in
            // clearing the stored login and resetting loginManager.loginType to DEFAULT
            // beforehand.
            when (loginAction) {
                LoginAction.LOGOUT -> {
                    LoginHelper.logOut(applicationContext)
                    loginModule.loginManager.loginType = LoginType.DEFAULT
                    showFragment(FragmentType.LOGIN)
                }
                else -> {
                    showFragment(FragmentType.LOGIN)
                }
            }
        }
    }

    /**
     * Writes the current state under the same keys initBundleValue reads, so a recreated activity
     * restores the same action, settings, listeners and flags.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied to a local so the null check smart-casts it. The branch decides whether
        // IDEAL_LOGIN_SUCCESS_KEY is written at all.
        val iDealLoginSuccess = loginModule.iDealLoginSuccess
        if (iDealLoginSuccess != null) {
            // The server URL is taken from the shared Setting's domainUrl, the same value
            // initBundleValue wrote there from SERVER_URL_KEY, so the URL round-trips through
            // recreation.
            saveBundle(
                outState,
                getKoin().get<Setting>(BACKEND2_SETTING).domainUrl,
                loginAction,
                loginModule.redirectIntent,
                singleUser,
                loginModule.loginManager.onLoginResultListener,
                loginModule.registerManager.onRegisterResultListener,
                loginModule.forgotPasswordManager.onForgotPasswordResultListener,
                loginStyleSetting,
                registerStyleSetting,
                forgotPasswordStyleSetting,
                verifyCodeStyleSetting,
                canBackPressed,
                iDealLoginSuccess
            )

        } else {
            saveBundle(
                outState,
                getKoin().get<Setting>(BACKEND2_SETTING).domainUrl,
                loginAction,
                loginModule.redirectIntent,
                singleUser,
                loginModule.loginManager.onLoginResultListener,
                loginModule.registerManager.onRegisterResultListener,
                loginModule.forgotPasswordManager.onForgotPasswordResultListener,
                loginStyleSetting,
                registerStyleSetting,
                forgotPasswordStyleSetting,
                verifyCodeStyleSetting,
                canBackPressed
            )
        }
    }

    /**
     * The checks run in a fixed order: the disable flag, then delegation to iDealBackPressed, then
     * the exit dialog on the last page, and finally the default back behaviour.
     */
    override fun onBackPressed() {
        if (!canBackPressed) {
            return
        }
        // Delegation happens only when dealBackPressedSelf returns true; a null handler or a false
        // answer falls through to the checks below.
        if (iDealBackPressed != null && iDealBackPressed?.dealBackPressedSelf() == true) {
            iDealBackPressed?.onBackPressed()
            return
        }
        // With an empty back stack in the task's root activity, back would close the app, so a
        // confirmation dialog is shown instead. Only onConfirmClick calls finish; cancel and
        // dismiss leave the activity open.
        if (supportFragmentManager.backStackEntryCount == 0 && isTaskRoot) {
            val customDialogFragment = CustomDialogFragment.newInstance(
                EventCode.APPLICATION_CLOSE,
                false,
                ApiAction.DEFAULT,
                object : OnCustomDialogDismissListener {
                    override fun onCancelClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        //do nothing
                    }

                    override fun onConfirmClick(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        finish()
                    }

                    override fun onDismiss(
                        isSuccess: Boolean,
                        errorCode: ErrorCode?,
                        apiAction: ApiAction?
                    ) {
                        //do nothing
                    }
                })
            customDialogFragment.show(
                supportFragmentManager,
                "Error_CustomDialog", true
            )
        } else {
            // Reached with back stack entries, which pops the top one, or when this activity is
            // not the task root.
            super.onBackPressed()
        }
    }

    /**
     * Pending services are cancelled on every pause, not only on exit.
     * overridePendingTransition(0, 0) turns off the transition animation.
     */
    override fun onPause() {
        cancelServices()
        overridePendingTransition(0, 0)
        super.onPause()
    }

    /**
     * Unregisters only what onCreate registered; a null receiver is skipped.
     */
    override fun onDestroy() {
        receiver?.let {
            SmsVerifyUtil.unregisterReceiver(it, this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button goes through onBackPressed, so the disable flag, the
            // delegate and the exit dialog apply to it exactly as to system back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * 拿取intent進來的資料
     *
     * @param bundle
     */
    private fun initBundleValue(bundle: Bundle?) {
        // A null bundle returns before any field is touched. On a first launch the null
        // savedInstanceState therefore leaves the launch values in place.
        val intNonNull = bundle ?: return
        intNonNull.run {
            // A missing key gives LoginAction.DEFAULT's value, which fromInt maps back to an
            // action.
            loginAction = LoginAction.fromInt(intNonNull.getInt(ACTION_KEY, LoginAction.DEFAULT.value))
            // Writes into the Koin-held Setting shared with the backend, not into a field of this
            // activity. Without the key, the release URL resource is used.
            getKoin().get<Setting>(BACKEND2_SETTING).domainUrl = intNonNull.getString(SERVER_URL_KEY, getString(R.string.loginlibrary_server_release_default_url))
            // as? yields null for a missing entry or one of another type, and the fallback is an
            // empty Intent.
            loginModule.redirectIntent = intNonNull.getParcelable<Parcelable>(REDIRECT_INTENT_KEY) as? Intent ?: Intent()
            loginStyleSetting =
                intNonNull.getParcelable<Parcelable>(LOGIN_STYLE_SETTING_KEY) as? LoginStyleSetting ?: LoginStyleSetting.Builder()
                    .build()
            registerStyleSetting = intNonNull.getParcelable<Parcelable>(REGISTER_STYLE_SETTING_KEY) as? RegisterStyleSetting
                ?: RegisterStyleSetting.Builder().build()
            forgotPasswordStyleSetting = intNonNull.getParcelable<Parcelable>(FORGOTPASSWORD_STYLE_SETTING_KEY) as? ForgotPasswordStyleSetting
                ?: ForgotPasswordStyleSetting.Builder().build()
            verifyCodeStyleSetting = intNonNull.getParcelable<Parcelable>(VERIFYCODE_STYLE_SETTING_KEY) as? VerifyCodeStyleSetting
                ?: VerifyCodeStyleSetting.Builder().build()
            // No fallback here: a missing listener entry sets the manager's listener to null,
            // replacing any earlier value.
            loginModule.loginManager.onLoginResultListener = intNonNull.getParcelable<Parcelable>(LOGIN_RESULT_LISTENER_KEY) as? OnLoginResultListener
            loginModule.registerManager.onRegisterResultListener = intNonNull.getParcelable<Parcelable>(REGISTER_RESULT_LISTENER_KEY) as? OnRegisterResultListener
            loginModule.forgotPasswordManager.onForgotPasswordResultListener = intNonNull.getParcelable<Parcelable>(
                FORGET_PASSWORD_RESULT_LISTENER_KEY) as? OnForgotPasswordResultListener
            loginStyleSetting =
                intNonNull.getParcelable<Parcelable>(LOGIN_STYLE_SETTING_KEY) as? LoginStyleSetting ?: LoginStyleSetting.Builder()
                    .build()
            // Present only when the bundle came from the overload that writes
            // IDEAL_LOGIN_SUCCESS_KEY; otherwise this sets null.
            loginModule.iDealLoginSuccess = intNonNull.getParcelable<Parcelable>(IDEAL_LOGIN_SUCCESS_KEY) as? IDealLoginSuccess
            // Missing keys fall back to true for back handling and false for single user.
            canBackPressed = getBoolean(CAN_BACK_PRESSED_KEY, true)
            singleUser = getBoolean(SINGLE_USER_KEY,false)
        }
    }

    /**
     * Shared list of running services. addService and cancelServices lock on the activity while
     * touching it.
     */
    private val serviceCollection = mutableListOf<GetServiceContract<*, *>>()

    /**
     * Returns the live list itself, not a copy.
     */
    override fun getServiceCollection(): MutableList<GetServiceContract<*, *>> = serviceCollection

    /**
     * Cancels every registered service, then empties the list, so each one is cancelled at most
     * once from here. Services added later are kept until the next call.
     */
    override fun cancelServices() {
        synchronized(this) {
            serviceCollection.forEach {
                it.cancelService()
            }
            serviceCollection.clear()
        }
    }

    override fun addService(service: GetServiceContract<*, *>) {
        synchronized(this) {
            serviceCollection.add(service)
        }
    }

    /**
     * SmsVerifyUtil picks out the SMS consent result and hands the one-time code to smsViewModel.
     * super still runs afterward for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        SmsVerifyUtil.onActivityResult(
            requestCode,
            resultCode,
            data
        ) { oneTimeCode ->
            smsViewModel.receiveSmsCode(oneTimeCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setBackPressedFlag(canDoIt: Boolean) {
        // While false, onBackPressed returns before any other check, so both system back and the
        // toolbar home button do nothing.
        canBackPressed = canDoIt
        // The flag is also written into the launch bundle. The saved state, which initBundleValue
        // reads last on recreate, carries it too, so the new value survives recreation.
        intent?.apply {
            getBundleExtra(BUNDLE_KEY)?.putBoolean(CAN_BACK_PRESSED_KEY, canDoIt)
        }
    }

    /***
     * 換頁
     * @param fromFragment  從哪個頁面 hide
     * @param enum  準備切換到哪個頁面
     * @param isNeedSetToBackStack (切換頁面紀錄是否放入BackStack)
     */
    fun changeFragment(
        fromFragment: Fragment?,
        enum: FragmentType,
        isNeedSetToBackStack: Boolean = true
    ) {
        // Hides the current page rather than removing it, so it keeps its state. By default the
        // transaction is on the back stack, and back reverses it, showing fromFragment again.
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            fromFragment?.apply {
                hide(this)
            }
            // Lookup by enum.tag keeps one instance per tag. When one exists it is shown, and
            // enum.fragment is not added.
            val targetFragment = fragmentManager.findFragmentByTag(enum.tag)
            if (targetFragment == null) {
                add(
                    R.id.fragment_container_constraintLayout,
                    enum.fragment,
                    enum.tag
                )
                setTransactionToBackStackAndCommit(
                    this,
                    isNeedSetToBackStack
                )
            } else {
                show(targetFragment)
                setTransactionToBackStackAndCommit(
                    this,
                    isNeedSetToBackStack
                )
            }
        }
    }

    /***
     * 換頁
     * @param fromFragment  從哪個頁面 hide
     * @param targetFragment  準備切換到哪個頁面
     * @param isNeedSetToBackStack (切換頁面紀錄是否放入BackStack)
     */
    fun changeFragment(
        fromFragment: Fragment?,
        targetFragment: Fragment,
        enumTag: String,
        isNeedSetToBackStack: Boolean = true
    ) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            fromFragment?.apply {
                hide(this)
            }
            // When no fragment holds enumTag, the caller's instance is added under that tag, and
            // later lookups find it by the same tag.
            val targetFragmentIsExist = fragmentManager.findFragmentByTag(enumTag)
            if (targetFragmentIsExist == null) {
                add(
                    R.id.fragment_container_constraintLayout,
                    targetFragment,
                    enumTag
                )
                setTransactionToBackStackAndCommit(
                    this,
                    isNeedSetToBackStack
                )
            } else {
                show(targetFragment)
                setTransactionToBackStackAndCommit(
                    this,
                    isNeedSetToBackStack
                )
            }
        }
    }

    /***
     * 切換頁面
     * @param enum 準備切換到哪個頁面
     */
    fun showFragment(enum: FragmentType) {
        // Returns silently once state is saved, because a commit after that point throws
        // IllegalStateException. The requested page is then not shown.
        supportFragmentManager.also { fragmentManager ->
            if (fragmentManager.isStateSaved) {
                return
            }
            // Queues one pop per entry. Example: with 3 entries, 3 pops are queued before the new
            // transaction, which is committed without a back stack entry, so the target becomes
            // the root page.
            for (index in 0 until fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
            fragmentManager.beginTransaction().also {
                val targetFragment = fragmentManager.findFragmentByTag(enum.tag)
                // replace removes every fragment currently in the container before adding the new
                // one under enum.tag.
                if (targetFragment == null) {
                    it.replace(
                        R.id.fragment_container_constraintLayout,
                        enum.fragment,
                        enum.tag
                    )
                    setTransactionToBackStackAndCommit(it, false)
                } else {
                    // An existing instance is only shown; other fragments in the container stay
                    // where they are, hidden or visible.
                    it.show(targetFragment)
                    setTransactionToBackStackAndCommit(it, false)
                }
            }
        }
    }

    /***
     * 切換頁面
     * @param targetFragment 準備切換到哪個頁面
     * @param enumTag tag
     */
    fun showFragment(targetFragment: Fragment, enumTag: String) {
        // Always replaces with the caller's instance, with no tag lookup, after the same state
        // check and full back stack clear as the enum version.
        supportFragmentManager.also { fragmentManager ->
            if (fragmentManager.isStateSaved) {
                return
            }
            for (index in 0 until fragmentManager.backStackEntryCount) {
                fragmentManager.popBackStack()
            }
            fragmentManager.beginTransaction().also {
                it.replace(
                    R.id.fragment_container_constraintLayout,
                    targetFragment,
                    enumTag
                )
                setTransactionToBackStackAndCommit(it, false)
            }
        }
    }

    /***
     * 切換頁面
     * @param enum 準備切換到哪個頁面
     * @param isNeedSetToBackStack 是否須加入BackStack
     */
    fun replaceFragment(enum: FragmentType, isNeedSetToBackStack: Boolean = true) {
        // Same saved-state guard as showFragment, so a call after onSaveInstanceState is dropped.
        supportFragmentManager.also { fragmentManager ->
            if (fragmentManager.isStateSaved) {
                return
            }
            // Pops only the top entry, then replaces, so the new page takes the place of the
            // popped one. Example: with 2 entries and isNeedSetToBackStack true the depth stays 2;
            // with 0 entries the pop does nothing and the depth becomes 1.
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction().also {
                val targetFragment = fragmentManager.findFragmentByTag(enum.tag)
                if (targetFragment == null) {
                    it.replace(
                        R.id.fragment_container_constraintLayout,
                        enum.fragment,
                        enum.tag
                    )
                    setTransactionToBackStackAndCommit(it, isNeedSetToBackStack)
                } else {
                    // An existing instance is put back through replace under the same tag instead
                    // of creating another.
                    it.replace(
                        R.id.fragment_container_constraintLayout,
                        targetFragment,
                        enum.tag
                    )
                    setTransactionToBackStackAndCommit(it, isNeedSetToBackStack)
                }
            }
        }
    }

    /***
     * 切換頁面
     * @param targetFragment 準備切換到哪個頁面
     * @param enumTag tag
     * @param isNeedSetToBackStack 是否須加入BackStack
     */
    fun replaceFragment(
        targetFragment: Fragment,
        enumTag: String,
        isNeedSetToBackStack: Boolean = true
    ) {
        supportFragmentManager.also { fragmentManager ->
            if (fragmentManager.isStateSaved) {
                return
            }
            // One pop as in the enum version, followed by a replace with the caller's instance and
            // no tag lookup.
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction().also {
                it.replace(
                    R.id.fragment_container_constraintLayout,
                    targetFragment,
                    enumTag
                )
                setTransactionToBackStackAndCommit(it, isNeedSetToBackStack)
            }
        }
    }

    /**
     * Handle Fragment Transaction To BackStack
     *
     * @param transaction Fragment Transaction
     * @param isNeedSetToBackStack Should the Action Add the Stack ?
     * @param name Name of the BackStack Name
     */
    private fun setTransactionToBackStackAndCommit(
        transaction: FragmentTransaction,
        isNeedSetToBackStack: Boolean = true,
        name: String? = null
    ) {
        // name is never passed by the callers here, so entries are added with a null name.
        if (isNeedSetToBackStack) {
            transaction.addToBackStack(name)
        }
        // A pop and the replace after it run as one batch: a page that the pop brings back and the
        // replace removes again is then never re-created, so no work it posts runs after its view is gone.
        transaction.setReorderingAllowed(true)
        // Repeats the callers' guard: once state is saved, the transaction is built but dropped
        // without a commit.
        if (supportFragmentManager.isStateSaved) {
            return
        }
        transaction.commit()
    }

    /**
     * 給註冊EMAIL 並且自動登入用的
     */
    fun setEmailRegistrySuccessBundle(bundle: Bundle) {
        // Both values go onto this activity's own Intent as top-level extras, outside the nested
        // bundle under BUNDLE_KEY.
        intent?.apply {
            putExtra("register_success_bundle_key", bundle)
        }
        intent?.apply {
            putExtra(ACTION_KEY, LoginAction.AUTO_LOGIN.value)
        }
        // This field is what onSaveInstanceState persists under ACTION_KEY, so a recreation from
        // saved state resumes with AUTO_LOGIN.
        loginAction = LoginAction.AUTO_LOGIN
    }

    /**
     * 啟動intent
     */
    override fun startActivityIntent(intent: Intent) {
        // Lets LoginModule start activities through the activity it was given, without holding the
        // Intent itself.
        startActivity(intent)
    }

    /**
     * 提供activity
     */
    override val activity: AppCompatActivity
        get() = this

    /**
     * 訊息顯示
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {

    }

    /**
     * 開始畫面loading
     */
    override fun startLoading() {

    }

    /**
     * 結束畫面loading
     */
    override fun closeLoading() {

    }

    /**
     * 處理intent
     */
    override fun handleIntent(intent: Intent) {
        // SMS intents received under IHandleSmsBroadcast are passed to SmsVerifyUtil together with
        // this activity.
        SmsVerifyUtil.handleSmsIntent(this, intent)
    }

}
