/*
 * Decides where the app goes at launch. It resolves an optional redirect intent, checks
 * connectivity, loads server domains and app status, and then either shows the welcome
 * introduction pages or hands off to the login library. Control runs from onCreate to
 * continueLogin, then to either the debug domains or getConfigFromFirebase, which falls back to
 * getConfigFromCmoney when it fails. Both config paths end in handleAppCanUse,
 * handleAppMaintaining or handleNeedAppUpdate, and setServerDomain runs before the login library
 * starts in every connected path. The login library reports back through onActivityResult, which
 * opens the main page with the redirect stored in this activity's intent.
 */
package com.privovio.chipk.screen.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityWelcomeBinding
import com.privovio.chipk.di.closeDomainScope
import com.privovio.chipk.di.configMobileService
import com.privovio.chipk.extension.openPlayStore
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getRedirectIntent
import com.privovio.chipk.fcm.getString
import com.privovio.chipk.screen.login.introduction.Introduction
import com.privovio.chipk.screen.login.introduction.IntroductionPageAdapter
import com.privovio.chipk.screen.mainpage.BaseMainPageActivity
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.mobilebackend.interceptor.AuthorizationRepository
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.ConfigResponse
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.privovio.remoteconfig_library.RemoteConfigSettingImpl
import com.privovio.remoteconfig_library.model.config.AppStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.flavor.FlavorBehavior
import module.limitevent.RedEnvelope
import module.limitevent.RegisterFreeTrial
import module.limitevent.TimeLimitEventUtils
import module.sharedpreferences.ChipKSharedPreferences
import module.tool.ConnectionDetector
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class WelcomeActivity : AppCompatActivity() {
    /**
     * Set to true only by handleAppCanUse when no saved account or member key exists.
     * onActivityResult reads it so that a non-OK login result from the welcome pages does not
     * restart auto-login.
     */
    private var isFirstOpen = false
    private val chipKSharedPreferences: ChipKSharedPreferences by inject()
    /**
     * Holds the redirect lookup and the backend config subscription. Both are disposed in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * When enabled, its URLs replace the remote config lookup entirely in continueLogin.
     */
    private val debugSettings: DebugSettings by inject()

    companion object {
        // Matched in onActivityResult to recognize the result of the login library activity
        // started by startLoginLibrary.
        private const val REQUEST_CODE_LOGIN = 7522

        // Stores the redirect under the same extra key that getRedirectIntent reads. Passing null
        // leaves no usable redirect, so onCreate will then run its own lookup.
        fun createIntent(context: Context, redirectIntent: Intent?): Intent {
            return Intent(context, WelcomeActivity::class.java).apply {
                putExtra("redirectIntent", redirectIntent)
            }
        }
    }

    /**
     * True only when the extra holds an Intent. A missing extra, or a Parcelable of another type,
     * counts as no redirect because of the safe cast below.
     */
    private fun Intent.getHasRedirectIntent() = getRedirectIntent() != null

    private fun Intent.getRedirectIntent(): Intent? =
        getParcelableExtra<Parcelable>("redirectIntent") as? Intent

    /**
     * Writes into the given intent object. onCreate then passes that object to setIntent, so the
     * activity's own intent carries the redirect that onActivityResult later reads.
     */
    private fun Intent.setRedirectIntent(redirectIntent: Intent?) {
        putExtra("redirectIntent", redirectIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent that already carries a redirect skips the lookup. Otherwise the lookup runs on
        // an IO thread and delivers its result on the main thread before continueLogin runs. A
        // null intent finishes the activity at once.
        intent?.let { intent ->
            if (intent.getHasRedirectIntent()) {
                continueLogin(intent)
            } else {
                // This is the imported lookup taking a context and the intent, not the no-argument
                // extension of the same name declared above.
                getRedirectIntent(this, intent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs after both success and error. Login continues unless the
                        // activity was destroyed; a failed lookup only means there is no redirect.
                        if (!isDestroyed) continueLogin(intent)
                    }
                    .subscribeBy(
                        onSuccess = { redirect ->
                            intent.setRedirectIntent(redirect)
                            setIntent(intent)
                        }
                    )
                    .addTo(disposables)
            }
        } ?: run {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login library's result is handled here. RESULT_OK opens the main page with the
        // redirect stored in this activity's intent, which may be null.
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Any other result sends returning users back into auto-login, while first-time users
            // stay on the welcome pages so they can choose login or registration again.
            when (resultCode) {
                Activity.RESULT_OK -> startMainPageActivity(intent.getRedirectIntent())
                else -> if (!isFirstOpen) startLoginLibrary(LoginAction.AUTO_LOGIN)
            }
        }
    }

    override fun onDestroy() {
        // Disposing before super means pending redirect or config callbacks are no longer
        // delivered once the activity is being destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    private fun continueLogin(intent: Intent) {
        // Without a redirect, an instance launched on top of an existing task just closes. The
        // launch flow therefore runs only when this activity is the task root or has somewhere to
        // redirect.
        if (!intent.getHasRedirectIntent() && !isTaskRoot) {
            finish()
            return
        }

        // With no connection the flow stops at a dialog that finishes the activity; there is no
        // retry path.
        val detector = ConnectionDetector(applicationContext)
        val connecting = detector.isConnectingToInternet()

        if (connecting) {
            // Debug mode passes the same server URL as both the regular and the VIP domain. It
            // also skips remote config, so no maintenance or update status is checked before
            // auto-login.
            if (debugSettings.isEnabled()) {
                setServerDomain(
                    serverUrl = debugSettings.getServerUrl(),
                    vipServerUrl = debugSettings.getServerUrl(),
                    dataServerUrl = debugSettings.getDataServerUrl()
                )
                startLoginLibrary(LoginAction.AUTO_LOGIN)
            } else {
                getConfig()
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * 顯示無網路連線的警告訊息
     */
    private fun showNoInternetDialog() {
        // The dialog is not cancelable, and both the button and any dismissal finish the activity.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle("網路無連線")
            .setMessage("目前您尚未連上網路,\n請先確認網路連線,歡迎再次使用！")
            .setOnDismissListener { finish() }
            .setPositiveButton("確定") { _, _ -> finish() }
            .show()
    }

    /**
     * Firebase is tried first; getConfigFromCmoney runs only when that fetch fails.
     */
    private fun getConfig() {
        getConfigFromFirebase()
    }

    /**
     * 從firebase拿目前config
     */
    private fun getConfigFromFirebase() {
        val remoteConfig = RemoteConfigImpl(
            context = this,
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        )
        val remoteConfigSetting = RemoteConfigSettingImpl(
            appVersionCode = 27
        )
        // lifecycleScope ties the coroutine to this activity, so it is cancelled if the activity
        // is destroyed before the config returns.
        lifecycleScope.launch {
            val response = remoteConfig.updateAppConfig(
                remoteConfigSetting = remoteConfigSetting
            )

            // On success, the two API domains come from the parsed app config. The data service
            // domain and the import hint are read directly from the FirebaseRemoteConfig instance
            // by key.
            response.fold(
                onSuccess = { result ->
                    val firebaseConfig = result.appConfig
                    val serverUrl = firebaseConfig.apiConfig.serverUrl
                    val vipServerUrl = firebaseConfig.apiConfig.vipServerUrl
                    setServerDomain(
                        serverUrl = serverUrl,
                        vipServerUrl = vipServerUrl,
                        dataServerUrl = FirebaseRemoteConfig.getInstance().getString(
                            RemoteConfigKey.DataServiceDomain
                        )
                    )
                    SharedPreferencesManager.getInstance().importInventoryAvailableHint =
                        FirebaseRemoteConfig.getInstance().getString(
                            RemoteConfigKey.IMPORT_INVENTORY_AVAILABLE_HINT
                        )

                    val appStatus = firebaseConfig.appStatus
                    val isUnderReview = appStatus is AppStatus.IsUnderReview
                    SharedPreferencesManager.getInstance().isUnderReview = isUnderReview
                    val announcement = appStatus.announcement

                    when {
                        // Under-review, suggest-update and can-use all continue into the app,
                        // showing the announcement first when it has visible text. Maintenance
                        // shows the announcement and exits, and any other status is treated as
                        // needing an update. Example: SuggestUpdate with a blank announcement
                        // calls handleAppCanUse directly.
                        isUnderReview || appStatus is AppStatus.SuggestUpdate ||
                                appStatus is AppStatus.CanUse -> {
                            // The dialog is not cancelable, so handleAppCanUse runs only after the
                            // user taps the button.
                            if (announcement.isNotBlank()) {
                                AlertDialog.Builder(this@WelcomeActivity)
                                    .setMessage(announcement)
                                    .setCancelable(false)
                                    .setPositiveButton("確定") { _, _ ->
                                        handleAppCanUse()
                                    }
                                    .show()
                            } else {
                                handleAppCanUse()
                            }
                        }
                        appStatus is AppStatus.IsInMaintain -> {
                            handleAppMaintaining(announcement)
                        }
                        else -> {
                            handleNeedAppUpdate()
                        }
                    }
                },
                onFailure = {
                    getConfigFromCmoney()
                }
            )
        }
    }

    /**
     * 設定server domain
     *
     * @param serverUrl 一般api的domain
     * @param vipServerUrl vip api的domain
     * @param dataServerUrl data service的domain
     */
    internal fun setServerDomain(
        serverUrl: String,
        vipServerUrl: String,
        dataServerUrl: String
    ) {
        // The three domains are stored first. The domain scope and the authorization state are
        // cleared only afterwards, so nothing is reset before the new values are in place.
        chipKSharedPreferences.chipKServerTemplate = serverUrl
        SharedPreferencesManager.getInstance().vipServerUrl = vipServerUrl
        SharedPreferencesManager.getInstance().setDataServiceUrl(dataServerUrl)
        closeDomainScope()
        resetAuthRepository()
    }

    /**
     * 重置 authorization repository
     */
    private fun resetAuthRepository() {
        // The repository is fetched from Koin's root scope rather than from the domain scope that
        // setServerDomain has just closed.
        getKoin()._scopeRegistry.rootScope.get<AuthorizationRepository>().reset()
    }

    /**
     * 透過後台判斷目前狀態
     */
    internal fun getConfigFromCmoney() {
        // Uses the MobileService registered under the configMobileService qualifier.
        val mobileService =
            KoinJavaComponent.get<MobileService>(MobileService::class.java, configMobileService)
        // Results are observed on the main thread because every handler below shows a dialog or
        // starts the login flow.
        mobileService.getConfig(FlavorBehavior.appId, "2.0.1")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ConfigResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Added to disposables so that onDestroy cancels the request.
                    disposables.add(d)
                }

                override fun onSuccess(configResponse: ConfigResponse) {
                    if (configResponse.isSuccess) {
                        // The data service domain here is a fixed default rather than a value from
                        // the response, and the import hint is cleared.
                        setServerDomain(
                            serverUrl = configResponse.serverUrl,
                            vipServerUrl = configResponse.vipServerUrl,
                            dataServerUrl = "http://data-service.example:5000/" // 預設dataServerUrl
                        )
                        SharedPreferencesManager.getInstance().isUnderReview =
                            configResponse.isUnderReview
                        SharedPreferencesManager.getInstance().importInventoryAvailableHint = ""
                        // Order matters here. A responseCode of 2 shows the update dialog even
                        // when appStatus is 1; otherwise any appStatus other than 1 shows the
                        // maintenance dialog with the response's announcement. Example:
                        // responseCode 0 with appStatus 1 continues into the app.
                        when {
                            configResponse.responseCode == 2 -> handleNeedAppUpdate()
                            configResponse.appStatus != 1 -> handleAppMaintaining(
                                message = configResponse.statusAnnouncement
                            )
                            else -> handleAppCanUse()
                        }
                    } else {
                        // An unsuccessful response and a request error both end in the same exit
                        // dialog.
                        showUnHandleExceptionDialog()
                    }
                }

                override fun onError(e: Throwable) {
                    showUnHandleExceptionDialog()
                }
            })
    }

    /**
     * app可以使用
     */
    internal fun handleAppCanUse() {
        // A member key of 0 or an empty or null account means there is no saved login, so the
        // welcome pages are shown. Otherwise the saved session goes straight to auto-login; for
        // example, memberPK 15 with an account set leads to auto-login.
        val userAccount = SharedPreferencesManager.getInstance().userAccount
        val memberPK = SharedPreferencesManager.getInstance().memberPK
        if (memberPK == 0 || userAccount.isNullOrEmpty()) {
            isFirstOpen = true
            initWelcomeLayout()
        } else {
            startLoginLibrary(LoginAction.AUTO_LOGIN)
        }
    }

    /**
     * app維護中
     */
    internal fun handleAppMaintaining(message: String?) {
        // Tapping the only button closes the activity, and the dialog cannot be dismissed any
        // other way.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("確定") { _, _ ->
                finish()
            }
            .show()
    }

    /**
     * 当前版本过久, 需要更新
     */
    internal fun handleNeedAppUpdate() {
        // Opens the store listing for a fixed package, then finishes the activity.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage("請上網更新App版本")
            .setPositiveButton("結束") { _, _ ->
                openPlayStore("com.privovio.chipk.capital")
                finish()
            }
            .show()
    }

    private fun showUnHandleExceptionDialog() {
        // Skipped while the activity is finishing, so a late failure does not open a dialog on a
        // closing screen.
        if (!isFinishing) {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("系統線路維護中，造成不便敬請見諒。")
                .setNegativeButton("結束") { _, _ -> finish() }
                .show()
        }
    }

    @Suppress("MagicNumber")
    private fun initWelcomeLayout() {
        // The layout is inflated only here. Until handleAppCanUse decides this is a first open,
        // the activity sets no content view of its own.
        val binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.welcomeTabLayout.setupWithViewPager(binding.welcomeViewPager)

        // Limited-time pages go before the five fixed guide images, in the order time-limit event,
        // free-trial registration, red envelope. Each is added only while its period includes the
        // current time; with none active, the adapter has five pages.
        val introductions = mutableListOf<Introduction>()
        if (TimeLimitEventUtils.isInDuration(Calendar.getInstance())) {
            introductions.add(Introduction.TimeLimitEvent)
        }
        val isRegisterInDuration = KoinJavaComponent.get<RegisterFreeTrial>(RegisterFreeTrial::class.java)
            .isInDuration(Calendar.getInstance())
        if (isRegisterInDuration) {
            introductions.add(Introduction.RegisterFreeTrial)
        }
        val isRedEnvelopeInDuration = KoinJavaComponent.get<RedEnvelope>(RedEnvelope::class.java)
            .isInDuration(Calendar.getInstance())
        if (isRedEnvelopeInDuration) {
            introductions.add(Introduction.RedEnvelope)
        }

        introductions.add(Introduction.Image(R.drawable.img_guide_1_ab))
        introductions.add(Introduction.Image(R.drawable.img_guide_2))
        introductions.add(Introduction.Image(R.drawable.img_guide_3))
        introductions.add(Introduction.Image(R.drawable.img_guide_4))
        introductions.add(Introduction.Image(R.drawable.img_guide_5))

        // Computed once and passed along with every page-entry and click log.
        val isFirstPageTimeLimitEvent = introductions[0] is Introduction.TimeLimitEvent

        binding.registerWelcomeConstraintLayout.setOnClickListener {
            val index = binding.welcomeViewPager.currentItem
            FlurryModule.logClickRegisterFromWelcomePage(index, isFirstPageTimeLimitEvent)
            startLoginLibrary(LoginAction.TO_REGISTER_CELLPHONE)
        }
        // The timer starts at setup, so login taps within one second of the pages appearing are
        // ignored, as are taps within one second of the last accepted tap. Example: with the pages
        // shown at 0 s, taps at 1.5 s and 2.2 s start login only once.
        var clickTimeMillis = System.currentTimeMillis()
        binding.loginWelcomeTextView.setOnClickListener {
            val current = System.currentTimeMillis()
            val diff = current - clickTimeMillis
            if (diff > TimeUnit.SECONDS.toMillis(1)) {
                clickTimeMillis = System.currentTimeMillis()
                val index = binding.welcomeViewPager.currentItem
                FlurryModule.logClickLoginFromWelcomePage(index, isFirstPageTimeLimitEvent)
                startLoginLibrary(LoginAction.TO_LOGIN)
            }
        }
        // Logs entry to page 0 here; later pages are logged from onPageSelected.
        FlurryModule.logEnterWelcomePage(0, isFirstPageTimeLimitEvent)
        // toList hands the adapter a new read-only list rather than the mutable one built above.
        val adapter = IntroductionPageAdapter(supportFragmentManager, introductions.toList())
        binding.welcomeViewPager.adapter = adapter
        binding.welcomeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                FlurryModule.logEnterWelcomePage(position, isFirstPageTimeLimitEvent)
                binding.nextImageView.apply {
                    // On the last page the next arrow appears with a repeating nudge animation and
                    // the register label changes. Leaving the last page restores the label, hides
                    // the arrow and stops the animation.
                    if (position == adapter.count - 1) {
                        binding.registerWelcomeTextView.text = "立即註冊"
                        visibility = View.VISIBLE
                        val animation = object : Animation() {
                            override fun applyTransformation(
                                interpolatedTime: Float,
                                t: Transformation
                            ) {
                                // Each frame moves the arrow's left margin from 0 toward 12 pixels
                                // as interpolatedTime goes from 0 to 1; at 0.5 it is 6. A
                                // repeatCount of -1 repeats this indefinitely, with each cycle
                                // lasting 1000 ms.
                                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.leftMargin = (12f * interpolatedTime).toInt()
                                setLayoutParams(layoutParams)
                            }
                        }.apply {
                            repeatCount = -1
                            duration = 1000
                        }
                        startAnimation(animation)
                    } else {
                        binding.registerWelcomeTextView.text = "註冊"
                        visibility = View.GONE
                        clearAnimation()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // A single page is both first and last, and no page change occurs to trigger the last-page
        // setup. That setup is applied here directly, and the tab indicator is hidden.
        if (adapter.count == 1) {
            binding.welcomeTabLayout.visibility = View.GONE
            binding.nextImageView.apply {
                binding.registerWelcomeTextView.text = "立即註冊"
                visibility = View.VISIBLE
                val animation = object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.leftMargin = (12f * interpolatedTime).toInt()
                        setLayoutParams(layoutParams)
                    }
                }.apply {
                    repeatCount = -1
                    duration = 1000
                }
                startAnimation(animation)
            }
        }
    }

    private fun startLoginLibrary(loginAction: LoginAction) {
        // Guests pass an empty GUID, account and password; other users pass the values stored in
        // the login library's preferences.
        val sharedPreferences = LoginLibrarySharedPreferenceManager.getInstance(context = this)
        val isGuest = SharedPreferencesManager.getInstance().isLoginAsGuest
        val memberGuid: String?
        val userAccount: String?
        val userPassword: String?
        if (isGuest) {
            memberGuid = ""
            userAccount = ""
            userPassword = ""
        } else {
            memberGuid = sharedPreferences.memberGuid
            userAccount = sharedPreferences.userAccount
            userPassword = sharedPreferences.userPassword
        }

        val backportSupport = LoginLibraryMainActivity.IntentBuilder.BackportSupport(
            appId = FlavorBehavior.appId,
            serverUrl = SharedPreferencesManager.getInstance().chipKServerTemplate,
            guid = memberGuid,
            account = userAccount,
            password = userPassword,
            pushToken = SharedPreferencesManager.getInstance().pushToken
        )
        // FlavorBehavior.getLoginLibraryStyle wraps the builder before the intent is built. The
        // result returns to onActivityResult under REQUEST_CODE_LOGIN.
        val intentBuilder = LoginLibraryMainActivity.IntentBuilder(
            this,
            backportSupport,
            ChipKDealLoginSuccess()
        ).setLoginAction(loginAction)
        startActivityForResult(
            FlavorBehavior.getLoginLibraryStyle(intentBuilder).build(),
            REQUEST_CODE_LOGIN
        )
    }

    private fun startMainPageActivity(intent: Intent?) {
        // Finishing after the start removes this screen from the back stack, so pressing back on
        // the main page does not return here.
        startActivity(BaseMainPageActivity.createIntent(this, false, intent))
        finish()
    }
}
