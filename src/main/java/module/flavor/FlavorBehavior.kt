/*
 * Supplies this flavor's implementation of FlavorBehaviorAdapter: a fixed app id and client id,
 * order-screen intents, startup wiring, styling for the login library's pages, configuration for
 * CapitalHelper, and logout. setApplication sets up Flurry analytics and loads Koin modules.
 * logout resolves its use case from Koin through the KoinComponent base, so a Koin definition for
 * LogoutUseCase must exist by the time it runs. getOrderIntent logs the order entry before
 * building the intent. getLoginLibraryStyle fills a caller's builder from four private style
 * getters, and each getter creates a fresh setting on every read.
 */
package module.flavor

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.privovio.capitalorder.model.CapitalDispatcher
import com.privovio.capitalorder.model.CapitalHelper
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.Stock
import com.privovio.capitalorder.model.usecase.LogoutUseCase
import com.privovio.chipk.R
import com.privovio.chipk.di.chipkCapitalAppModule
import com.privovio.chipk.di.chipkCapitalDatabaseModule
import com.privovio.chipk.di.chipkCapitalUseCaseModule
import com.privovio.chipk.di.chipkCapitalViewModule
import com.privovio.chipk.model.userlog.UserLogger
import com.privovio.chipk.model.userlog.event.EnterOrder
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.style.VerifyCodeStyleSetting
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.flurry.android.FlurryAgent
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.flavor.order.OrderType
import org.koin.core.context.loadKoinModules
import org.koin.core.get

/**
 * A singleton object, so the flavor hooks are reached without construction; it holds no mutable
 * state, only constants and computed getters.
 */
object FlavorBehavior : FlavorBehaviorAdapter() {
    /**
     * A const val is inlined at compile time; clientId exposes it through the adapter's abstract
     * property.
     */
    private const val CLIENT_ID = "YOUR_CLIENT_ID"

    /**
     * Returned on every read from the CLIENT_ID constant, so callers always see the same value.
     */
    override val clientId: String
        get() = CLIENT_ID

    /**
     * Also passed as appId to CapitalHelper.setCMoneyWebConfig in setCmoneyData, so both places
     * use this one value.
     */
    override val appId: Int
        get() = 31

    /**
     * Builds the order-screen Intent for one stock. It wraps id and name in a Stock, converts the
     * OrderType to a BSType while logging which side the user entered from, and hands both to
     * CapitalDispatcher.createOrderIntent. The log entry is written even if the caller never
     * starts the intent.
     */
    override fun getOrderIntent(
        context: Context,
        stockId: String,
        stockName: String,
        orderType: OrderType
    ): Intent {
        // Only id and name are filled in here; no other Stock fields are passed.
        val stock = Stock(
            id = stockId,
            name = stockName
        )

        // This when is used as an expression with no else branch, so it compiles only while Buy
        // and Sell cover every OrderType; a new order type needs its own branch here, with its own
        // log call and BSType.
        val bsType = when(orderType) {
            module.flavor.order.OrderType.Buy -> {
                // Logged before the intent is built, so every call with Buy records an entry from
                // the stock detail buy action.
                UserLogger.logEnterOrder(from = EnterOrder.From.STOCK_DETAIL_BUY)
                BSType.Buy
            }
            module.flavor.order.OrderType.Sell -> {
                // Mirrors the Buy branch with the sell-side origin, keeping the logged origin and
                // the returned BSType in step.
                UserLogger.logEnterOrder(from = EnterOrder.From.STOCK_DETAIL_SELL)
                BSType.Sell
            }
        }
        // The Intent is only created, not started; the caller decides whether and when to launch
        // it.
        return CapitalDispatcher.createOrderIntent(
            context = context,
            stock = stock,
            type = bsType
        )
    }

    /**
     * Startup wiring that runs with the Application. It sets the Flurry user id, starts the Flurry
     * agent and records the font scale. It then loads CapitalHelper's Koin modules, followed by
     * this app's own four modules.
     */
    override fun setApplication(application: Application) {
        // Called before the Builder's build, so the id is already set when the agent starts.
        FlurryAgent.setUserId(SharedPreferencesManager.getInstance().userAccount)

        // Verbose logging and uncaught-exception capture are on; withContinueSessionMillis(10000)
        // lets a return to the app within 10 seconds continue the same session instead of starting
        // a new one.
        FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(application, "YOUR_FLURRY_API_KEY")

        // The ?. chain skips the font-scale log when resources or configuration is null; otherwise
        // the scale is reported, for example 1.0 at the default text size.
        application.resources?.configuration?.let {
            // fontScale is read once from the current Configuration at startup; later font-size
            // changes are not logged here.
            FlurryModule.logFontScale(it.fontScale)
        }
        // Both loadKoinModules calls must complete before code such as logout resolves
        // dependencies through get.
        loadKoinModules(CapitalHelper.capitalModules)
        // This app's modules for the app, database, use case and view layers, loaded together in
        // one list.
        loadKoinModules(
            listOf(
                chipkCapitalAppModule,
                chipkCapitalDatabaseModule,
                chipkCapitalUseCaseModule,
                chipkCapitalViewModule
            )
        )
    }

