/*
 * Runs the password step of registering a cellphone number that the caller has already verified by
 * SMS code; it sends the country code, number, code and chosen password to the view model's
 * convertGuestBySms. The user types the password twice, and the send button is enabled only while
 * both fields are non-empty. A tap or the keyboard's done action clears the old error marks,
 * checks the input with BindInputManager, and marks each failing field before any request is sent.
 * The view model's error LiveData opens an error dialog that reports back to this fragment, and
 * its success LiveData moves on to SuccessUseFragment. The text watchers and a give-up dialog on
 * back press are installed in onResume and removed in onPause.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getEditTextBackgroundDrawable
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.replaceFragment
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.manager.BindInputManager
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.verify.SuccessUseFragment
import com.privovio.tools_android.extension.hideKeyBoard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * newInstance, onCreate and sendRequest write these same key strings as literals rather than
 * through these constants, so a key has to be changed in every one of those places together.
 */
private const val ARG_COUNTRY_CODE = "argument_country_code_key"
private const val ARG_CELLPHONE = "argument_cellphone"
private const val ARG_SMS_CODE = "argument_sms_code"

/**
 * Acts as the TextWatcher for both password fields and, through BaseFragment, as the dismiss
 * listener of the error dialog opened in observeViewModel.
 */
class RegistryCellphonePasswordFragment : BaseFragment(), TextWatcher {
    /**
     * Read from the arguments in onCreate; if either stays null, the check and the request are
     * skipped without any message to the user.
     */
    private var countryCode: String? = null
    private var cellphone: String? = null
    /**
     * Assigned in onViewCreated, so resetError and setErrorInterAction depend on the view having
     * been created first.
     */
    private lateinit var styleSetting: VisitRegisterStyleSetting

    private val bindCellphoneManager: BindInputManager by lazy {
        BindInputManager()
    }

    private val registerPasswordViewModel by viewModel<RegisterCellphonePasswordViewModel>()

    /**
     * Injected through Koin.
     */
    private val sharedPreferences: LoginLibrarySharedPreferenceManager by inject()

