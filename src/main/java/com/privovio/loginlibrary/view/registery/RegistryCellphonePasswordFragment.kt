/*
 * Password and confirm-password page for cellphone registration; the country code and number
 * arrive through fragment arguments. While the page is resumed, both fields share one TextWatcher
 * that enables the send button, and the activity's back handler shows a give-up dialog; onPause
 * removes both. Send, from the button or the keyboard's Done action, first validates through
 * registerManager.checkCellphoneInput and marks the failing fields. Only then does it call
 * sendCellphoneRegistryRequest. Success logs the event, notifies onRegisterResultListener and
 * replaces the page with SuccessUseFragment; failures open a dialog whose callbacks report the
 * error code back to the listener.
 */
package com.privovio.loginlibrary.view.registery

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.verify.SuccessUseFragment

private const val ARG_CELLPHONE = "argument_cellphone"
private const val ARG_COUNTRY_CODE = "argument_country_code_key"

/**
 * 輸入密碼、確認密碼的Fragment
 */
class RegistryCellphonePasswordFragment
    : BaseFragment()
    , TextWatcher {

    companion object {
        private const val ARGUMENT_COUNTRY_CODE_KEY = "argument_country_code_key"
        private const val ARGUMENT_CELLPHONE = "argument_cellphone"
        /**
         * Tag string for this page.
         */
        const val TAG = "RegistryCPFull"

        /**
         * 建立實例
         */
        @JvmStatic
        fun newInstance(
            countryCode: String,
            cellphone: String
        ) =
            RegistryCellphonePasswordFragment().apply {
                // Values travel in the arguments Bundle so they survive re-creation; onCreate
                // reads them back under the same keys.
                arguments = Bundle().apply {
                    putString(ARGUMENT_COUNTRY_CODE_KEY, countryCode)
                    putString(ARGUMENT_CELLPHONE, cellphone)
                }
            }
    }

    /**
     * 手機號碼區號
     */
    private var countryCode: String? = null

    /**
     * 手機號碼
     */
    internal var cellphone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields stay null; checkInputAnResponseTo then returns false, so
        // no request is ever sent.
        arguments?.let {
            countryCode = it.getString(ARGUMENT_COUNTRY_CODE_KEY)
            cellphone = it.getString(ARGUMENT_CELLPHONE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_registry_cellphone_password_loginlibrary,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping empty space on the page hides the keyboard.
        view.setOnClickListener {
            //關閉鍵盤
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        //設定標題
        LoginLibraryCommandMethod.setToolbar(
            getString(R.string.loginlibrary_registry_cellphone_title),
            parentActivity as AppCompatActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )

        // Styling runs before the click listener is attached, and only once per view creation.
        setStyleSetting()

        val sendRequestButton = requireView().findViewById<Button>(R.id.registry_sendRequest_button)
        sendRequestButton.setOnClickListener {
            sendRequestButtonClick()
        }
    }

    override fun onResume() {
        // Listeners are added here and removed in onPause so each resume adds exactly one copy;
        // adding the same watcher twice would make TextView call it twice per edit.
        initEditTextCallback()
        // Installs this page's back handler on the activity, replacing whatever handler was there.
        setGiveUpDialog()

        super.onResume()
    }

    override fun onPause() {
        // Detaching in onPause stops a hidden page from reacting to back presses or text changes.
        removeEditTextCallback()
        cancelGiveUpDialog()

        // The keyboard is closed only when an activity is still attached.
        val activity = lifecycleActivity
        if (activity != null) {
            //關閉鍵盤
            LoginLibraryCommandMethod.closeKeyBoard(activity)
        }

        super.onPause()
    }

    /**
     * 設定UI
     */
    private fun setStyleSetting() {
        // The return inside these inline let blocks leaves setStyleSetting itself, so a default
        // style skips all styling below.
        parentActivity?.let { activity ->
            activity.registerStyleSetting
                ?.let { style ->

                    if (style.isDefault) {
                        //預設不改變顏色
                        return
                    }

                    //有設定過不同則改變
                    requireView().findViewById<ConstraintLayout>(R.id.registry_cellphone_full_constraintLayout)
                        .setBackgroundResource(style.backgroundColor)

                    //Title
                    requireView().findViewById<TextView>(R.id.toolbar_title_textView)
                        .setTextColor(Tools.getXmlColorResource(style.titleTextColor,requireContext()))

                    //EditText
                    val passwordEditText = requireView().findViewById<EditText>(R.id.registry_password_editText)
                    setEditTextStyle(passwordEditText, style)

                    val passwordAgainEditText = requireView().findViewById<EditText>(R.id.registry_password_again_editText)
                    setEditTextStyle(passwordAgainEditText, style)

                    // mutate() gives each EditText its own drawable state, so recolouring one
                    // field does not change other views sharing the same background resource;
                    // non-GradientDrawable backgrounds are left as they are.
                    val editTextBackgroundColor = Tools.getXmlColorResource(
                        style.editTextBackgroundColor,
                        requireContext()
                    )
                    (requireView().findViewById<EditText>(R.id.registry_password_editText).background.mutate() as? GradientDrawable)?.setColor(editTextBackgroundColor)
                    (requireView().findViewById<EditText>(R.id.registry_password_again_editText).background.mutate() as? GradientDrawable)?.setColor(editTextBackgroundColor)

                    // Border colour and width are applied after the fill, so they sit on the
                    // recoloured drawable.
                    setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_editText))
                    setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_again_editText))

                    //Error Text View
                    requireView().findViewById<TextView>(R.id.password_again_error_info_textView)
                        .setTextColor(Tools.getXmlColorResource(style.editTextInvalidTextColor,requireContext()))
                    requireView().findViewById<TextView>(R.id.password_error_info_textView)
                        .setTextColor(
                            Tools.getXmlColorResource(
                                style.editTextInvalidTextColor,
                                requireContext()
                            )
                        )

                    //發送按鈕
                    requireView().findViewById<Button>(R.id.registry_sendRequest_button).run {
                        // A null context skips only the button background; the text colour block
                        // below checks context again on its own.
                        this@RegistryCellphonePasswordFragment.context?.let {
                            background = Tools.getRequestButtonBackground(
                                it,
                                style.registerButtonStyleSetting
                            )
                        }
                    }
                    requireView().findViewById<Button>(R.id.registry_sendRequest_button).run {
                        this@RegistryCellphonePasswordFragment.context?.let {
                            setTextColor(
                                Tools.getRequestButtonTextColor(
                                    it,
                                    style.registerButtonStyleSetting
                                )
                            )
                        }
                    }

                    //欄位提示文字
                    Tools.getXmlColorResource(
                        style.editTextTitleInfoTextColor,
                        requireContext()
                    ).let {
                        // Both field caption labels take the same title-info colour.
                        requireView().findViewById<TextView>(R.id.password_input_info_textView).setTextColor(it)
                        requireView().findViewById<TextView>(R.id.password_again_input_info_textView).setTextColor(it)
                    }
                }
        }
    }

    // Applies the style's text and hint colours to one field; both password fields share it.
    private fun setEditTextStyle(editText: EditText, style: RegisterStyleSetting) {
        editText.setTextColor(
            Tools.getXmlColorResource(
                style.editTextTextColor,
                requireContext()
            )
        )
        editText.setHintTextColor(
            Tools.getXmlColorResource(
                style.editTextHintTextColor,
                requireContext()
            )
        )
    }

    // Must mirror initEditTextCallback, which registers this fragment on the same two fields.
    private fun removeEditTextCallback() {
        //EditText callback
        requireView().findViewById<EditText>(R.id.registry_password_editText).removeTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).removeTextChangedListener(this)
    }

    private fun initEditTextCallback() {
        //EditText callback
        requireView().findViewById<EditText>(R.id.registry_password_editText).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).addTextChangedListener(this)

        //監聽最後一個editText的鍵盤動作
        val lastEditText = requireView().findViewById<EditText>(R.id.registry_password_again_editText)
        // Done on the confirm field runs the same path as the send button and returns true to
        // consume the action. Any other action returns false so the default IME handling
        // continues.
        lastEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendRequestButtonClick()
                } else {
                    return false
                }
                return true
            }
        })
    }

    /**
     * 設定返回對話框
     */
    private fun setGiveUpDialog() {
        // The handler starts with canDealEvent true, so every back press on this page opens the
        // give-up dialog instead of leaving.
        parentActivity?.run {
            iDealBackPressed = RegistryCellphoneDealBackPressed(true) {
                // If the fragment has lost its activity, the press does nothing.
                val activity = lifecycleActivity ?: return@RegistryCellphoneDealBackPressed
                //關閉鍵盤
                LoginLibraryCommandMethod.closeKeyBoard(activity)

                //顯示確認是否放棄填寫對話視窗
                CustomDialogFragment.newInstance(
                    EventCode.GIVE_UP_REGISTRY_PASSWORD,
                    false,
                    ApiAction.DEFAULT,
                    listener = object : OnCustomDialogDismissListener {
                        override fun onCancelClick(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) {
                            // Cancel in the give-up dialog leaves the page. Confirm and dismiss
                            // keep the user on it.
                            directBackPressed()
                        }

                        override fun onConfirmClick(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) {
                            //Do nothing
                        }

                        override fun onDismiss(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) {
                            //Do nothing
                        }
                    }).show(
                    parentFragmentManager,
                    "Error_CustomDialog",
                    true
                )
            }
        }
    }

    /**
     * 取消返回對話框
     */
    private fun cancelGiveUpDialog() {
        // Clearing the handler returns back-press handling to the activity's default while this
        // page is paused.
        parentActivity?.iDealBackPressed = null
    }

    /**
     * 直接退回前一頁(不經確認)
     */
    internal fun directBackPressed() {
        //停用"給我離開返回"(對話框)
        (parentActivity?.iDealBackPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
        parentActivity?.onBackPressed()
    }

    override fun afterTextChanged(s: Editable?) {
        val button = requireView().findViewById<Button>(R.id.registry_sendRequest_button)
        // Both fields share this watcher, so an edit in either one recomputes the state. For
        // example, "abc" with an empty confirm field disables the button, and typing one character
        // there enables it.
        button.isEnabled = isAllEditTextHasInput()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //Do nothing
    }

    /**
     * 所有EditText都有輸入內容
     */
    private fun isAllEditTextHasInput():Boolean{
        // Only emptiness is checked, with no trimming, so a single space counts as input; matching
        // and rules are left to checkInputAnResponseTo.
        val passwordInput = requireView().findViewById<EditText>(R.id.registry_password_editText).text
        if (passwordInput.isNotEmpty()) {
            val passwordAgainInput =
                requireView().findViewById<EditText>(R.id.registry_password_again_editText).text
            if (passwordAgainInput.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * 設定EditText外框顏色、寬度
     * @param editText
     */
    private fun setEditTextBorderAbout(editText: View) {

        // Without a register style the border falls back to transparent and the library's default
        // width resource.
        val borderColor = parentActivity?.registerStyleSetting?.editTextBorderColor ?: android.R.color.transparent
        val borderWidth = parentActivity?.registerStyleSetting?.editTextBorderWidth ?: R.dimen.loginlibrary_editText_borderWidth
        Tools.setEditTextBorderColorAndWidth(resources, requireContext(), editText, borderColor, borderWidth)
    }

    /**
     * 點擊[發送請求]按鈕
     */
    private fun sendRequestButtonClick() {
        // A request is sent only after validation passes.
        if (checkInputAnResponseTo()) {
            sendRequest()
        }
    }

    /**
     * 檢查EditText輸入並做相應(明確誤會提醒)
     */
    private fun checkInputAnResponseTo(): Boolean {
        // Clears the error marks from the previous attempt before new ones are drawn.
        resetError()

        // Stays false when registerManager, cellphone or the check result is null, which blocks
        // the request.
        var isInputOk = false
        parentActivity?.loginModule?.registerManager?.let { manger ->
            cellphone?.let { cellphone ->
                val password = requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()
                val checkResult = manger.checkCellphoneInput(
                    cellphone,
                    password,
                    requireView().findViewById<EditText>(R.id.registry_password_again_editText).text.toString()
                )

                checkResult?.let {
                    // isAccountOk sets the base result; each failing password check below marks
                    // its own field and forces false. A weak password that also mismatches shows
                    // both errors at once.
                    isInputOk = it.isAccountOk
                    if (!it.isPasswordOk) {
                        setErrorInterAction(
                            requireView().findViewById<TextView>(R.id.password_error_info_textView),
                            requireView().findViewById<EditText>(R.id.registry_password_editText)
                        )
                        isInputOk = false
                    }
                    if (!it.isPasswordSameAgain) {
                        //設定Error Text View 顯示與Error 效果
                        setErrorInterAction(
                            requireView().findViewById<TextView>(R.id.password_again_error_info_textView),
                            requireView().findViewById<EditText>(R.id.registry_password_again_editText)
                        )
                        isInputOk = false
                    }
                }
            }
        }

        return isInputOk
    }

    /**
     * 向server送手機註冊請求
     */
    private fun sendRequest() {
        // The password is read once, before the asynchronous call, and reused for
        // SuccessUseFragment.
        val password = requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()

        //表明註冊方式
        parentActivity?.let { activity ->
            val loginModule = activity.loginModule
            // The register type is set to CELLPHONE before the request goes out.
            loginModule?.registerManager?.registerType = RegisterType.CELLPHONE
        }

        parentActivity?.loginModule?.registerManager?.run {
            // If countryCode, cellphone or context is null, nothing is sent and no dialog is
            // shown.
            countryCode?.let { option ->
                cellphone?.let { phone ->
                    context?.let { metaContext ->
                        sendCellphoneRegistryRequest(
                            option,
                            phone,
                            password,
                            metaContext,
                            this@RegistryCellphonePasswordFragment,
                            { response ->
                                if (response.isSuccess) {
                                    // Inside run, this is the cellphone string, which is both the
                                    // logged value and the first argument to SuccessUseFragment.
                                    cellphone?.run {
                                        //完成手機號碼註冊
                                        LoggerAdapter.logEvent(Register.successByMobile(this))

                                        //callback
                                        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneSuccess()

                                        //轉跳至成功註冊頁面
                                        cellphone?.run {
                                            SuccessUseFragment.newInstance(
                                                this,
                                                password,
                                                getString(R.string.loginlibrary_registry_cellphone_title)
                                            ).let { fragment ->
                                                lifecycleActivity?.runOnUiThread {
                                                    parentActivity?.replaceFragment(
                                                        fragment,
                                                        "SuccessUsePage"
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A response that is not successful shows REGISTER_FAILED; the
                                    // second lambda shows the event code it receives instead.
                                    showCustomDialogOnUi(
                                        EventCode.REGISTER_FAILED,
                                        ApiAction.DEFAULT
                                    )
                                }
                            },{ eventCode ->
                                showCustomDialogOnUi(eventCode, ApiAction.DEFAULT)
                            }
                        )
                    }
                }
            }
        }
    }

    // Dialog outcomes arrive through these overrides; each one passes the result to notifyResult.
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
        // For the two already-registered codes, confirm leaves the page directly, past the give-up
        // dialog; other codes keep the user here.
        errorCode?.let {
            when (it) {
                ErrorCode.ALREADY_REGISTRY_MOBILE,
                ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY -> {
                    directBackPressed()
                }
                else -> {
                    //Do nothing
                }
            }
        }
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    // Reports a failure only when errorCode is non-null and isSuccess is false. For example,
    // (false, null) and (true, code) both report nothing; the return inside let leaves
    // notifyResult.
    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?){
        errorCode?.let { code ->
            if (isSuccess){
                return
            }
            parentActivity?.run {
                loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneFailed(code)
            }
        }
    }

    /**
     * 重置錯誤顯示
     */
    private fun resetError() {
        //有密碼輸入錯誤
        requireView().findViewById<TextView>(R.id.password_error_info_textView).visibility = View.GONE
        // A fresh background from the normal shape resource replaces the one setErrorInterAction
        // recoloured, filled with the style colour or white; the border is then reapplied on top.
        requireView().findViewById<EditText>(R.id.registry_password_editText)
            .background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white
            )
        setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_password_editText))

        //密碼與再次輸入密碼不同
        requireView().findViewById<TextView>(R.id.password_again_error_info_textView).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.registry_password_again_editText)
            .background =
            Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white
            )
        setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_password_again_editText))
    }

    // Shows the error text, then restrokes the field's mutated background with the error width and
    // the invalid-border colour. The default is the library error colour when no register style is
    // set.
    private fun setErrorInterAction(
        errorInfoView: View?,
        editText: EditText?
    ) {
        //show錯誤訊息
        errorInfoView?.visibility = View.VISIBLE

        //修改EditText外框
        (editText?.background?.mutate() as? GradientDrawable)?.run {
            // The fill is reset too, so the field keeps its normal background colour under the
            // error stroke.
            val editTextBackgroundColor = parentActivity?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white
            setColor(Tools.getXmlColorResource(editTextBackgroundColor, requireContext()))

            val colorBorderWidth =
                resources.getDimension(R.dimen.loginlibrary_editText_error_border_width)
                    .toInt()
            val colorBorder = parentActivity?.registerStyleSetting?.editTextInvalidBorderColor ?: R.color.loginlibrary_editText_error_color
            setStroke(
                colorBorderWidth, Tools.getXmlColorResource(colorBorder, requireContext())
            )
        }
    }
}
