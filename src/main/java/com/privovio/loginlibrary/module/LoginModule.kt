/*
 * Runs the app's login flows (email, cellphone, guest by token or by credentials, Facebook and
 * auto-login) for a UI responder and tells listeners the outcome. Each entry point takes the
 * isLogin guard, clears the per-attempt completion state, shows loading and calls LoginManager. On
 * success, loginSuccessAction stores the login type and member pk. sendAllRequest then fires two
 * untracked calls and three tracked fetches: auth, member profile and account info. Each tracked
 * fetch reports to checkAllTaskFinishOrWait through apiCompleteSet. Once all three are marked,
 * getAllApiResponseAction records what to display, logs, notifies listeners and hands off to
 * iDealLoginSuccess or redirectIntent.
 */
package com.privovio.loginlibrary.module

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.di.LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.callback.IDoWithLogin
import com.privovio.loginlibrary.module.callback.OnLoginFlowResult
import com.privovio.loginlibrary.module.callback.idling.FetchIdingResource
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.manager.AuthManager
import com.privovio.loginlibrary.module.manager.ForgotPasswordManager
import com.privovio.loginlibrary.module.manager.LoginManager
import com.privovio.loginlibrary.module.manager.MemberProfileManager
import com.privovio.loginlibrary.module.manager.RegisterManager
import com.privovio.loginlibrary.module.manager.VerifyManager
import com.privovio.loginlibrary.module.provider.data.AddAaidDataProvider
import com.privovio.loginlibrary.module.provider.data.AddMemberTokenDataProvider
import com.privovio.loginlibrary.module.provider.data.AuthDataProvider
import com.privovio.loginlibrary.module.provider.data.AutoLoginDataProvider
import com.privovio.loginlibrary.module.provider.data.LoginDataProvider
import com.privovio.loginlibrary.module.provider.data.MemberProfileDataProvider
import com.privovio.loginlibrary.module.provider.rule.AddAaidProvider
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.provider.rule.AuthProvider
import com.privovio.loginlibrary.module.provider.rule.AutoLoginProvider
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.module.provider.rule.LoginProvider
import com.privovio.loginlibrary.module.provider.rule.MemberProfileProvider
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.LoginFailChinese
import com.privovio.loginlibrary.module.variable.event.english.AutoLogin
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Login
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment
import com.facebook.AccessToken
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.KoinComponent
import org.koin.core.get