    companion object {
        const val TAG = "RegistryCPFull"

        // The SMS code is only stored in the arguments bundle; onCreate does not copy it into a
        // field, and sendRequest reads it back from the arguments at send time.
        @JvmStatic
        fun newInstance(
            countryCode: String,
            cellphone: String,
            smsCode: String
        ): RegistryCellphonePasswordFragment =
                RegistryCellphonePasswordFragment().apply {
                    arguments = Bundle().apply {
                        putString("argument_country_code_key", countryCode)
                        putString("argument_cellphone", cellphone)
                        putString("argument_sms_code", smsCode)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was built without arguments, both fields keep their null value.
        arguments?.let {
            countryCode = it.getString("argument_country_code_key")
            cellphone = it.getString("argument_cellphone")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.visit_bind_fragment_registry_cellphone_password,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the page background, outside any field, closes the soft keyboard.
        view.setOnClickListener {
            lifecycleActivity?.hideKeyBoard()
        }

        // The style comes from the host activity if it implements IGetUseParam; otherwise a
        // default built style is used, and setUpStyleSetting then skips all restyling.
        styleSetting = (lifecycleActivity as? IGetUseParam)?.cellphoneBindStyle
            ?: VisitRegisterStyleSetting.Builder().build()

        (lifecycleActivity as? AppCompatActivity)?.run {
            setToolbar(
                getString(R.string.visit_bind_registry_cellphone_title),
                requireView().findViewById(R.id.normal_toolbar),
                requireView().findViewById(R.id.toolbar_title_textView)
            )
        }

        // Must run after styleSetting is assigned above.
        setUpStyleSetting()

        requireView().findViewById<Button>(R.id.registry_sendRequest_button).setOnClickListener {
            sendRequestButtonClick()
        }

        observeViewModel()
    }

    override fun onResume() {
        // Listeners are added here and removed in onPause as a pair, so repeated resumes do not
        // stack duplicate watchers on the same field.
        initEditTextCallback()

        // Only while this page is resumed does the activity's back handler show the give-up
        // dialog; onPause clears it again.
        setGiveUpDialog()
        super.onResume()
    }

    override fun onPause() {
        removeEditTextCallback()

        cancelGiveUpDialog()

        lifecycleActivity?.hideKeyBoard()

        super.onPause()
    }

    /**
     * 設定所有Style
     */
    private fun setUpStyleSetting() {
        // A default style keeps the colours and shapes defined in the layout XML untouched.
        if (styleSetting.isDefault) {
            return
        }

        //設定畫面title、背景色、text color
        requireView().findViewById<ConstraintLayout>(R.id.registry_cellphone_full_constraintLayout).run {
            setBackgroundResource(styleSetting.backgroundColor)
        }

        requireView().findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
            requireContext().getColorCompat(styleSetting.titleTextColor)
        )

        //EditText text color、hint text color
        setEditTextStyle(requireView().findViewById(R.id.registry_password_editText), styleSetting)
        setEditTextStyle(
            requireView().findViewById(R.id.registry_password_again_editText),
            styleSetting
        )

        //設定每個 editText 背景的顏色
        requireContext().getColorCompat(styleSetting.editTextBackgroundColor).let {
            (requireView().findViewById<EditText>(R.id.registry_password_editText).background.mutate() as? GradientDrawable)?.setColor(it)
            (requireView().findViewById<EditText>(R.id.registry_password_again_editText).background.mutate() as? GradientDrawable)?.setColor(
                it
            )
        }

        //設定每個 editText 邊緣顏色
        setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_password_editText))
        setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_password_again_editText))

        //Error info 文字
        requireView().findViewById<TextView>(R.id.password_again_error_info_textView)
            .setTextColor(
                requireContext().getColorCompat(styleSetting.editTextInvalidTextColor
                )
            )
        requireView().findViewById<TextView>(R.id.password_error_info_textView)
            .setTextColor(
                requireContext().getColorCompat(styleSetting.editTextInvalidTextColor
                )
            )

        //Button
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).run {
            background = requireContext().getRequestButtonBackground(styleSetting.registerButtonStyleSetting
            )
            setTextColor(requireContext().getRequestButtonTextColor(styleSetting.registerButtonStyleSetting))
        }

        requireContext().getColorCompat(styleSetting.editTextTitleInfoTextColor
        ).let {
            requireView().findViewById<TextView>(R.id.password_input_info_textView)
                .setTextColor(it)

            requireView().findViewById<TextView>(R.id.password_again_input_info_textView)
                .setTextColor(it)
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, not
     * when the fragment is.
     */
    private fun observeViewModel() {
        registerPasswordViewModel.error.observe(viewLifecycleOwner, Observer {
            // A null error value is ignored and opens no dialog.
            it ?: return@Observer
            lifecycleActivity?.hideKeyBoard()
            // The fragment passes itself as the listener, so the dialog's buttons come back to
            // onConfirmClick, onCancelClick and onDismiss below.
            CustomDialogFragment.newInstance(
                it,
                false,
                ApiAction.DEFAULT,
                this
            ).show(parentFragmentManager, "Error_CustomDialog", true)
        })

        registerPasswordViewModel.registerSuccess.observe(viewLifecycleOwner, Observer {
            // The pair's first value marks success, and its second is handed on to
            // SuccessUseFragment. A pair with false, a null value, or a null cellphone causes no
            // navigation.
            if (it != null && it.first) {
                cellphone?.let { safeCellphone ->
                    val successUseFragment = SuccessUseFragment.newInstance(
                        safeCellphone,
                        it.second,
                        getString(R.string.visit_bind_registry_cellphone_title)
                    )
                    (lifecycleActivity as? AppCompatActivity)?.replaceFragment(
                        successUseFragment,
                        "SuccessUsePage"
                    )
                }
            }
        })
    }

    private fun setEditTextStyle(editText: EditText, styleSetting: VisitRegisterStyleSetting) {
        editText.run {
            setTextColor(requireContext().getColorCompat(styleSetting.editTextTextColor))
            setHintTextColor(
                requireContext().getColorCompat(styleSetting.editTextHintTextColor
                )
            )
        }
    }

    private fun removeEditTextCallback() {
        val registryPassword = requireView().findViewById<EditText>(R.id.registry_password_editText)
        registryPassword.removeTextChangedListener(this)

        val registryPasswordAgain = requireView().findViewById<EditText>(R.id.registry_password_again_editText)
        registryPasswordAgain.removeTextChangedListener(this)
    }

    private fun initEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_password_editText).run {
            addTextChangedListener(this@RegistryCellphonePasswordFragment)
        }

        requireView().findViewById<EditText>(R.id.registry_password_again_editText).run {
            addTextChangedListener(this@RegistryCellphonePasswordFragment)
            // The done key on the confirm field runs the same path as the send button, including
            // the check, so it still works while the button is disabled.
            setOnEditorActionListener { textView, actionId, keyEvent ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        sendRequestButtonClick()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    private fun setGiveUpDialog() {
        (lifecycleActivity as? IHandleDealBackPressed)?.run {
            // Builds the back handler with true and a block that hides the keyboard and opens the
            // give-up dialog.
            dealBackPressed = RegistryCellphoneDealBackPressed(true) {
                lifecycleActivity?.hideKeyBoard()

                CustomDialogFragment.newInstance(
                    EventCode.GIVE_UP_REGISTRY_PASSWORD,
                    false,
                    ApiAction.DEFAULT,
                    object : OnCustomDialogDismissListener {
                        override fun onCancelClick(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) {
                            // In this dialog, cancel means leaving the page; confirm and dismiss
                            // keep the user here.
                            directBackPressed()
                        }

                        override fun onConfirmClick(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) = Unit

                        override fun onDismiss(
                            isSuccess: Boolean,
                            errorCode: ErrorCode?,
                            apiAction: ApiAction?
                        ) = Unit
                    }
                ).let {
                    // parentFragmentManager throws when the fragment is not attached, so the
                    // dialog is only shown while it is added.
                    if (isAdded) {
                        it.show(parentFragmentManager, "Error_CustomDialog", true)
                    }
                }
            }
        }
    }

    private fun cancelGiveUpDialog() {
        (lifecycleActivity as? IHandleDealBackPressed)?.run {
            dealBackPressed = null
        }
    }

    /**
     * 略過放棄對話框，直接返回上一頁
     */
    internal fun directBackPressed() {
        (((lifecycleActivity as? IHandleDealBackPressed)
            ?.dealBackPressed) as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
        // The handler's flag is cleared before the back press is sent, so that this back press is
        // not caught again by the give-up dialog.
        lifecycleActivity?.onBackPressed()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
        // Runs after every edit in either field. For example, with "abc" in the first field and
        // the second empty, the button turns disabled; once both fields hold text, it is enabled.
        requireView().findViewById<Button>(R.id.registry_sendRequest_button).isEnabled =
                isAllEditTextHasInput()
    }

    private fun isAllEditTextHasInput(): Boolean {
        val etPassword = requireView().findViewById<EditText>(R.id.registry_password_editText)
        val etPasswordAgain =
            requireView().findViewById<EditText>(R.id.registry_password_again_editText)

        // This only checks that both fields are non-empty. The rules on content and the check that
        // both entries match are applied later, in checkInputAnResponseTo.
        return etPassword.text.isNotEmpty() && etPasswordAgain.text.isNotEmpty()
    }

    /**
     * 設定每個 editText 邊緣顏色及邊緣大小
     */
    private fun setEditTextBorderAbout(view: View) {
        // Reads the style again from the activity instead of the styleSetting field, so it
        // resolves the same way as onViewCreated without needing that field.
        val styleSetting = (lifecycleActivity as?
                IGetUseParam)?.cellphoneBindStyle ?: VisitRegisterStyleSetting.Builder().build()
        val borderColor = styleSetting.editTextBorderColor
        val borderWidth = styleSetting.editTextBorderWidth

        requireContext().setEditTextBorderColorAndWidth(view, borderColor, borderWidth)
    }

    /**
     * 點擊发送請求按鈕
     */
    private fun sendRequestButtonClick() {
        // The request is sent only when every check passes.
        if (checkInputAnResponseTo()) {
            sendRequest()
        }
    }

    /**
     * 確認輸入欄位，是否正確及回應 UI
     */
    private fun checkInputAnResponseTo(): Boolean {
        // All error marks from the previous attempt are cleared first, so only the current
        // failures remain shown.
        resetError()
        return cellphone?.let {
            val resultSet = bindCellphoneManager.checkCellphoneInput(
                it,
                requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString(),
                requireView().findViewById<EditText>(R.id.registry_password_again_editText).text.toString()
            )

            // An account failure makes the result false but shows no error on the page. Only
            // password failures mark fields.
            var isPass = resultSet.isAccountOk

            // Both checks run independently, so both fields can be marked at once. For example,
            // with account OK, password OK and the two entries different, only the confirm field
            // is marked and the result is false.
            if (resultSet.isPasswordOk.not()) {
                isPass = false
                setErrorInterAction(
                    errorInfoView = requireView().findViewById<TextView>(R.id.password_error_info_textView),
                    editText = requireView().findViewById(R.id.registry_password_editText)
                )
            }

            if (resultSet.isPasswordSameAgain.not()) {
                isPass = false
                setErrorInterAction(
                    errorInfoView = requireView().findViewById<TextView>(R.id.password_again_error_info_textView),
                    editText = requireView().findViewById(R.id.registry_password_again_editText)
                )
            }

            // A null cellphone makes the whole check return false.
            isPass
        } ?: false
    }

    /**
     * 向後端發出請求
     */
    private fun sendRequest() {
        val password =
            requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()
        val countryCode = countryCode
        val loginName = cellphone
        // Copies into locals so the null checks hold for the call; if either value is missing,
        // nothing is sent.
        if (countryCode != null && loginName != null) {
            // A missing SMS code argument is sent as an empty string.
            val smsCode = arguments?.getString("argument_sms_code", "") ?: ""
            registerPasswordViewModel.convertGuestBySms(
                smsCode,
                password,
                countryCode,
                loginName
            )
        }
    }

    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
        // For OPERATION_OVERTIME, ALREADY_REGISTRY_MOBILE and CELLPHONE_IS_ALREADY_REGISTRY the
        // page closes; every other error code leaves the user here to try again.
        when (errorCode) {
            ErrorCode.OPERATION_OVERTIME,
            ErrorCode.ALREADY_REGISTRY_MOBILE,
            ErrorCode.CELLPHONE_IS_ALREADY_REGISTRY -> {
                //手機號碼已存在或錯失操作時間，重新回到上一個流程
                directBackPressed()
            }
            else -> {}
        }
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    private fun resetError() {
        val passwordTextView =
            requireView().findViewById<TextView>(R.id.password_error_info_textView)
        passwordTextView.visibility = View.GONE

        // The drawable is replaced with a fresh normal background, because setErrorInterAction
        // changed the stroke of the mutated one. The border is then applied again so the new
        // drawable gets the style's border colour and width.
        requireView().findViewById<EditText>(R.id.registry_password_editText).background =
                requireContext().getEditTextBackgroundDrawable(
            R.drawable.visit_bind_shape_edittext_normal_background,
                    styleSetting.editTextBackgroundColor
                )

        setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_editText))

        val passwordAgainTextView = requireView().findViewById<TextView>(R.id.password_again_error_info_textView)
        passwordAgainTextView.visibility = View.GONE
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).background =
                requireContext().getEditTextBackgroundDrawable(
            R.drawable.visit_bind_shape_edittext_normal_background,
                    styleSetting.editTextBackgroundColor
                )

        setEditTextBorderAbout(requireView().findViewById(R.id.registry_password_again_editText))
    }

    /**
     * Shows the error label and gives the field an error stroke, keeping the style's background
     * colour.
     */
    private fun setErrorInterAction(errorInfoView: View?, editText: EditText?) {
        errorInfoView?.visibility = View.VISIBLE

        (editText?.background?.mutate() as? GradientDrawable)?.run {
            setColor(requireContext().getColorCompat(styleSetting.editTextBackgroundColor))
            // The dimension is in pixels and is cut down to an Int for setStroke, so a value of
            // 1.5 px becomes 1.
            val errorBorderWidth =
                this@RegistryCellphonePasswordFragment.resources
                    .getDimension(R.dimen.visit_bind_editText_error_border_width)
                    .toInt()
            setStroke(
                errorBorderWidth,
                requireContext().getColorCompat(styleSetting.editTextInvalidBorderColor)
            )
        }
    }

}
