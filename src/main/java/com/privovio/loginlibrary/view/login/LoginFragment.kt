/*
 * Shows the login screen, restyles it from the host activity's style setting unless that setting
 * is the default, and fills the account and password fields from saved preferences or from a
 * registration-success bundle on the activity intent. Typing goes through afterTextChanged to
 * checkHasText, which sets each field's left icon by its tag, and to checkCanLoginButtonActive.
 * The login button's text is sorted by Tools.checkLoginType, and dealLoginInputAction sends it to
 * email or cellphone login on the login module, or to an error dialog. Dialog callbacks then go
 * through notifyLoginResult, which logs failures and tells the result listener. The field tags
 * must be set in initEditText before any icon lookup, and the text watcher is attached only
 * between onResume and onPause.
 */
package com.privovio.loginlibrary.view.login

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.LoginFailChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity

/**
 * The fragment is its own TextWatcher for both fields, and the inherited loginType set before each
 * login attempt is the value the dialog callbacks later report.
 */
class LoginFragment : BaseFragment(), TextWatcher{
    companion object{
        const val TAG = "LoginPage"
        /**
         * The host activity's intent is expected to carry the bundle from
         * createRegisterSuccessIntent under this key, and setRegisterInfo reads it and then
         * removes it.
         */
        const val REGISTER_SUCCESS_BUNDLE_KEY = "register_success_bundle_key"
        private const val REGISTER_ACCOUNT_KEY = "register_account_key"
        private const val REGISTER_PASSWORD_KEY = "register_password_key"

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }

