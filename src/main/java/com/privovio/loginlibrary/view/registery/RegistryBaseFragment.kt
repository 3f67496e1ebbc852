/*
 * Abstract base for registration screens. It sets up the toolbar, tap-to-hide-keyboard, the
 * Facebook registration button, the service and privacy policy links, and the shared
 * password-field handling. The send button's onClick runs the subclass's checkInputAndResponseTo
 * and calls sendRegistryRequest only when that returns true. Text watchers are attached in
 * onResume and removed in onPause, so the send button's enabled state tracks whether both password
 * fields have text while the screen is visible. Colors from the parent activity's
 * registerStyleSetting replace the xml styling unless that setting is null or isDefault;
 * setErrorInterAction marks a field as invalid and resetError restores it.
 */
package com.privovio.loginlibrary.view.registery

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.web.WebFragment

/**
 * The fragment is its own TextWatcher for both password fields and its own click listener for the
 * send button, so a single instance handles input and submit.
 */
abstract class RegistryBaseFragment :
    BaseFragment() ,
    TextWatcher ,
    View.OnClickListener
{
    // Chooses which error text view setErrorInterAction makes visible; ACCOUNT_CELLPHONE also
    // makes it stroke a separate background view instead of the passed EditText.
    enum class ErrorEditText{
        PASSWORD ,
        PASSWORD_AGAIN ,
        ACCOUNT_EMAIL ,
        ACCOUNT_CELLPHONE ,
    }

    /** 讓子類 決定 商業邏輯的檢查
     * @return 如果沒有通過邏輯檢查 子類跳出function 即可
     * */
    abstract fun checkInputAndResponseTo() : Boolean

    /** 讓子類 決定 send request to server
     * */
    abstract fun sendRegistryRequest()



    // Runs once the view exists, so every requireView lookup below is valid here.
    override fun onViewCreated(
        view: View ,
        savedInstanceState: Bundle? ,
    ) {
        // The base setup runs before any toolbar, style or listener work in this fragment.
        super.onViewCreated(view , savedInstanceState)

        /*點選空白可以隱藏鍵盤*/
        view.setOnClickListener {
            // Only taps that reach the root view itself land here, so taps on child widgets do not
            // close the keyboard.
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        /*設定Toolbar*/
        val toolbarTitle = getString(R.string.loginlibrary_registry_title_text)
        // The toolbar helper needs the parent activity as an AppCompatActivity, together with the
        // layout's toolbar and title view.
        val activity = getParentActivity() as AppCompatActivity
        val toolbar = requireView().findViewById<Toolbar>(R.id.normal_toolbar)
        val textView =  requireView().findViewById<TextView>(R.id.toolbar_title_textView)
        // The toolbar and its title are set up before setStyleSetting, which may then recolor the
        // same title text view.
        LoginLibraryCommandMethod.setToolbar(toolbarTitle,activity,toolbar,textView)


        // Style overrides are applied after the toolbar exists and before the send button listener
        // is set.
        setStyleSetting()


        /*寄驗證碼按鈕*/
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).setOnClickListener(this)

        /*Fb註冊事件 */
        requireView().findViewById<Button>(R.id.fb_registry_button).setOnClickListener {
            (LoggerAdapter.logEvent(Click.onRegisterForFacebook())).run { LoggerAdapter.logEvent((ClickChinese.onRegisterForFacebook()))
                // The English click event is logged first; inside the run block the Chinese event
                // is logged, then the register listener's onClickFacebook is notified, and any
                // null link in that chain skips the call.
                getParentActivity()?.loginModule?.registerManager?.onRegisterResultListener?.onClickFacebook()
            }
            // The Facebook flow starts after logging and listener notification, whatever the
            // optional chain above resolved to.
            fbRegistry()
        }


        // 開啟服務條款
        requireView().findViewById<TextView>(R.id.service_license_text_textView).setOnClickListener {
            // The name loginModule here holds the parent activity; without one the click does
            // nothing.
            val loginModule = getParentActivity() ?: return@setOnClickListener
            val serviceWebSiteUrl = getString(R.string.loginlibrary_service_policy_url)
            val serviceWebTitle = getString(R.string.loginlibrary_service_web_page_title)
            val webFragment =
                WebFragment.newInstance(serviceWebSiteUrl , serviceWebTitle)
            // Navigates from this fragment to the policy page under the tag "WebFragment".
            loginModule.changeFragment(fromFragment = this, targetFragment = webFragment, enumTag = "WebFragment")
        }
        // 開啟隱私條款
        requireView().findViewById<TextView>(R.id.privacy_license_text_textView).setOnClickListener {
            // Same pattern as the service link, but it opens the privacy policy URL and title.
            val loginModule = getParentActivity() ?: return@setOnClickListener
            val privacyWebSiteUrl = getString(R.string.loginlibrary_privacy_policy_url)
            val privacyWebTitle = getString(R.string.loginlibrary_privacy_web_page_title)
            val webFragment = WebFragment.newInstance(url = privacyWebSiteUrl , title = privacyWebTitle )
            loginModule.changeFragment(fromFragment = this, targetFragment = webFragment, enumTag = "WebFragment")
        }
    }


    // Watchers are added on every resume and removed on every pause; without that pairing a second
    // resume would register this fragment twice on each field.
    override fun onResume() {
        initEditTextCallback()
        super.onResume()

    }

    // Removing the watchers first means text restored or changed while paused does not toggle the
    // send button.
    override fun onPause() {
        removeEditTextCallback()
        // The keyboard is closed whenever the screen leaves the foreground.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        super.onPause()
    }


    /** 設定style */
    open fun setStyleSetting()
    {
        // registerStyleSetting value is null -> use default
        val registerStyleSetting = getParentActivity()?.registerStyleSetting ?: return
        // With isDefault set, the xml attributes stay as they are and nothing below runs.
        if(registerStyleSetting.isDefault){
            // use xml attribute settings
            return
        }

        // Toolbar
        val toolbarTextView = requireView().findViewById<TextView>(R.id.toolbar_title_textView)
        // Tools.getXmlColorResource turns a color resource id into the color int that setTextColor
        // takes.
        val toolbarTextColor = Tools.getXmlColorResource(registerStyleSetting.titleTextColor, requireContext())
        toolbarTextView.setTextColor(toolbarTextColor)

        // input title
        val inputTitleTextColor = Tools.getXmlColorResource(registerStyleSetting.editTextTitleInfoTextColor, requireContext())
        requireView().findViewById<TextView>(R.id.password_input_info_textView).setTextColor(inputTitleTextColor)
        requireView().findViewById<TextView>(R.id.password_again_input_info_textView).setTextColor(inputTitleTextColor)

        // Edittext
        val editText = requireView().findViewById<EditText>(R.id.registry_password_editText)
        setEditTextStyle(editText, registerStyleSetting)
        val editText2 = requireView().findViewById<EditText>(R.id.registry_password_again_editText)
        setEditTextStyle(editText2, registerStyleSetting)

        // Edittext background color
        val editTextColor = Tools.getXmlColorResource(registerStyleSetting.editTextBackgroundColor, requireContext())
        // mutate() gives this view its own drawable state, so setColor does not change other views
        // that share the same background resource; backgrounds that are not a GradientDrawable are
        // left unchanged.
        val passwordEditTextBackground = requireView().findViewById<EditText>(R.id.registry_password_editText).background.mutate() as? GradientDrawable
        passwordEditTextBackground?.setColor(editTextColor)
        val passwordAgainEdittextBackground = requireView().findViewById<EditText>(R.id.registry_password_again_editText).background.mutate() as? GradientDrawable
        passwordAgainEdittextBackground?.setColor(editTextColor)

        // EditText Border color and width
        val passwordEdittexView: EditText = requireView().findViewById(R.id.registry_password_editText)
        // Applies the configured border color and width, or the defaults in
        // setEditTextBorderAbout.
        setEditTextBorderAbout(passwordEdittexView)
        val passwordAgainEditTextView: EditText = requireView().findViewById(R.id.registry_password_again_editText)
        setEditTextBorderAbout(passwordAgainEditTextView)

        // EditText invalid info text color
        val passwordAgainErrorTextView = requireView().findViewById<TextView>(R.id.password_again_error_info_textView)
        // Both password error text views get editTextInvalidTextColor.
        val invalidTextColorResource = Tools.getXmlColorResource(registerStyleSetting.editTextInvalidTextColor, requireContext())
        passwordAgainErrorTextView.setTextColor( invalidTextColorResource )
        val passwordErrorTextView = requireView().findViewById<TextView>(R.id.password_error_info_textView)
        passwordErrorTextView.setTextColor( Tools.getXmlColorResource(registerStyleSetting.editTextInvalidTextColor,requireContext()) )
        // EditText title invalid info color
        val editTextInvalidInfoTextColor = Tools.getXmlColorResource(registerStyleSetting.editTextInvalidTextColor, requireContext())
        requireView().findViewById<TextView>(R.id.password_error_info_textView).setTextColor(editTextInvalidInfoTextColor)
        requireView().findViewById<TextView>(R.id.password_again_error_info_textView).setTextColor(editTextInvalidInfoTextColor)

        // Fb tip
        val separateTextView = requireView().findViewById<TextView>(R.id.other_way_info_textView)
        val separateTextColor = Tools.getXmlColorResource(registerStyleSetting.separateTextColor, requireContext())
        separateTextView.setTextColor(separateTextColor)
        val leftLine = requireView().findViewById<View>(R.id.other_way_left_divideLine_view)
        // separateLineColor is passed straight to setBackgroundResource as a resource id, not
        // turned into a color int first.
        leftLine.setBackgroundResource(registerStyleSetting.separateLineColor)
        val rightLine = requireView().findViewById<View>(R.id.other_way_right_divideLine_view)
        rightLine.setBackgroundResource(registerStyleSetting.separateLineColor)

        // policy text color
        val policyTextColor = Tools.getXmlColorResource(registerStyleSetting.policyTextColor, requireContext())
        requireView().findViewById<TextView>(R.id.privacy_secvice_start_textView).setTextColor(policyTextColor)
        requireView().findViewById<TextView>(R.id.service_license_text_textView).setTextColor(policyTextColor)
        requireView().findViewById<TextView>(R.id.service_privacy_and_textView).setTextColor(policyTextColor)
        requireView().findViewById<TextView>(R.id.privacy_license_text_textView).setTextColor(policyTextColor)

        // Button
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).background =
            Tools.getRequestButtonBackground(requireContext(),
                registerStyleSetting.registerButtonStyleSetting)
        // The send button's text color comes from the same registerButtonStyleSetting as its
        // background.
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).setTextColor(
            Tools.getRequestButtonTextColor(requireContext(),
                registerStyleSetting.registerButtonStyleSetting))
    }

    /** EditText text color & hint text color style*/
    protected fun setEditTextStyle(editText: EditText, styleSetting: RegisterStyleSetting) {
        // Sets the typed-text color and the hint color from the two separate style fields.
        editText.setTextColor(Tools.getXmlColorResource(styleSetting.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(styleSetting.editTextHintTextColor, requireContext()))
    }

    /**
     *  移除監聽器 , 密碼單個editText
     * */
    open fun removeEditTextCallback(){
        // This must remove exactly the fields that initEditTextCallback adds, or a leftover
        // watcher would keep firing after pause.
        requireView().findViewById<EditText>(R.id.registry_password_editText).removeTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).removeTextChangedListener(this)
    }

    /**
     *  設置 單個監聽器 , 密碼single editText
     * */
    open fun initEditTextCallback(){
        // This fragment is added as watcher on both password fields; afterTextChanged then
        // recomputes the button state on each edit.
        requireView().findViewById<EditText>(R.id.registry_password_editText).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).addTextChangedListener(this)
    }


    // No-op; only afterTextChanged is used.
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {}

    // No-op; only afterTextChanged is used.
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {}

    // Example: password "abc" and confirmation "" gives false, so the send button is disabled;
    // typing one character into the confirmation field enables it.
    override fun afterTextChanged(s: Editable?) {
        // The result is an enabled flag, not a view visibility.
        val visibility = isAllEditTextHasInput()

        // 兩個edittext 都有輸入才可點選
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).isEnabled = visibility
    }


    /**
     * @return 是否 兩個edittext  細節 :
     *                                1. 如果兩個其中一個沒有輸入就不用顯示
     */
    open fun isAllEditTextHasInput(): Boolean {
        // Only checks that both fields are non-empty; whether they match is left to
        // checkInputAndResponseTo.
        return requireView().findViewById<EditText>(R.id.registry_password_editText).text.isNotEmpty() && requireView().findViewById<EditText>(R.id.registry_password_again_editText).text.isNotEmpty()
    }



    /**
     * fb註冊按鈕點擊後會做的事情
     */
    private fun fbRegistry() {
        // The register type and login type are set before fbLogin is started.
        setModuleUiResponse()
        // Records Facebook as the register type on the module's register manager, if all links in
        // the chain exist.
        getParentActivity()?.loginModule?.registerManager?.registerType = RegisterType.FACEBOOK
        loginType = LoginType.FACEBOOK_REGISTER
        // Starts the Facebook flow through the module; nothing happens if the activity or module
        // is null.
        getParentActivity()?.loginModule?.fbLogin()
    }


    // v is ignored, because this listener is only set on the send button.
    override fun onClick(v: View?) {
        // Subclasses show their own errors inside the check; a false result stops the request from
        // being sent.
        if (checkInputAndResponseTo()) {
            sendRegistryRequest()
        }
    }


    /**
     * 出現錯誤後 恢復到初始狀況
     */
    open fun resetError() {
        // 隱藏 密碼 edittext 錯誤訊息
        requireView().findViewById<TextView>(R.id.password_error_info_textView).visibility = View.GONE
        // 恢復 密碼 edittext 樣式
        requireView().findViewById<EditText>(R.id.registry_password_editText).background =
            Tools.getEditTextBackgroundDrawable(requireContext(),
                R.drawable.shape_edittext_normal_background, getParentActivity()?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white)
        // 恢復 密碼 edittext border style
        setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_editText))
        // 隱藏 再次密碼 edittext 錯誤訊息
        requireView().findViewById<TextView>(R.id.password_again_error_info_textView).visibility = View.GONE
        // 恢復 再次密碼 樣式
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).background =
            Tools.getEditTextBackgroundDrawable(requireContext(),
                R.drawable.shape_edittext_normal_background, getParentActivity()?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white)
        // 恢復 再次密碼 edittext border style
        setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_again_editText))
    }

    /**
     * 設置註冊頁面 出現錯誤 後的訊息
     * @param error 反應的錯誤種類
     */
    protected fun setErrorInterAction(error: ErrorEditText , editText: EditText?) {
        // 設置錯誤文字訊息
        when (error) {
            // Each case only shows its text view; resetError is what hides the password ones
            // again.
            ErrorEditText.PASSWORD -> {
                requireView().findViewById<TextView>(R.id.password_error_info_textView).visibility = View.VISIBLE
            }
            ErrorEditText.PASSWORD_AGAIN -> {
                requireView().findViewById<TextView>(R.id.password_again_error_info_textView).visibility = View.VISIBLE
            }
            ErrorEditText.ACCOUNT_CELLPHONE -> {
                // Uses view?. so a layout without the cellphone error view is skipped instead of
                // failing.
                view?.findViewById<TextView>(R.id.cellphone_account_error_info_textView)?.visibility = View.VISIBLE
            }
            ErrorEditText.ACCOUNT_EMAIL -> {
                // Also uses view?. so a layout without the email error view is skipped.
                view?.findViewById<TextView>(R.id.email_account_error_Info_textView)?.visibility = View.VISIBLE
            }
        }

        // 設置 錯誤外框
        if (error != ErrorEditText.ACCOUNT_CELLPHONE) {
            (editText?.background?.mutate() as? GradientDrawable)?.let {
                // The background is refilled with the configured color, then stroked with the
                // error border width and the invalid border color, which falls back to
                // loginlibrary_editText_error_color.
                val editTextBackgroundColor = Tools.getXmlColorResource(getEditTextBackgroundResId(), requireContext())
                it.setColor(editTextBackgroundColor)
                val borderWidth = resources.getDimension(R.dimen.loginlibrary_editText_error_border_width).toInt()
                val borderColorResId = getParentActivity()?.registerStyleSetting?.editTextInvalidBorderColor ?: R.color.loginlibrary_editText_error_color
                it.setStroke(borderWidth,
                    Tools.getXmlColorResource(borderColorResId, requireContext()))
            }
        }
        else {
            (view?.findViewById<TextView>(R.id.cellphone_account_editText_background_textView)?.background?.mutate() as? GradientDrawable)?.let {
                // In the cellphone case the passed editText is ignored, and the stroke goes on the
                // cellphone background text view.
                val editTextBackgroundColor = Tools.getXmlColorResource(getEditTextBackgroundResId(), requireContext())
                it.setColor(editTextBackgroundColor)
                val borderWidth = resources.getDimension(R.dimen.loginlibrary_editText_error_border_width).toInt()
                val borderColorResId = getParentActivity()?.registerStyleSetting?.editTextInvalidBorderColor ?: R.color.loginlibrary_editText_error_color
                it.setStroke(borderWidth,
                    Tools.getXmlColorResource(borderColorResId, requireContext()))
            }
        }
    }

    /** @return 取得EditText background color resource id */
    private fun getEditTextBackgroundResId(): Int {
        // Gives -1 when the parent activity or its registerStyleSetting is null.
        return getParentActivity()?.registerStyleSetting?.editTextBackgroundColor ?: -1
    }

    // Used by setStyleSetting and resetError to give a field its normal border again.
    protected fun setEditTextBorderAbout(view: View) {
        // With no style setting, the border color is transparent and the width is
        // loginlibrary_editText_borderWidth.
        val borderColor = getParentActivity()?.registerStyleSetting?.editTextBorderColor
            ?: android.R.color.transparent
        val borderWidthResId = getParentActivity()?.registerStyleSetting?.editTextBorderWidth
            ?: R.dimen.loginlibrary_editText_borderWidth
        // Tools receives a color resource id and a dimension resource id, not resolved values.
        Tools.setEditTextBorderColorAndWidth(resources, requireContext(), view, borderColor, borderWidthResId)
    }
}
