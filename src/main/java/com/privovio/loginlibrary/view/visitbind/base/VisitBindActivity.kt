/*
 * Hosts the visitor or bind login screens, starting with the cellphone entry fragment on first
 * creation. An SMS consent receiver is registered in onCreate and unregistered in onDestroy. Codes
 * from the consent result pass through SmsVerifyUtil into SmsViewModel, where fragments can
 * observe them. The launch parameter is read from the intent bundle and then from saved state, and
 * its appId is written into the shared Koin Setting. Back presses are gated by canBackPressed and
 * may be handed to a delegate that a fragment sets through dealBackPressed.
 */
package com.privovio.loginlibrary.view.visitbind.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.IDealBackPressed
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.sms.SmsMessageConsentReceiver
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.VisitBindUseParam
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphoneFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * use to login with [visitor or bind]
 */
internal class VisitBindActivity : AppCompatActivity(), IHandleDealBackPressed, IGetUseParam, IHandleSmsBroadcast {
    /**
     * When this is false, both back presses and the toolbar home button are ignored; it is kept in
     * saved state and in the intent bundle.
     */
    private var canBackPressed = true
    private var useParam: VisitBindUseParam? = null
    /**
     * A fragment sets this through dealBackPressed, and it takes a back press only when it reports
     * dealBackPressedSelf as true.
     */
    @Volatile
    private var iDealBackPressed: IDealBackPressed? = null
    private var receiver: SmsMessageConsentReceiver? = null
    private val smsViewModel: SmsViewModel by viewModel()

    companion object {
        private const val BUNDLE_KEY = "visit_bind_bundle_key"
        private const val CAN_BACK_PRESSED_KEY = "visit_bind_can_back_pressed_key"
        private const val PARAM_KEY = "visit_bind_use_param_key"

        // The param is wrapped in a nested Bundle under BUNDLE_KEY so that onCreate and
        // setBackPressedFlag both work on that same bundle.
        fun createIntent(context: Context, param: VisitBindUseParam): Intent {
            val intent = Intent(context, VisitBindActivity::class.java)
            return intent.putExtra(
                BUNDLE_KEY,
                Bundle().apply {
                    putParcelable(PARAM_KEY, param)
                }
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.visit_bind_activity_visit_bind)

        // Set up the sms receiver
        receiver = SmsVerifyUtil.registerReceiver(this)

        // The intent extra is read first and the saved state second, so the saved values win
        // whenever both carry a key.
        // get bundle from intent
        initBundleValue(intent.getBundleExtra(BUNDLE_KEY))
        initBundleValue(savedInstanceState)

        //通常是第一次創建就顯示手機輸入的頁面
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the existing fragment, so adding it again
            // here would stack a second copy.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container_fragmentContainerView,
                    RegistryCellphoneFragment.newInstance(),
                    "RegistryCellphonePage"
                )
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys are written on every save, so a restore always overwrites the values read from
        // the intent.
        outState.putBoolean(CAN_BACK_PRESSED_KEY, canBackPressed)
        outState.putParcelable(PARAM_KEY, useParam)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // obtain the one-time code from the result
        SmsVerifyUtil.onActivityResult(requestCode, resultCode, data) { oneTimeCode ->
            smsViewModel.receiveSmsCode(oneTimeCode)
        }
    }

    public override fun onDestroy() {
        // Unregistering happens before super.onDestroy, while this context is still usable.
        receiver?.let { SmsVerifyUtil.unregisterReceiver(it, this) }
        super.onDestroy()
    }

    private fun initBundleValue(bundle: Bundle?) {
        bundle?.let {
            // A bundle without the flag re-enables back, because getBoolean returns the default of
            // true.
            canBackPressed = bundle.getBoolean(CAN_BACK_PRESSED_KEY, true)

            // The value is overwritten on every call, so a bundle holding no param leaves useParam
            // null.
            useParam = bundle.getParcelable(PARAM_KEY)
            useParam?.let(::saveAppId)
        }
    }

    private fun saveAppId(param: VisitBindUseParam) {
        // This sets the app id on the Setting that Koin resolves under BACKEND2_SETTING, so each
        // launch or restore replaces it for all code using that Setting.
        val setting = getKoin().get<Setting>(BACKEND2_SETTING)
        setting.appId = param.appId
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While disabled, the method returns without consulting the delegate or finishing.
        if (!canBackPressed) return

        // If the delegate declines or is absent, the default back behaviour in super runs.
        if (iDealBackPressed?.dealBackPressedSelf() == true) {
            iDealBackPressed?.onBackPressed()
            return
        }
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The up button goes through the same gating and delegate as the hardware back press.
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun setBackPressedFlag(canDoIt: Boolean) {
        canBackPressed = canDoIt
        // This also writes into the bundle held by the activity's intent, so a later read of that
        // extra sees the same flag.
        intent?.getBundleExtra(BUNDLE_KEY)?.putBoolean(CAN_BACK_PRESSED_KEY, canDoIt)
    }

    override var dealBackPressed: IDealBackPressed?
        get() = iDealBackPressed
        set(deal) {
            iDealBackPressed = deal
        }

    //region interface IGetUseParam
    // Without a param, a default style is built on each read.
    override val cellphoneBindStyle: VisitRegisterStyleSetting
        get() = useParam?.visitRegisterStyleSetting ?: VisitRegisterStyleSetting.Builder().build()

    override val verifyCodeStyle: VerifyCodeStyleSetting
        get() = useParam?.verifyCodeStyleSetting ?: VerifyCodeStyleSetting.Builder().build()
    //endregion

    override val activity: AppCompatActivity
        get() = this

    /**
     * Delegates to SmsVerifyUtil with this activity as the context.
     */
    override fun handleIntent(intent: Intent) =
        SmsVerifyUtil.handleSmsIntent(this, intent)
}