        /**
         * The keys are private, so only setRegisterInfo in this class can unpack the bundle, and
         * the caller must put it under REGISTER_SUCCESS_BUNDLE_KEY.
         */
        fun createRegisterSuccessIntent(account: String, password: String): Bundle {
            return Bundle().apply {
                this.putString(REGISTER_ACCOUNT_KEY,account)
                this.putString(REGISTER_PASSWORD_KEY,password)
            }
        }
    }

    /**
     * Both tags are set only in initEditText, and only when parentActivity and its application
     * context are non-null; getLeftDrawResId compares against them, and reading either before it
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var accountEditTextTag: String
    private lateinit var passwordEditTextTag: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_loginlibrary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning false lets the touch go on to child views, while a touch on the bare
        // background also hides the keyboard.
        view.setOnTouchListener { _, _ ->
            view.performClick()
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity() as Activity)
            false
        }
        setStyleSetting()
        //初始化 EditText
        initEditText()

        //依據帳號密碼欄是否有輸入，判斷登入按鈕是否可點擊
        checkCanLoginButtonActive(requireView().findViewById<EditText>(R.id.account_editText).text, requireView().findViewById<EditText>(R.id.password_editText).text)

        val rememberPasswordSwitch = requireView().findViewById<SwitchCompat>(R.id.remember_password_switch)
        //初始化 記住帳號密碼 的 SwitchCompat
        parentActivity?.applicationContext?.apply {
            // The saved flag is applied before the listener is attached, so setting isChecked here
            // does not write the same value back.
            rememberPasswordSwitch.isChecked = LoginLibrarySharedPreferenceManager.getInstance(this).isNeedRememberPassword

            //記住密碼的狀態記錄
            requireView().findViewById<SwitchCompat>(R.id.remember_password_switch).setOnCheckedChangeListener { _, isNeedRemember ->
                parentActivity?.applicationContext?.apply {
                    LoginLibrarySharedPreferenceManager.getInstance(this).isNeedRememberPassword = isNeedRemember
                }
            }

            //點擊記住帳號密碼文字也能觸發 switch
            requireView().findViewById<TextView>(R.id.remember_password_info_textView).setOnTouchListener { touchedView, motionEvent ->
                touchedView.performClick()
                // The raw MotionEvent is forwarded so a tap on the label toggles the switch as if
                // it were touched, and returning true consumes the event on the label.
                requireView().findViewById<SwitchCompat>(R.id.remember_password_switch).dispatchTouchEvent(motionEvent)
                true
            }

            //登入按鈕
            requireView().findViewById<Button>(R.id.login_button).setOnClickListener {
                val account = requireView().findViewById<EditText>(R.id.account_editText).text.toString()
                val password = requireView().findViewById<EditText>(R.id.password_editText).text.toString()
                // checkLoginType decides from the raw text whether this is an email login, a phone
                // login or one of the two error cases.
                val action = Tools.checkLoginType(account, password)
                dealLoginInputAction(action)
            }

            //點擊註冊
            requireView().findViewById<TextView>(R.id.registry_textView).setOnClickListener {
                LoggerAdapter.logEvent(Click.onLoginGoToRegister())
                LoggerAdapter.logEvent(ClickChinese.onLoginGoToRegister())
                //通知使用者進入註冊頁
                parentActivity?.loginModule?.loginManager?.onLoginResultListener?.apply {
                    // The listener is told before the fragment switches, so it runs even if
                    // changeFragment does nothing.
                    this.onNewGoToRegistryPage()
                }

                parentActivity?.changeFragment(this@LoginFragment, FragmentType.REGISTRY_CELLPHONE)
            }
            //Facebook 登入
            requireView().findViewById<View>(R.id.login_fb_button_layout).setOnClickListener {
                // The type is set before fbLogin so any dialog that follows reports FACEBOOK_LOGIN
                // to onLoginComplete.
                loginType = LoginType.FACEBOOK_LOGIN
                setModuleUiResponse()
                parentActivity?.loginModule?.fbLogin()
            }
            //點擊忘記密碼
            requireView().findViewById<TextView>(R.id.forgot_password_textView).setOnClickListener {
                LoggerAdapter.logEvent(Click.onLoginGoToForgotPassword())
                LoggerAdapter.logEvent(ClickChinese.onLoginGoToForgotPassword())
                //通知使用者進入忘記密碼頁
                parentActivity?.loginModule?.loginManager?.onLoginResultListener?.apply {
                    this.onGoToForgotPassword()
                }

                parentActivity?.changeFragment(this@LoginFragment, FragmentType.FORGOTPASSWORD)
            }
            //登入頁關閉
            requireView().findViewById<View>(R.id.page_close_touch_view).setOnClickListener {
                parentActivity?.finish()
            }

            // The host can ask for a starting action: the registration cases open that page at
            // once and reset loginType to DEFAULT, while FB_NORMAL_LOGIN clicks the Facebook
            // button so it takes the same path as a user tap. This runs on every onViewCreated,
            // and only when the application context is available.
            parentActivity?.loginAction?.apply {
                when(this){
                    LoginAction.TO_REGISTER_CELLPHONE->{
                        parentActivity?.changeFragment(this@LoginFragment, FragmentType.REGISTRY_CELLPHONE)
                        loginType = LoginType.DEFAULT
                    }
                    LoginAction.TO_REGISTER_EMAIL->{
                        parentActivity?.changeFragment(this@LoginFragment, FragmentType.REGISTRY_EMAIL)
                        loginType = LoginType.DEFAULT
                    }
                    LoginAction.FB_NORMAL_LOGIN->{
                        requireView().findViewById<View>(R.id.login_fb_button_layout).performClick()
                    }
                    else->{}
                }
            }
        }
    }

    override fun onResume() {
        //重複判斷文字是否有輸入
        requireView().findViewById<EditText>(R.id.account_editText).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.password_editText).addTextChangedListener(this)
        // Text set while no watcher was attached, such as the saved values from initEditText,
        // would otherwise leave the icons and button stale.
        checkHasText(requireView().findViewById<EditText>(R.id.account_editText).text, requireView().findViewById<EditText>(R.id.account_editText))
        checkHasText(requireView().findViewById<EditText>(R.id.password_editText).text, requireView().findViewById<EditText>(R.id.password_editText))
        checkCanLoginButtonActive(requireView().findViewById<EditText>(R.id.account_editText).text, requireView().findViewById<EditText>(R.id.password_editText).text)

        //設置註冊的資訊
        setRegisterInfo(parentActivity?.intent)

        // Loading is hidden only when isLogin is exactly false; a null module or activity leaves
        // it as it is.
        if(parentActivity?.loginModule?.isLogin==false)
            closeLoading()

        super.onResume()
    }

    override fun onPause() {
        requireView().findViewById<EditText>(R.id.account_editText).removeTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.password_editText).removeTextChangedListener(this)
        super.onPause()
    }

    private fun setRegisterInfo(intent: Intent?) {
        intent?.let {
            it.getBundleExtra(REGISTER_SUCCESS_BUNDLE_KEY)?.apply {
                // A missing key gives an empty string, which replaces any prefilled saved value
                // with empty text.
                val account = this.getString(REGISTER_ACCOUNT_KEY, "")
                val password = this.getString(REGISTER_PASSWORD_KEY, "")
                requireView().findViewById<EditText>(R.id.account_editText).setText(account)
                requireView().findViewById<EditText>(R.id.password_editText).setText(password)
                // Removing the extra makes the prefill happen once, so later onResume calls do not
                // overwrite what the user typed.
                it.removeExtra(REGISTER_SUCCESS_BUNDLE_KEY)
            }
        }
    }

   private fun setStyleSetting() {
        parentActivity?.loginStyleSetting?.let {
            // A default setting keeps the look defined in the layout XML and skips all restyling
            // below.
            if (it.isDefault) {
                return
            }
            requireView().findViewById<ConstraintLayout>(R.id.loginPage_container_constrainLayout).setBackgroundResource(it.backgroundImgResId)
            requireView().findViewById<View>(R.id.custom_top_layout_include).setBackgroundResource(it.topBackgroundImgResId)
            requireView().findViewById<View>(R.id.custom_top_layout_include).findViewById<ImageView>(R.id.login_customTop_imageView).setImageResource(it.topAppLogoImgResId)

            //輸入框樣式
            val accountEditText = requireView().findViewById<EditText>(R.id.account_editText)
            setEditTextStyle(it,accountEditText)

            val passwordEditText = requireView().findViewById<EditText>(R.id.password_editText)
            setEditTextStyle(it,passwordEditText)


            //記住密碼的 Switch Button
            val stateListSelector = StateListDrawable()
            // A negative attribute id matches views whose checked state is off, so the two entries
            // cover both switch states; the drawable is set on the switch further down.
            stateListSelector.addState(intArrayOf(android.R.attr.state_checked), ContextCompat.getDrawable(requireContext(), it.loginRememberPasswordSwitchOnBackground))
            stateListSelector.addState(intArrayOf(-android.R.attr.state_checked), ContextCompat.getDrawable(requireContext(), it.loginRememberPasswordSwitchOffBackground))


            //忘記密碼文字顏色
            requireView().findViewById<TextView>(R.id.forgot_password_textView).setTextColor(Tools.getXmlColorResource(it.forgotPasswordTextColor, requireContext()))

            //註冊鈕文字顏色
            requireView().findViewById<TextView>(R.id.registry_textView).setTextColor(Tools.getXmlColorResource(it.registryTextColor, context ?: return))

            //記住密碼文字顏色
            requireView().findViewById<TextView>(R.id.remember_password_info_textView).setTextColor(Tools.getXmlColorResource(it.rememberTextColor, requireContext()))

            val switch = requireView().findViewById<SwitchCompat>(R.id.remember_password_switch)
            switch.background = stateListSelector

            //登入按鈕
            requireView().findViewById<Button>(R.id.login_button).background = Tools.getRequestButtonBackground(requireContext(), it.loginRequestButtonStyleSetting)
            requireView().findViewById<Button>(R.id.login_button).setTextColor(Tools.getRequestButtonTextColor(requireContext(), it.loginRequestButtonStyleSetting))

            // 包住的操作區域背景顏色
            requireView().findViewById<View>(R.id.login_operation_area_view).background.mutate().let { drawable->
                (drawable as? GradientDrawable)?.setColor(Tools.getXmlColorResource(it.operationAreaBackgroundColor, requireContext()))
            }

            // The close controls are changed only when closing is allowed; otherwise they keep
            // whatever visibility the layout gives them.
            if(it.pageCanClose){
                requireView().findViewById<ImageView>(R.id.page_close_imageView).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.page_close_touch_view).visibility = View.VISIBLE
                //設置樣式
                requireView().findViewById<ImageView>(R.id.page_close_imageView).setImageResource(it.pageCloseIconDrawable)
            }

        }
    }

    private fun setEditTextStyle(loginStyleSetting: LoginStyleSetting, editText: EditText){
        //輸入框背景
        editText.background.mutate().let { drawable ->
            (drawable as? GradientDrawable)?.apply {
                //填滿色
                this.setColor(ColorStateList.valueOf(Tools.getXmlColorResource(loginStyleSetting.editTextBackgroundColor, requireContext())))
                //框線
                this.setStroke(resources.getDimension(loginStyleSetting.editTextBorderWidth).toInt(),Tools.getXmlColorResource(loginStyleSetting.editTextBorderColor, requireContext()))
            }
        }
        //文字色
        editText.setTextColor(Tools.getXmlColorResource(loginStyleSetting.editTextTextColor,requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(loginStyleSetting.editTextHintColorLogin,requireContext()))
    }

    private fun initEditText() {
        //顯示之前儲存的 account password
        parentActivity?.applicationContext?.let {
            val sharedPreferenceManager = LoginLibrarySharedPreferenceManager.getInstance(it)

            accountEditTextTag = getString(R.string.loginlibrary_login_account_editText_tag)
            passwordEditTextTag = getString(R.string.loginlibrary_login_password_editText_tag)

            // A missing saved value becomes empty text rather than null.
            val userAccount = sharedPreferenceManager.userAccount ?: ""
            requireView().findViewById<EditText>(R.id.account_editText).setText(userAccount)
            // Tags are what getLeftDrawResId matches on, since afterTextChanged receives only the
            // Editable and not which field changed.
            requireView().findViewById<EditText>(R.id.account_editText).tag = accountEditTextTag

            val userPassword = sharedPreferenceManager.userPassword ?: ""
            requireView().findViewById<EditText>(R.id.password_editText).setText(userPassword)
            requireView().findViewById<EditText>(R.id.password_editText).tag = passwordEditTextTag

            //Done / Go ActionId
            requireView().findViewById<EditText>(R.id.password_editText).setOnEditorActionListener { v, actionId, event ->
                var isComplete = false
                // Done and Go both close the keyboard and run the login button's click handler;
                // returning false for any other action leaves it to the default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId ==  EditorInfo.IME_ACTION_GO){
                    lifecycleActivity?.apply {
                        LoginLibraryCommandMethod.closeKeyBoard(this as Activity)
                        requireView().findViewById<Button>(R.id.login_button).callOnClick()
                    }
                    isComplete = true
                }
                return@setOnEditorActionListener isComplete
            }
        }
    }

    private fun checkCanLoginButtonActive(accountChar: CharSequence, passwordChar: CharSequence) {
        // Only emptiness is checked here, and format problems are reported later by checkLoginType
        // through the dialog.
        requireView().findViewById<Button>(R.id.login_button).isEnabled = accountChar.isNotEmpty() && passwordChar.isNotEmpty()
    }

    private fun dealLoginInputAction(action: LoginInputAction) {
        // The valid cases set loginType and call setModuleUiResponse before starting the module
        // call, so later callbacks report the right type; the error cases only show a dialog and
        // leave loginType unchanged.
        when (action) {
            is LoginInputAction.EmailLogin -> {
                loginType = LoginType.EMAIL
                setModuleUiResponse()
                parentActivity?.loginModule?.apply {
                    this.login(action.account, action.password)
                }
            }
            is LoginInputAction.PhoneLogin -> {
                loginType = LoginType.CELLPHONE
                setModuleUiResponse()
                parentActivity?.loginModule?.apply {
                    this.cellphoneLogin(action.account, action.password)
                }
            }
            is LoginInputAction.WrongArgument -> {
                showCustomDialog(action.message, ApiAction.DEFAULT)
            }
            is LoginInputAction.WrongFormat -> {
                showCustomDialog(action.message, ApiAction.DEFAULT)
            }
        }
    }

    /**
     * Cancel, confirm and dismiss all report the result the same way, with the loginType stored
     * when the login started.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?,apiAction: ApiAction?) {
        notifyLoginResult(loginType, isSuccess, errorCode, apiAction)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?,apiAction: ApiAction?) {
        notifyLoginResult(loginType, isSuccess, errorCode, apiAction)
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?,apiAction: ApiAction?) {
        notifyLoginResult(loginType, isSuccess, errorCode, apiAction)
    }

    private fun notifyLoginResult(type: LoginType, isSuccess: Boolean, errorCode: ErrorCode?,apiAction: ApiAction?) {
        // Failure events are built only when both apiAction and errorCode are non-null; for
        // example, a success with a null errorCode logs nothing, but onLoginComplete is still
        // called.
        val (fail,chineseFail) = if(apiAction!=null && errorCode!=null){
            LoginFail(apiAction,errorCode) to LoginFailChinese(apiAction,errorCode)
        }else{
            null to null
        }

        fail?.let { LoggerAdapter.logEvent(it) }
        chineseFail?.let { LoggerAdapter.logEvent(it) }

        parentActivity?.loginModule?.loginManager?.onLoginResultListener?.apply {
            this.onLoginComplete(type, isSuccess, errorCode,apiAction)
        }
    }

    override fun afterTextChanged(et: Editable?) {
        //去判斷當前是 Account or Password 的 EditText
        parentActivity?.currentFocus.let { view ->
            if (view is EditText) {
                checkHasText(et, view)
            } else {
                checkHasText(requireView().findViewById<EditText>(R.id.account_editText).text, requireView().findViewById<EditText>(R.id.account_editText))
                checkHasText(requireView().findViewById<EditText>(R.id.password_editText).text, requireView().findViewById<EditText>(R.id.password_editText))
            }
        }

        // After the icons, the button state is recomputed from both fields, whichever one changed.
        checkCanLoginButtonActive(requireView().findViewById<EditText>(R.id.account_editText).text, requireView().findViewById<EditText>(R.id.password_editText).text)
    }

    override fun beforeTextChanged(et: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(et: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun checkHasText(text: CharSequence?, currentEditView: EditText) {
        currentEditView.apply {
            setCompoundDrawablesWithIntrinsicBounds(getLeftDrawResId(this,!(text.isNullOrEmpty())),0,0,0)
        }
    }

    //依輸入框的 tag 與是否有輸入，決定左側圖示
    private fun getLeftDrawResId(editText: EditText, isActive : Boolean) : Int{
        // Zero means no drawable to setCompoundDrawablesWithIntrinsicBounds, and it is returned
        // when there is no style setting or when the tag matches neither field.
        var resId = 0
        parentActivity?.loginStyleSetting?.let {
            when(editText.tag){
                accountEditTextTag->{
                    resId = if (isActive){
                        it.editTextLoginAccountStartActiveDrawable
                    }else{
                        it.editTextLoginAccountStartNoInputDrawable
                    }
                }
                passwordEditTextTag->{
                    resId = if (isActive){
                        it.editTextLoginPasswordStartActiveDrawable
                    }else{
                        it.editTextLoginPasswordStartNoInputDrawable
                    }
                }
            }
        }
        return resId
    }


    override fun startLoading() {
        // The change is posted to the view's message queue, and the view is looked up again
        // through the nullable view because the fragment's view may be destroyed before the
        // runnable runs.
        requireView().findViewById<View>(R.id.loading_container_include)?.post {
            view?.findViewById<View>(R.id.loading_container_include)?.visibility = View.VISIBLE
        }
    }

    override fun closeLoading() {
        requireView().findViewById<View>(R.id.loading_container_include)?.post {
            // Same posting pattern as startLoading, so it can be called from onResume or from any
            // module callback.
            view?.findViewById<View>(R.id.loading_container_include)?.visibility = View.GONE
        }
    }
}