    /**
     * Applies the four page styles to the caller's builder and returns that same builder, so the
     * result can be chained or ignored. Each style property is rebuilt from its own Builder during
     * this call.
     */
    override fun getLoginLibraryStyle(builder: LoginLibraryMainActivity.IntentBuilder): LoginLibraryMainActivity.IntentBuilder {
        // The four setters run in this order on the passed builder; their chained return values
        // are not used, and the original builder is returned below.
        builder.setLoginStyleSetting(loginStyleSetting)
            .setForgotPasswordStyleSetting(forgotPasswordStyleSetting)
            .setRegisterStyleSetting(registerStyleSetting)
            .setVerifyCodeStyleSetting(verifyCodeStyleSetting)
        return builder
    }

    /**
     * 登入相關頁面style設定
     */
    private val loginStyleSetting: LoginStyleSetting
        get() {
            // A computed property, so every read builds a new LoginStyleSetting. Unlike the
            // buttons on the other pages, this login button's disabled border and text use the
            // purplish red colour instead of the shared *_unable button colours.
            return LoginStyleSetting.Builder()
                .setBackgroundImgResId(R.drawable.login_backgrounad)
                .setTopAppLogoImgResId(R.drawable.login_logo) // APP logo
                .setEditTextBackgroundColor(R.color.order_login_edit_text_bg) // EditText背景色
                .setEditTextTextColor(android.R.color.black) // EditText字的顏色
                .setEditTextHintColorLogin(R.color.order_login_edit_text_hint) // EditText提示文字
                .setEditTextLoginAccountStartNoInputDrawable(R.drawable.ic_login_person) // 未輸入狀態帳號圖片
                .setEditTextLoginAccountStartActiveDrawable(R.drawable.ic_login_person) // focus狀態帳號圖片
                .setEditTextLoginPasswordStartNoInputDrawable(R.drawable.ic_login_key) // 未輸入狀態密碼圖片
                .setEditTextLoginPasswordStartActiveDrawable(R.drawable.ic_login_key) // focus狀態密碼圖片
                .setLoginRequestButtonStyleSettingBuilder(
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_button_background_enable)
                        .setActiveBackgroundColor(R.color.order_button_background_active)
                        .setUnableBackgroundColor(R.color.order_button_background_unable)
                        .setEnableBorderColor(R.color.order_button_border_enable)
                        .setActiveBorderColor(R.color.order_button_border_active)
                        .setUnableBorderColor(R.color.order_purplish_red)
                        .setEnableTextColor(R.color.order_button_text_enable)
                        .setActiveTextColor(R.color.order_button_text_active)
                        .setUnableTextColor(R.color.order_purplish_red)
                        .setBorderWidth(R.dimen.order_login_button_border_width)
                )
                .setForgotPasswordTextColor(android.R.color.black) // 忘記密碼字色
                .setRegistryTextColor(android.R.color.black) // 註冊字色
                .setRememberTextColor(android.R.color.black) // 記住密碼字色
                .setLoginRememberPasswordSwitchOnBackground(R.drawable.ic_btn_login_switch_on)
                .build()
        }

    /**
     * 忘記密碼頁面style設定
     */
    private val forgotPasswordStyleSetting: ForgotPasswordStyleSetting
        get() {
            // Every read builds a new setting. Tab indicator and tab border share the purplish red
            // accent, and the text fields are white with black text on the order_black121212 page
            // background. The next-step button uses the shared enable, active and unable button
            // colours with this page's own border width.
            return ForgotPasswordStyleSetting.Builder()
                .setBackgroundColor(R.color.order_black121212) // 頁面背景色
                .setTitleColor(R.color.order_white) // 標題顏色
                .setPageInfoTextColor(R.color.order_white) // 頁面資訊顏色
                .setTabIndicatorColor(R.color.order_purplish_red) // Tab Indicator的顏色
                .setSelectedTabTextColor(R.color.order_white) // selected Tab的字色
                .setUnselectedTabBackground(android.R.color.transparent) // unselected Tab的背景色
                .setUnselectedTabTextColor(R.color.order_white) // Unselected Tab的字色
                .setTabBorderColor(R.color.order_purplish_red) // Tab的邊框顏色 （layout_drawable_identify_xml）
                .setTabBorderWidth(R.dimen.order_forgot_password_tab_border_width // Tab的邊框寬度 （layout_drawable_identify_xml）
                )
                .setEditTextHintTextColor(R.color.order_forgot_password_edit_text_hint) // EditText提示文字
                .setEditTextTextColor(R.color.order_black) // EditText字色
                .setEditTextBorderColor(R.color.order_forgot_password_edit_text_border) // Email edit text的邊框顏色 （drawable - edit_text_line）
                .setEditTextBorderWidth(R.dimen.order_forgot_password_edit_text_border_width // Email edit text的邊框寬度 （drawable - edit_text_line）
                )
                .setEditTextBackgroundColor(R.color.order_white) // edit text的背景色
                .setCountryCodeTextColor(R.color.order_forgot_password_country_code_text) // 電話驗證區域碼的字色
                // 下一步的按鈕style設定
                .setNextStepButtonStyleSettingBuilder(
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_button_background_enable)
                        .setActiveBackgroundColor(R.color.order_button_background_active)
                        .setUnableBackgroundColor(R.color.order_button_background_unable)
                        .setEnableBorderColor(R.color.order_button_border_enable)
                        .setActiveBorderColor(R.color.order_button_border_active)
                        .setUnableBorderColor(R.color.order_button_border_unable)
                        .setEnableTextColor(R.color.order_button_text_enable)
                        .setActiveTextColor(R.color.order_button_text_active)
                        .setUnableTextColor(R.color.order_button_text_unable)
                        .setBorderWidth(R.dimen.order_forgot_password_button_border_width)
                )
                .build()
        }

    /**
     * 註冊頁面style設定
     */
    private val registerStyleSetting: RegisterStyleSetting
        get() {
            // Every read builds a new setting. Besides the main register button, two switch
            // buttons toggle between cellphone and email sign-up. These switch buttons set only
            // enabled and active colours, with border colour matching background in each state,
            // and have no disabled colours or border width. Invalid input is shown with a cherry
            // red border and text.
            return RegisterStyleSetting.Builder()
                .setTitleTextColor(R.color.order_white) // 標題Title顏色
                .setBackgroundColor(R.color.order_black121212) // 頁面背景色
                .setPageInfoTextColor(R.color.order_white) // 頁面資訊顏色
                .setCountryCodeTextColor(R.color.order_register_country_code_text) // 電話驗證區域碼的字色
                .setEditTextTitleInfoTextColor(R.color.order_white) // EditText title區塊的文字顏色
                .setEditTextTextColor(R.color.order_black) // EditText字的顏色
                .setEditTextHintTextColor(R.color.order_register_edit_text_hint) // EditText提示文字
                .setEditTextBorderColor(R.color.order_register_edit_text_border) // EditText邊框顏色
                .setEditTextBorderWidth(R.dimen.order_register_edit_text_border_width) // EditText邊框寬度
                .setEditTextBackgroundColor(R.color.order_white) // EditText背景色
                .setEditTextInvalidBorderColor(R.color.order_cherry_red) // EditText無效資料的邊框顏色
                .setEditTextInvalidTextColor(R.color.order_cherry_red) // EditText無效資料的字色
                .setSeparateLineColor(R.color.order_register_separate_line) // 分隔線看地區性顏色
                .setSeparateTextColor(R.color.order_register_separate_text) // 分隔線中間文字顏色
                .setPolicyTextColor(R.color.order_register_policy_text) // 規章條款顏色
                .setRegisterButtonStyleSettingBuilder(
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_button_background_enable)
                        .setActiveBackgroundColor(R.color.order_button_background_active)
                        .setUnableBackgroundColor(R.color.order_button_background_unable)
                        .setEnableBorderColor(R.color.order_button_border_enable)
                        .setActiveBorderColor(R.color.order_button_border_active)
                        .setUnableBorderColor(R.color.order_button_border_unable)
                        .setEnableTextColor(R.color.order_button_text_enable)
                        .setActiveTextColor(R.color.order_button_text_active)
                        .setUnableTextColor(R.color.order_button_text_unable)
                        .setBorderWidth(R.dimen.order_register_button_border_width)
                )
                .setCellphoneToEmailButtonStyleSettingBuilder(
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_register_email_button_enable)
                        .setActiveBackgroundColor(R.color.order_register_email_button_active)
                        .setEnableBorderColor(R.color.order_register_email_button_enable)
                        .setActiveBorderColor(R.color.order_register_email_button_active)
                        .setEnableTextColor(R.color.order_white)
                        .setActiveTextColor(R.color.order_white)
                )
                .setEmailToCellphoneButtonStyleSettingBuilder(
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_register_cell_phone_button_enable)
                        .setActiveBackgroundColor(R.color.order_register_cell_phone_button_active)
                        .setEnableBorderColor(R.color.order_register_cell_phone_button_enable)
                        .setActiveBorderColor(R.color.order_register_cell_phone_button_active)
                        .setEnableTextColor(R.color.order_white)
                        .setActiveTextColor(R.color.order_white)
                )
                .build()
        }

    /**
     * 驗證碼頁面style設定
     */
    private val verifyCodeStyleSetting: VerifyCodeStyleSetting
        get() {
            // Every read builds a new setting. The request button and the completion button use
            // the same shared button colours and the same order_verify_button_border_width. The
            // resend button's text is purplish red when enabled and uses its own colour when not.
            return VerifyCodeStyleSetting.Builder()
                .setTitleTextColor(R.color.order_white) // Title的顏色
                .setBackgroundColor(R.color.order_black121212) // 頁面背景色
                .setVerifyCodeDurationTextColor(R.color.order_white) // 驗證碼時間的文字顏色
                .setVerifyCodeSendHasDoneInfoTextColor(R.color.order_white) // 驗證碼已發送文字顏色
                .setCellphoneTextColor(R.color.order_purplish_red) // 電話號碼顏色
                .setEditTextInputInfoTextColor(R.color.order_white) // EditText輸入提示文字
                .setEditTextBackgroundColor(R.color.order_white) // EditText背景色
                .setEditTextTextColor(R.color.order_black) // EditText字的顏色
                .setEditTextHintTextColor(R.color.order_verify_edit_text_hint) // EditText提示文字
                .setEditTextBorderColor(R.color.order_verify_edit_text_border) // EditText邊框顏色
                .setEditTextBorderWidth(R.dimen.order_verify_edit_text_border_width) // EditText邊框寬度
                .setResendButtonEnableTextColor(R.color.order_purplish_red) // 重新發送Enable字色
                .setResendButtonUnableTextColor(R.color.order_verify_resend_button_unable) // 重新發送Unable字色
                .setVerifySuccessImage(R.drawable.singup_ok) // 驗證成功圖片
                .setVerifySuccessInfoTextColor(R.color.order_white) // 驗證成功提示文字顏色
                .setRequestButtonStyleSettingBuilder( //下一步按鈕sytle
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_button_background_enable)
                        .setActiveBackgroundColor(R.color.order_button_background_active)
                        .setUnableBackgroundColor(R.color.order_button_background_unable)
                        .setEnableBorderColor(R.color.order_button_border_enable)
                        .setActiveBorderColor(R.color.order_button_border_active)
                        .setUnableBorderColor(R.color.order_button_border_unable)
                        .setEnableTextColor(R.color.order_button_text_enable)
                        .setActiveTextColor(R.color.order_button_text_active)
                        .setUnableTextColor(R.color.order_button_text_unable)
                        .setBorderWidth(R.dimen.order_verify_button_border_width)
                )
                .setSuccessAndUseAppButtonStyleSettingBuilder( //完成啟用按鈕
                    ButtonStyleSetting.Builder()
                        .setEnableBackgroundColor(R.color.order_button_background_enable)
                        .setActiveBackgroundColor(R.color.order_button_background_active)
                        .setUnableBackgroundColor(R.color.order_button_background_unable)
                        .setEnableBorderColor(R.color.order_button_border_enable)
                        .setActiveBorderColor(R.color.order_button_border_active)
                        .setUnableBorderColor(R.color.order_button_border_unable)
                        .setEnableTextColor(R.color.order_button_text_enable)
                        .setActiveTextColor(R.color.order_button_text_active)
                        .setUnableTextColor(R.color.order_button_text_unable)
                        .setBorderWidth(R.dimen.order_verify_button_border_width)
                )
                .build()
        }

    /**
     * Configures CapitalHelper with this flavor's appId (31) plus the given token and guid, then
     * sets the backend domain from a literal instead of from the parameters.
     */
    override fun setCmoneyData(serverUrl: String, token: String, guid: String) {
        CapitalHelper.setCMoneyWebConfig(
            appId = appId,
            token = token,
            guId = guid
        )
        // Runs on every setCmoneyData call, so the backend domain is set to the same literal each
        // time.
        CapitalHelper.setBackendDomainUrl(
            backendDomain = "https://api.service.example/"
        )
    }

    /**
     * Resolves LogoutUseCase from Koin on every call through the KoinComponent get, so it needs a
     * Koin context holding that definition. needDeleteDevice = true is passed on every logout.
     */
    override fun logout() {
        // subscribe() with no callbacks starts the logout, and nothing here observes its outcome.
        get<LogoutUseCase>().logout(needDeleteDevice = true).subscribe()
    }
}
