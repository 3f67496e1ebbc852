/*
 * Builds the system settings screen. Two switches read and write flags in
 * SharedPreferencesManager, and a set of rows each open another screen, mostly WebViewActivity
 * pages for policy documents. Logout calls FlavorBehavior.logout and then asks
 * SystemSettingViewModel to log out. The activity observes the view model's state and calls
 * backToLoginPage once isLogout turns true. Toggling the action bar position sets RESULT_OK, which
 * a caller that started this activity for a result receives when it closes.
 */
package com.privovio.chipk.screen.mainpage.other.systemsetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.privovio.chipk.R
import com.privovio.chipk.extension.backToLoginPage
import com.privovio.chipk.screen.communityrule.CommunityRuleActivity
import com.privovio.chipk.screen.notificationconsole.NotificationConsoleActivity
import com.privovio.chipk.screen.webview.WebViewActivity

import module.SharedPreferencesManager
import module.chipk.CommonMethod
import module.chipk.FirebaseEvent
import module.chipk.FlurryModule
import module.flavor.FlavorBehavior

import variable.ChipKEnum

/**
 * 系統設定頁
 */
class SystemSettingActivity : AppCompatActivity(R.layout.activity_system_setting) {
    companion object {
        /**
         * Create intent
         * @param context [Context]
         * @return [Intent]
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SystemSettingActivity::class.java)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens in onCreate when the state is
     * observed. It is scoped to the activity's ViewModelStore, so it survives configuration
     * changes.
     */
    private val viewModel: SystemSettingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.imageButton_system_setting_back).setOnClickListener {
            finish()
        }

        //是否總是開啟螢幕
        findViewById<SwitchCompat>(R.id.systemActivity_switch_screen_always_on).apply {
            // The stored value is applied before the listener is attached, so restoring the switch
            // does not write the preference back or rerun the side effect.
            isChecked = SharedPreferencesManager.getInstance().isKeepScreenAwake
            setOnCheckedChangeListener { buttonView, isChecked ->
                SharedPreferencesManager.getInstance().isKeepScreenAwake = isChecked
                CommonMethod.SetIsScreenAlwaysOn(this@SystemSettingActivity, isChecked)
            }
        }

        //是否要把狀態列放到上面
        findViewById<SwitchCompat>(R.id.systemActivity_switch_action_bar_switch).apply {
            isChecked = SharedPreferencesManager.getInstance().isActionBarPositionTop
            setOnCheckedChangeListener { buttonView, isChecked ->
                FlurryModule.LogActionBarPosition(isChecked)
                SharedPreferencesManager.getInstance().isActionBarPositionTop = isChecked
                // This is set on every toggle, even one that returns the switch to its starting
                // value. The result therefore only says the switch was touched, not that the
                // position now differs.
                setResult(Activity.RESULT_OK)
            }
        }

        //推播通知設定
        findViewById<LinearLayout>(R.id.systemActivity_button_notification_settings).setOnClickListener {
            // The analytics event is logged once per tap, before the console opens.
            FirebaseEvent.PushNotification.EnterConsole.logEvent()
            startActivity(NotificationConsoleActivity.createIntent(this))
        }

        //索要產品序號
        findViewById<LinearLayout>(R.id.systemActivity_button_productkey).setOnClickListener {
            // Unlike the policy rows below, this row uses a fixed address, an empty title and
            // needLogin true, and it tags its source as 系統設定 rather than 更多.
            val intent = WebViewActivity.createIntent(
                context = this,
                url = "https://www.vendor.example/app/serialactivestart.aspx",
                title = "",
                needLogin = true,
                showVipIcon = false,
                from = "系統設定"
            )
            // Passing null options behaves the same as the one-argument startActivity.
            startActivity(intent, null)
        }

        //社群規範
        findViewById<LinearLayout>(R.id.systemActivity_button_community_rules).setOnClickListener {
            val intent = CommunityRuleActivity.createIntent(this)
            startActivity(intent)
        }

        //服務條款
        findViewById<LinearLayout>(R.id.systemActivity_button_tos).setOnClickListener {
            // The three policy rows differ only in the ChipKEnum.Precautions value and the title.
            // Each URL is computed when the row is tapped.
            val intent = WebViewActivity.createIntent(
                context = this,
                url = CommonMethod.GetPrecautionsUrl(ChipKEnum.Precautions.Service),
                title = "服務條款",
                needLogin = false,
                showVipIcon = false,
                from = "更多"
            )
            startActivity(intent)
        }

        //隱私權政策
        findViewById<LinearLayout>(R.id.systemActivity_button_privacy).setOnClickListener {
            val intent = WebViewActivity.createIntent(
                context = this,
                url = CommonMethod.GetPrecautionsUrl(ChipKEnum.Precautions.Privacy),
                title = "隱私權政策",
                needLogin = false,
                showVipIcon = false,
                from = "更多"
            )
            startActivity(intent)
        }

        //著作權政策
        findViewById<LinearLayout>(R.id.systemActivity_button_cr).setOnClickListener {
            val intent = WebViewActivity.createIntent(
                context = this,
                url = CommonMethod.GetPrecautionsUrl(ChipKEnum.Precautions.Copyright),
                title = "著作權政策",
                needLogin = false,
                showVipIcon = false,
                from = "更多"
            )
            startActivity(intent)
        }

        //法律責任與免責聲明
        findViewById<LinearLayout>(R.id.systemActivity_button_disclaimer).setOnClickListener {
            val intent = DisclaimerActivity.createIntent(this)
            startActivity(intent)
            // This must follow startActivity so the slide animation replaces the default one for
            // this launch only.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)//新增 activity 轉場動畫
        }

        //登出
        findViewById<LinearLayout>(R.id.systemActivity_button_logout).setOnClickListener {
            // FlavorBehavior.logout runs first, then the view model's logout. The screen leaves
            // only when the view model reports isLogout, not when this call returns.
            FlavorBehavior.logout()
            viewModel.logout()
        }

        // The activity is the lifecycle owner, so updates arrive only while it is started.
        // LiveData also delivers the current value on subscribe; for a fresh view model isLogout
        // is false, so nothing happens.
        viewModel.state.observe(this, Observer {
            if (it.isLogout) {
                // If logout completes while the activity is stopped, the redirect happens when it
                // starts again, because LiveData then delivers the latest value.
                backToLoginPage()
            }
        })
    }
}