class LoginModule @JvmOverloads constructor(
    private val context: Context?,
    var uiResponser: IDoWithLogin? = null,
    val serviceManager: ServiceManager,
    private val aaidDataProvider: AddAaidProvider = AddAaidDataProvider(),
    private val addMemberTokenProvider: AddMemberTokenProvider = AddMemberTokenDataProvider(),
    loginProvide: LoginProvider = LoginDataProvider(),
    autoLoginProvider: AutoLoginProvider = AutoLoginDataProvider(),
    private val fbLoginProvider: FaceBookLoginProvider,
    memberProfileProvider: MemberProfileProvider = MemberProfileDataProvider(),
    authProvider: AuthProvider = AuthDataProvider(),
    private val onLoginResult: OnLoginFlowResult? = null
) : KoinComponent {
    init {
        debugRun {
            idleResource = FetchIdingResource()
        }
    }

    companion object {
        // Facebook SDK 第一次確認登入成功狀態之原始狀態碼
        private const val FB_NORMAL_LOGIN = 1

        // Facebook SDK 第一次確認登入成功狀態之新註冊用戶狀態碼
        private const val FB_NEW_REGISTER = 2
    }

    /**
     * 回傳登入成功結果 interface
     * callback 給其他 library
     */
    var iDealLoginSuccess: IDealLoginSuccess? = null

    /**
     * When there is no context this also clears isLogin. An entry point that set the guard and
     * then aborts here therefore does not block later attempts.
     */
    private fun getContext(): Context? {
        return context ?: run {
            isLogin = false
            null
        }
    }

    /**
     * A null context clears isLogin as in getContext. A non-null context that is not an
     * AppCompatActivity yields null without touching the guard, so any
     * getActivity()?.runOnUiThread block is then skipped entirely.
     */
    private fun getActivity(): AppCompatActivity? {
        return (context ?: run {
            isLogin = false
            return null
        }) as? AppCompatActivity
    }

    // [start] for Idling Resource
    lateinit var idleResource: FetchIdingResource
    // [end] for Idling Resource

    private var isDealWithLogin = false
    // 狀況:
    // 1.若已在註冊後跳轉登入且錯誤訊息，彈跳對話窗顯示，避免用戶重複點擊登入。
    // 2.在登入過程中再次呼叫fb登入方法，避免sdk交疊。
    var isLogin: Boolean = false
        get() {
            return field
        }
        /**
         * Only code inside this module can change the flag; outside callers can read it but must
         * go through the entry points.
         */
        internal set(value) {
            // only for Idling Resource
            debugRun {
                if (value) {
                    idleResource.beginFetching()
                }
            }
            field = value
        }

    /**
     * Starts empty, and a missing key counts as not done because completion checks compare with
     * true. It is a concurrent map because the three fetch callbacks each write their own key
     * independently.
     */
    internal val apiCompleteSet: MutableMap<ApiSet, Boolean> = ConcurrentHashMap<ApiSet, Boolean>()

    /**
     * Lists the fetches that must all succeed before login completes. checkAllTaskFinishOrWait
     * compares against the size of this enum, so any new value must also be reported by a fetch or
     * completion never fires.
     */
    enum class ApiSet {
        MEMBER_PROFILE,
        ACCOUNT_INFO,
        AUTH
    }

    /**
     * Its onLoginResultListener receives onLoginComplete from notifyLoginResult and
     * onLoginSuccessResult once every fetch has finished.
     */
    val loginManager = LoginManager(loginProvide, autoLoginProvider)

    /**
     * authType and expiredTime are read from it only after the AUTH fetch has reported success.
     */
    val authManager = AuthManager(authProvider)

    /**
     * Lazy, so the Koin lookup of the named SharedPreferences waits until first use. The same
     * cache serves the member pk update, both profile fetches and the final LoginResultInfo.
     */
    val memberProfileCache by lazy {
        MemberProfileCache(
            sharedPreferences = get<SharedPreferences>(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED),
            manager = MemberProfileManager(memberProfileProvider)
        )
    }

    /**
     * 登入成功後想要跳轉的 intent
     */
    var redirectIntent: Intent = Intent()

    val forgotPasswordManager = ForgotPasswordManager()

    /**
     * Its onRegisterResultListener is told about a Facebook registration once every fetch has
     * finished.
     */
    val registerManager = RegisterManager()

    val verifyManager = VerifyManager()

    /**
     * login by email
     */
    fun login(account: String, password: String) {
        // The guard rejects a second login while one is running, such as a repeated tap during a
        // dialog.
        if (isLogin) {
            return
        }
        isLogin = true
        resetApiCompleteSet()
        uiResponser?.startLoading()
        // getContext already cleared isLogin on this path.
        val loginContext = getContext() ?: return
        loginManager.login(account, password, loginContext, serviceManager, {
            get<LoginLibrarySharedPreferenceManager>()
                .isGuest = false
            // This must run before loginSuccessAction, because getAllApiResponseAction later reads
            // userAccount and userPassword back from preferences into LoginResultInfo.
            rememberUserAccountAndPassword(account, password)
            loginSuccessAction(it, LoginType.EMAIL)
            onLoginResult?.onLoginSuccess(LoginType.EMAIL)
        }, { eventCode, apiAction ->
            uiResponser?.showCustomDialog(eventCode, apiAction)
            uiResponser?.closeLoading()
            isLogin = false
            onLoginResult?.onLoginError(
                LoginType.EMAIL,
                eventCode,
                apiAction
            )
        })
    }

    /**
     * login by authToken
     */
    fun anonymousLogin(idToken: String) {
        // The context is checked before the guard here. A missing context therefore returns
        // without setting isLogin or showing loading.
        val loginContext = getContext() ?: return

        if (isLogin) return
        isLogin = true
        resetApiCompleteSet()
        uiResponser?.startLoading()
        loginManager.getAnonymousAccount(
            idToken,
            loginContext,
            serviceManager, {
                get<LoginLibrarySharedPreferenceManager>()
                    .isGuest = true
                // This path returns no LoginResponse, so one is built from the identity token in
                // Setting. A non-numeric memberId such as "abc" becomes memberPk 0, which still
                // passes the null check in loginSuccessAction; a null memberGuid does not.
                val setting = get<Setting>(BACKEND2_SETTING)
                val memberPk = setting.identityToken.memberId.toIntOrNull() ?: 0
                loginSuccessAction(
                    LoginResponse(
                        guid = setting.identityToken.memberGuid,
                        memberPk = memberPk
                    ),
                    LoginType.GUEST
                )
                onLoginResult?.onLoginSuccess(LoginType.GUEST)
            }, { eventCode, apiAction ->
                uiResponser?.showCustomDialog(
                    EventCode.ANONYMOUS_REGISTER_FAILED,
                    apiAction
                )
                uiResponser?.closeLoading()
                isLogin = false
                onLoginResult?.onLoginError(
                    LoginType.GUEST,
                    eventCode,
                    apiAction
                )
            })
    }

    /**
     * 如果token有效但沒有使用過login api，就用訪客 email、密碼來走原有login註冊流程。
     */
    fun anonymousLogin(account: String, password: String) {
        val loginContext = getContext() ?: return
        if (isLogin) {
            return
        }
        isLogin = true
        resetApiCompleteSet()
        uiResponser?.startLoading()

        // This is the same server call as email login, but it is stored as a guest login and the
        // credentials are not remembered.
        loginManager.login(account, password, loginContext, serviceManager, {
            get<LoginLibrarySharedPreferenceManager>()
                .isGuest = true
            loginSuccessAction(it, LoginType.GUEST)
            onLoginResult?.onLoginSuccess(LoginType.GUEST)
        }, { eventCode, apiAction ->
            uiResponser?.showCustomDialog(
                EventCode.ANONYMOUS_REGISTER_FAILED,
                apiAction
            )
            uiResponser?.closeLoading()
            isLogin = false
            onLoginResult?.onLoginError(
                LoginType.GUEST,
                eventCode,
                apiAction
            )
        })
    }

    fun fbLogin() {
        if (isLogin) {
            return
        }
        isLogin = true
        resetApiCompleteSet()
        getActivity()
        // The first lambda runs after the Facebook SDK reports success and continues with the
        // server login in fbLoginRequest, with isLogin still held. The second lambda handles SDK
        // failure or cancel and releases the guard.
        fbLoginProvider.fbLogin({ fbLoginRequest() }, { type, isSuccess, eventCode, apiAction ->
            // 在註冊頁取消 FB 登入時記錄取消行為
            if (!isSuccess && eventCode == EventCode.LOGIN_CANCEL && apiAction == ApiAction.FACEBOOK_SDK_LOGIN) {
                // A cancel is logged as a click only when the responder is one of the registration
                // fragments.
                if (uiResponser is RegistryEmailFragment || uiResponser is RegistryCellphoneFragment) {
                    LoggerAdapter.logEvent(Click.onRegisterForFacebookCancel())
                    LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebookCancel())
                }
            }

            // A LOGIN_CANCEL error code suppresses the failure log events inside
            // notifyLoginResult, but listeners are still notified.
            notifyLoginResult(type, isSuccess, eventCode.errorCode, apiAction)
            isLogin = false
            onLoginResult?.onLoginError(LoginType.FACEBOOK_LOGIN, eventCode, apiAction)
        })
    }

    // 手機帳號登入
    fun cellphoneLogin(account: String, password: String) {
        if (isLogin) {
            return
        }
        isLogin = true
        resetApiCompleteSet()
        uiResponser?.startLoading()
        val loginContext = getContext() ?: return

        // Mirrors login but uses the cellphone endpoint and records CELLPHONE as the login type.
        loginManager.cellphoneLogin(account, password, loginContext, serviceManager, {
            get<LoginLibrarySharedPreferenceManager>()
                .isGuest = false
            rememberUserAccountAndPassword(account, password)
            loginSuccessAction(it, LoginType.CELLPHONE)
            onLoginResult?.onLoginSuccess(LoginType.CELLPHONE)
        }, { eventCode, apiAction ->
            uiResponser?.showCustomDialog(eventCode, apiAction)
            uiResponser?.closeLoading()
            isLogin = false
            onLoginResult?.onLoginError(
                LoginType.CELLPHONE,
                eventCode,
                apiAction
            )
        })
    }

    private fun fbLoginRequest() {
        uiResponser?.startLoading()
        val loginContext = getContext() ?: return
        loginManager.fbLoginRequest(loginContext, serviceManager, {
            get<LoginLibrarySharedPreferenceManager>()
                .isGuest = false
            // A responseCode of 2 (FB_NEW_REGISTER) counts as a new registration; any other value,
            // including 1, counts as a normal Facebook login.
            if (it.responseCode == FB_NEW_REGISTER) {
                // for 新fb用戶註冊進入
                loginSuccessAction(it, LoginType.FACEBOOK_REGISTER)
                onLoginResult?.onLoginSuccess(LoginType.FACEBOOK_REGISTER)
            } else {
                // for fb用戶直接登入
                loginSuccessAction(it, LoginType.FACEBOOK_LOGIN)
                onLoginResult?.onLoginSuccess(LoginType.FACEBOOK_LOGIN)
            }
        }, { eventCode, apiAction ->
            uiResponser?.showCustomDialog(eventCode, apiAction)
            uiResponser?.closeLoading()
            isLogin = false
            onLoginResult?.onLoginError(
                LoginType.FACEBOOK_LOGIN,
                eventCode,
                apiAction
            )
        })
    }

    /**
     * singleUser is passed straight to LoginManager. When given, errorCallback runs on the UI
     * thread for an auto-login failure and for any later fetch failure.
     */
    fun autoLogin(singleUser: Boolean = false, errorCallback: (() -> Unit)? = null) {
        if (isLogin) {
            return
        }
        isLogin = true
        resetApiCompleteSet()
        uiResponser?.startLoading()
        val autoLoginContext = getContext() ?: run {
            failDefaultAction()
            return
        }
        val autoLoginApplicationContext = getContext()?.applicationContext ?: run {
            failDefaultAction()
            return
        }
        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(autoLoginApplicationContext)
        // Captured before the request so that the migration branch on failure uses the type from
        // the previous session.
        val latestLoginType = sharedPreferenceManager.latestLoginType

        loginManager.autoLogin(
            autoLoginContext,
            serviceManager,
            singleUser,
            {
                // Auto-login returns no LoginResponse, so the member pk comes from preferences and
                // sendAllRequest is called directly. loginSuccessAction is skipped, so
                // latestLoginType stays unchanged.
                sharedPreferenceManager.isLastTimeIsFirstUseApp = false
                memberProfileCache.update(MemberProfileCache.Update.Login(sharedPreferenceManager.memberPk))
                sendAllRequest(
                    LoginType.getAutoLoginType(
                        sharedPreferenceManager.latestLoginType.value
                    ),
                    errorCallback
                )
                // onLoginSuccess(AUTO) fires as soon as the token login succeeds, before the three
                // fetches have finished.
                onLoginResult?.onLoginSuccess(LoginType.AUTO)
            },
            { eventCode, apiAction ->
                isLogin = false
                // 從當前token 遷移 auth token loginSDK
                val isNeedTokenMigration = sharedPreferenceManager.isNeedAuthTokenMigration
                // The migration flag is cleared before the attempt, so migration is tried at most
                // once even if the replayed login fails.
                if (isNeedTokenMigration) sharedPreferenceManager.isNeedAuthTokenMigration = false

                // 證明正要從 token遷移到 auth
                // && 有支援 auth 的登入方式
                if (isNeedTokenMigration && canMigrateFromLoginType(latestLoginType)) {
                    // isLogin was cleared just above, so the guard in the replayed login method
                    // lets it through.
                    migrateAuthTokenAutoLogin(sharedPreferenceManager, latestLoginType)
                } else {
                    getActivity()?.runOnUiThread {
                        errorCallback?.invoke()
                        // NOT_ACTION 時不彈對話窗
                        if (eventCode.code != EventCode.NOT_ACTION.code)
                            // NOT_ACTION still closes loading and calls errorCallback, but no
                            // dialog is shown.
                            uiResponser?.showCustomDialog(eventCode, apiAction)
                        uiResponser?.closeLoading()
                    }
                    onLoginResult?.onLoginError(LoginType.AUTO, eventCode, apiAction)
                }
            }
        )
    }

    /**
     * 從當前token 遷移 auth token loginSDK
     */
    private fun migrateAuthTokenAutoLogin(
        sharedPreferenceManager: LoginLibrarySharedPreferenceManager,
        latestLoginType: LoginType
    ) {
        // Replays the stored credentials through the normal login path. The stored password is
        // blank whenever remembering passwords was off when it was saved.
        when (latestLoginType) {
            LoginType.AUTO,
            LoginType.EMAIL,
            LoginType.AUTO_EMAIL -> {
                login(
                    sharedPreferenceManager.userAccount,
                    sharedPreferenceManager.userPassword
                )
            }
            LoginType.CELLPHONE,
            LoginType.AUTO_CELLPHONE -> {
                cellphoneLogin(
                    sharedPreferenceManager.userAccount,
                    sharedPreferenceManager.userPassword
                )
            }
            LoginType.GUEST -> {
                get<LoginLibrarySharedPreferenceManager>()
                    .isGuest = true
                // On success the returned token goes through the token-based anonymousLogin; on
                // failure a DEFAULT_ERROR is reported for AUTO.
                ThirdPartyAnonymousLoginImpl().login { isSuccess, authToken ->
                    if (isSuccess) {
                        anonymousLogin(authToken)
                    } else {
                        onLoginResult?.onLoginError(
                            LoginType.AUTO,
                            EventCode.DEFAULT_ERROR,
                            ApiAction.DEFAULT
                        )
                    }
                }
            }
            else -> {
                onLoginResult?.onLoginError(
                    LoginType.AUTO,
                    EventCode.DEFAULT_ERROR,
                    ApiAction.DEFAULT
                )
            }
        }
    }

    /**
     * 從當前token 遷移 auth token loginSDK
     * 是否支援遷移方法
     */
    private fun canMigrateFromLoginType(loginType: LoginType): Boolean {
        // Must accept exactly the types that migrateAuthTokenAutoLogin handles. A type accepted
        // here without a matching branch there ends in its DEFAULT_ERROR branch.
        return when (loginType) {
            LoginType.AUTO,
            LoginType.EMAIL,
            LoginType.AUTO_EMAIL,
            LoginType.CELLPHONE,
            LoginType.AUTO_CELLPHONE,
            LoginType.GUEST -> true
            else -> false
        }
    }

    private fun rememberUserAccountAndPassword(account: String, password: String) {
        // Without a context nothing is written.
        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(getContext()?.applicationContext ?: return)
        sharedPreferenceManager.userAccount = account

        // When remembering passwords is off, the stored password is overwritten with a blank value
        // so an older one is not kept.
        if (!sharedPreferenceManager.isNeedRememberPassword) sharedPreferenceManager.userPassword =
            ""
        else sharedPreferenceManager.userPassword = password

    }

    /**
     * 成功登入的登入成功處理
     */
    private fun loginSuccessAction(result: LoginResponse, type: LoginType) {
        // guid is only checked for presence. A missing guid or memberPk aborts with the guard
        // released and loading closed.
        result.guid ?: run {
            isLogin = false
            failDefaultAction()
            return
        }

        val memberPk = result.memberPk ?: run {
            isLogin = false
            failDefaultAction()
            return
        }

        val applicationContext = getContext()?.applicationContext ?: run {
            failDefaultAction()
            return
        }
        // Persisted here and read by the next autoLogin, both to map its auto type and to choose a
        // migration path.
        LoginLibrarySharedPreferenceManager.getInstance(applicationContext)
            .latestLoginType = type
        // The cache gets the member pk before sendAllRequest starts the profile and account info
        // fetches.
        memberProfileCache.update(MemberProfileCache.Update.Login(memberPk))
        sendAllRequest(type)
    }

    /**
     * 成功登入後需要填入的 api呼叫
     */
    private fun sendAllRequest(
        type: LoginType,
        errorCallback: (() -> Unit)? = null
    ) {
        // The aaid and notify token calls are not tracked in apiCompleteSet, so their outcome
        // never delays or blocks completion.
        addAaid()
        setNotifyToken()
        // The three tracked fetches start without waiting on one another. Each one reports exactly
        // one ApiSet key through checkAllTaskFinishOrWait, in whatever order the callbacks arrive.
        getAuth(type, errorCallback)
        getMemberProfileAndAccountInfo(type, errorCallback)
        getCellphoneAccountInfo(type, errorCallback)
    }

    private fun getAuth(
        type: LoginType,
        errorCallback: (() -> Unit)? = null
    ) {
        val context: Context = getContext() ?: run {
            failDefaultAction()
            return
        }
        // Both callbacks report AUTH; the error callback also passes the failure on, which
        // releases the guard and shows the dialog.
        authManager.getAuthFromService(
            context,
            serviceManager,
            {
                checkAllTaskFinishOrWait(
                    type,
                    ApiSet.AUTH
                )
            },
            { eventCode, apiAction ->
                checkAllTaskFinishOrWait(
                    type,
                    ApiSet.AUTH,
                    eventCode,
                    apiAction,
                    errorCallback
                )
            })
    }

    private fun getMemberProfileAndAccountInfo(
        type: LoginType,
        errorCallback: (() -> Unit)? = null
    ) {
        val context = getContext() ?: run {
            failDefaultAction()
            return
        }
        memberProfileCache.update(
            MemberProfileCache.Update.MemberProfile(
                context = context,
                serviceManager = serviceManager,
                callback = {
                    apiCompleteSet[ApiSet.MEMBER_PROFILE] = true
                    checkAllTaskFinishOrWait(
                        type,
                        ApiSet.MEMBER_PROFILE
                    )
                },
                errorCallback = { error, action ->
                    checkAllTaskFinishOrWait(
                        type,
                        ApiSet.MEMBER_PROFILE,
                        error,
                        action,
                        errorCallback
                    )
                }
            )
        )
    }

    private fun getCellphoneAccountInfo(
        type: LoginType,
        errorCallback: (() -> Unit)? = null
    ) {
        val context = getContext() ?: run {
            failDefaultAction()
            return
        }

        memberProfileCache.update(MemberProfileCache.Update.AccountInfo(
            context = context,
            serviceManager = serviceManager,
            callback = {
                checkAllTaskFinishOrWait(
                    type,
                    ApiSet.ACCOUNT_INFO
                )
            },
            errorCallback = { error, action ->
                checkAllTaskFinishOrWait(
                    type,
                    ApiSet.ACCOUNT_INFO,
                    error,
                    action,
                    errorCallback
                )
            }
        ))
    }

    private fun addAaid() {
        val applicationContext = getContext() ?: run {
            failDefaultAction()
            return
        }
        aaidDataProvider.addAaid(applicationContext)
    }

    private fun setNotifyToken() {
        val applicationContext = getContext() ?: run {
            failDefaultAction()
            return
        }
        addMemberTokenProvider.setNotifyToken(applicationContext)
    }

    /**
     * Existing entries are set to false rather than removed, which has the same effect for the
     * completion count. Clearing isDealWithLogin reopens getAllApiResponseAction for this attempt.
     */
    private fun resetApiCompleteSet() {
        for (entry in apiCompleteSet.entries) {
            entry.setValue(false)
        }
        isDealWithLogin = false
    }

    /**
     * Success marks the key and counts marked keys against all ApiSet values. For example, AUTH
     * done gives 1 of 3, then MEMBER_PROFILE gives 2 of 3, then ACCOUNT_INFO gives 3 of 3 and
     * finishing runs. A failure sets its key back to false, so that attempt cannot reach 3.
     */
    private fun checkAllTaskFinishOrWait(
        type: LoginType,
        apiSet: ApiSet,
        result: EventCode? = null,
        apiAction: ApiAction = ApiAction.DEFAULT,
        errorCallback: (() -> Unit)? = null
    ) {
        if (result != null) {
            singleApiFailureAction(
                apiSet,
                errorCallback,
                result,
                apiAction
            )
            // Called once for each failing fetch, so one attempt can report up to three
            // member-info errors and show up to three dialogs.
            onLoginResult?.onErrorForMemberInfo(type, result, apiAction)
            return
        }
        apiCompleteSet[apiSet] = true
        var checkCount = 0
        val totalCount = ApiSet.values().size

        ApiSet.values().forEach {
            if (apiCompleteSet[it] == true) {
                checkCount++
            }
        }
        // Two callbacks can both see the full count; the isDealWithLogin check inside
        // getAllApiResponseAction lets only the first one finish the login.
        if (checkCount == totalCount) {
            getAllApiResponseAction(type)
            onLoginResult?.onReadyForMemberInfo(type)
        }
    }

    private fun singleApiFailureAction(
        apiSet: ApiSet,
        errorCallback: (() -> Unit)? = null,
        eventCode: EventCode,
        apiAction: ApiAction
    ) {
        // Releases the guard at once so the user can retry while the dialog is still shown.
        apiCompleteSet[apiSet] = false
        isLogin = false
        getActivity()?.runOnUiThread {
            errorCallback?.invoke()
            uiResponser?.showCustomDialog(eventCode, apiAction)
            uiResponser?.closeLoading()
        }
    }

    /**
     * Only closes loading; any caller that must release isLogin does so itself or relies on
     * getContext.
     */
    private fun failDefaultAction() {
        // 目前只做關閉 loading窗
        uiResponser?.closeLoading()
    }

    private fun getAllApiResponseAction(type: LoginType) {
        if (isDealWithLogin) {
            return
        }
        // Set before the context check, so a missing context still consumes this attempt's single
        // completion.
        isDealWithLogin = true
        val context = getContext() ?: run {
            failDefaultAction()
            return
        }
        val sharedPreferenceManager =
            LoginLibrarySharedPreferenceManager.getInstance(context.applicationContext)
        // Unlike latestLoginType, nowLoginType is written only after all fetches succeed and can
        // hold the AUTO_ variants.
        sharedPreferenceManager.nowLoginType = type

        // A snapshot taken once; auth values come from authManager, the profile comes from the
        // cache and the credentials come from preferences.
        val loginResultInfo = LoginResultInfo(
            authType = authManager.authType,
            expiredTime = authManager.expiredTime,
            memberProfileData = memberProfileCache.getData(),
            loginType = type,
            memberGuid = sharedPreferenceManager.memberGuid,
            account = sharedPreferenceManager.userAccount,
            password = sharedPreferenceManager.userPassword
        )

        // Placeholder text used when the Facebook email or the account shown in log events is
        // missing.
        val unknownAccountHint = "未知"
        val unknownFbAccountHint = "Facebook帳號"
        val unknownFbUidHint = ""
        // 紀錄登入方式
        when (loginResultInfo.loginType) {
            // showUid is cleared for credential logins so a previous Facebook user id is not
            // shown.
            LoginType.EMAIL -> {
                sharedPreferenceManager.showAccount = sharedPreferenceManager.userAccount
                sharedPreferenceManager.showUid = ""
                LoggerAdapter.logEvent(Login.successByEmail(account = loginResultInfo.account))
            }
            LoginType.CELLPHONE -> {
                sharedPreferenceManager.showAccount = sharedPreferenceManager.userAccount
                sharedPreferenceManager.showUid = ""
                LoggerAdapter.logEvent(
                    Login.successByMobile(account = loginResultInfo.memberProfileData.cellphone)
                )
            }
            // showUid is taken from the current SDK AccessToken only when one exists; without a
            // token the previous showUid stays.
            LoginType.FACEBOOK_LOGIN -> {
                sharedPreferenceManager.showAccount =
                    memberProfileCache.getData().fbEmail
                        ?: unknownFbAccountHint
                AccessToken.getCurrentAccessToken()?.let {
                    sharedPreferenceManager.showUid = it.userId ?: unknownFbUidHint
                }
                LoggerAdapter.logEvent(
                    Login.successByFacebook(
                        account = loginResultInfo.memberProfileData.fbEmail
                            ?: unknownAccountHint
                    )
                )
            }
            LoginType.FACEBOOK_REGISTER -> {
                sharedPreferenceManager.showAccount =
                    memberProfileCache.getData().fbEmail
                        ?: unknownFbAccountHint
                AccessToken.getCurrentAccessToken()?.let {
                    sharedPreferenceManager.showUid = it.userId ?: unknownFbUidHint
                }
                registerManager.onRegisterResultListener?.onRegisterFacebookSuccess()
                LoggerAdapter.logEvent(
                    Register.successByFacebook(
                        account = loginResultInfo.memberProfileData.fbEmail
                            ?: unknownAccountHint
                    )
                )
            }
            // showUid is left untouched for guests, and the log event uses the stored guest
            // account.
            LoginType.GUEST -> {
                sharedPreferenceManager.showAccount = "訪客"
                // for guess login only can get guessAccount
                LoggerAdapter.logEvent(
                    Login.successByGuest(account = sharedPreferenceManager.guestAccount)
                )
            }
            LoginType.AUTO_EMAIL -> {
                sharedPreferenceManager.showAccount = sharedPreferenceManager.userAccount
                sharedPreferenceManager.showUid = ""
                LoggerAdapter.logEvent(AutoLogin.successByEmail())
            }
            LoginType.AUTO_CELLPHONE -> {
                sharedPreferenceManager.showAccount = sharedPreferenceManager.userAccount
                sharedPreferenceManager.showUid = ""
                LoggerAdapter.logEvent(AutoLogin.successByMobile())
            }
            LoginType.AUTO_FACEBOOK -> {
                sharedPreferenceManager.showAccount =
                    memberProfileCache.getData().fbEmail
                        ?: unknownFbAccountHint
                AccessToken.getCurrentAccessToken()?.let {
                    sharedPreferenceManager.showUid = it.userId ?: unknownFbUidHint
                }
                LoggerAdapter.logEvent(AutoLogin.successByFacebook())
            }
            LoginType.AUTO_GUEST -> {
                sharedPreferenceManager.showAccount = "訪客"
                LoggerAdapter.logEvent(AutoLogin.successByGuest())
            }
            else -> {
            }
        }

        // Listeners get the success before the guard is released and before control leaves the
        // login screen.
        notifyLoginResult(type, true)
        loginManager.onLoginResultListener?.onLoginSuccessResult(loginResultInfo)
        // 當全部api呼叫成功後再回到登入前的頁面
        isLogin = false
        // 判斷是否有初始化callback 給其他 library
        if (iDealLoginSuccess != null) {
            // A registered iDealLoginSuccess takes precedence; redirectIntent is started, and the
            // hosting activity finished, only when none is set.
            iDealLoginSuccess?.dealLoginSuccess(
                context = context,
                loginResultInfo = loginResultInfo
            )
        } else {
            uiResponser?.startActivityIntent(redirectIntent)
            getActivity()?.finish()
        }
        uiResponser?.closeLoading()
        // only for EspressoTest
        debugRun {
            idleResource.doneFetching()
        }
    }

    /**
     * 通知登入結果
     */
    private fun notifyLoginResult(type: LoginType, isSuccess: Boolean, errorCode: ErrorCode? = null, apiAction: ApiAction? = null) {
        // for chinese LoginFail 登入失敗時呼叫中文log

        // 若有errorCode，代表為失敗
        // 若errorCode為LOGIN_CANCEL，代表為登入取消，不發出log
        if (apiAction != null && errorCode != null && errorCode != ErrorCode.LOGIN_CANCEL) {
            LoggerAdapter.logEvent(LoginFail(apiAction = apiAction, error = errorCode))
            LoggerAdapter.logEvent(LoginFailChinese(apiAction = apiAction, error = errorCode))
        }
        // The listener is told every time, whether the result is success, failure or cancel.
        loginManager.onLoginResultListener?.onLoginComplete(type, isSuccess, errorCode, apiAction)
    }

    private fun debugRun(action: () -> Unit) {
    }
}
