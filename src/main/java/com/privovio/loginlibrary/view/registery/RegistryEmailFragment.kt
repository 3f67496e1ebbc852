/*
 * Lets the user register with an email address and password, and offers a guest login and a switch
 * to cellphone registration. The style setting from the parent activity recolours the layout
 * unless it is marked default. The switch button tracks a press in hasUnTouch and buttonRect, so a
 * press that moves off the button does not fire a click. Input is checked by
 * registerManager.checkEmailInput before sendEmailRegistryRequest runs. Every dialog outcome then
 * passes through notifyResult, which reads the registerType set before sending and picks the email
 * or Facebook callback.
 */
package com.privovio.loginlibrary.view.registery

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Register
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.login.LoginFragment
import com.google.firebase.auth.FirebaseAuth

/**
 * Also acts as the View.OnClickListener, and is passed to the EditTexts as their text-change
 * watcher.
 */
class RegistryEmailFragment : RegistryBaseFragment(), View.OnClickListener {

    /**
     * True once the finger has left the switch button during the current press. ACTION_DOWN resets
     * it, and ACTION_UP reads it to decide whether the press counts as a click.
     */
    private var hasUnTouch = false

    companion object {
        const val TAG = "RegistryEmailPage"
        fun newInstance() = RegistryEmailFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_registry_email_loginlinbrary, container, false)

    /**
     * Styling happens only when the parent activity and its registerStyleSetting are both
     * non-null.
     */
    override fun setStyleSetting() {
        super.setStyleSetting()
        parentActivity?.let { loginLibraryMainActivity ->
            loginLibraryMainActivity.registerStyleSetting?.let { registerStyleSetting ->
                if (registerStyleSetting.isDefault) {
                    // A default style leaves every colour, image and the guest group exactly as
                    // the layout inflated them.
                    return
                }
                //背景
                requireView().findViewById<ConstraintLayout>(R.id.registry_email_constraintLayout).setBackgroundResource(registerStyleSetting.backgroundColor)
                //編輯框提示Info
                requireView().findViewById<TextView>(R.id.email_account_input_info_textView).setTextColor(Tools.getXmlColorResource(registerStyleSetting.editTextTitleInfoTextColor, requireContext()))
                //輸入框
                setEditTextStyle(requireView().findViewById<EditText>(R.id.registry_email_account_editText), registerStyleSetting)
                //編輯狀態框
                (requireView().findViewById<EditText>(R.id.registry_email_account_editText).background.mutate() as? GradientDrawable)?.setColor(Tools.getXmlColorResource(registerStyleSetting.editTextBackgroundColor, requireContext()))
                // mutate() gives this EditText its own drawable state, so setting the fill colour
                // does not recolour other views that share the drawable. If the background is not
                // a GradientDrawable, the fill step is skipped but the border call still runs.
                setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_email_account_editText))
                //錯誤訊息
                requireView().findViewById<TextView>(R.id.email_account_error_Info_textView).setTextColor(Tools.getXmlColorResource(registerStyleSetting.editTextInvalidTextColor, requireContext()))
                //改變註冊方式
                requireView().findViewById<Button>(R.id.email_goTo_cellphone_button).background = Tools.getRequestButtonBackground(requireContext(), registerStyleSetting.emailToCellphoneButtonStyleSetting)
                // The label starts in the enabled colour. The touch listener below swaps it to the
                // active colour only while the button is held.
                requireView().findViewById<TextView>(R.id.goTo_cellphone_button_info_textView).setTextColor(Tools.getXmlColorResource(registerStyleSetting.emailToCellphoneButtonStyleSetting.enableTextColor, requireContext()))
                requireView().findViewById<ImageView>(R.id.goTo_cellphone_button_icon_imageView).setImageResource(registerStyleSetting.emailToCellphoneButtonImage)
                //訪客按鈕
                requireView().findViewById<Button>(R.id.guest_button).background = Tools.getRequestButtonBackground(requireContext(), registerStyleSetting.guestButtonStyleSetting)
                requireView().findViewById<TextView>(R.id.guest_button_text_textView).setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                registerStyleSetting.guestButtonStyleSetting.enableTextColor
                        )
                )
                requireView().findViewById<ImageView>(R.id.guest_icon_imageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), registerStyleSetting.guestIconColor))
                // Shows or hides the whole guest button group, including its icon and text, in one
                // step.
                requireView().findViewById<Group>(R.id.guest_button_group).visibility = if (registerStyleSetting.registerIsNeedGuest) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //點擊該page任一位置則收起鍵盤
        view.setOnClickListener {
            // Tapping any empty part of the root view closes the soft keyboard.
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        //toolBarSetting
        LoginLibraryCommandMethod.setToolbar(
                getString(R.string.loginlibrary_registry_email_title),
                parentActivity as AppCompatActivity,
                requireView().findViewById(R.id.normal_toolbar),
                requireView().findViewById(R.id.toolbar_title_textView))

        //按下時暫時改變該鈕的文字顏色
        requireView().findViewById<Button>(R.id.email_goTo_cellphone_button).setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // Each new press clears the moved-away flag and records the button bounds in
                // parent coordinates. ACTION_MOVE needs these bounds, because buttonRect is
                // lateinit.
                MotionEvent.ACTION_DOWN -> {
                    hasUnTouch = false
                    buttonRect = Rect(view.left, view.top, view.right, view.bottom)
                    requireView().findViewById<TextView>(R.id.goTo_cellphone_button_info_textView).setTextColor(
                            Tools.getXmlColorResource(
                                    parentActivity?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.activeTextColor
                                            ?: R.color.loginlibrary_generalTextColor,
                                    requireContext()
                            )
                    )
                }
                // The label always returns to the enabled colour on release, whether or not a
                // click follows.
                MotionEvent.ACTION_UP -> {
                    requireView().findViewById<TextView>(R.id.goTo_cellphone_button_info_textView).setTextColor(
                            Tools.getXmlColorResource(
                                    parentActivity?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.enableTextColor
                                            ?: R.color.loginlibrary_generalTextColor,
                                    requireContext()
                            )
                    )
                    // A release after the finger left the button returns false with no click.
                    // Otherwise performClick() runs the click listener set below, and its result
                    // is returned.
                    return@setOnTouchListener if (hasUnTouch) {
                        //認定為移動到其他地方去了
                        return@setOnTouchListener false
                    } else {
                        view.performClick()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // motionEvent.x/y are relative to the button, so adding left/top moves them
                    // into the parent coordinates of buttonRect. Example: bounds 100..300 ×
                    // 400..460 and a touch at x=250, y=20 give (350, 420), which is outside, so
                    // the press is marked as moved away.
                    if (!buttonRect.contains(view.left + motionEvent.x.toInt(), view.top + motionEvent.y.toInt())) {
                        //手指移出按鈕範圍，則認定為移動到其他地方去了並改變字色
                        hasUnTouch = true
                        requireView().findViewById<TextView>(R.id.goTo_cellphone_button_info_textView).setTextColor(
                                Tools.getXmlColorResource(
                                        parentActivity?.registerStyleSetting?.emailToCellphoneButtonStyleSetting?.enableTextColor
                                                ?: R.color.loginlibrary_generalTextColor,
                                        requireContext()
                                )
                        )
                    }
                }
            }
            // Returning false for DOWN, MOVE and other actions leaves the event to the Button's
            // own handling.
            return@setOnTouchListener false
        }

        //button設置
        requireView().findViewById<Button>(R.id.email_goTo_cellphone_button).setOnClickListener {
            // The same action is logged twice, once in the English event set and once in the
            // Chinese one.
            LoggerAdapter.logEvent(Click.onRegisterForMobile())
            LoggerAdapter.logEvent(ClickChinese.onRegisterForMobile())
            parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onClickGoToCellphone()
            // Despite its name this is a Boolean, true when the back stack already holds entries.
            // It is passed to replaceFragment as is.
            val stackCount = parentFragmentManager.backStackEntryCount != 0
            parentActivity?.replaceFragment(FragmentType.REGISTRY_CELLPHONE, stackCount)
        }

        requireView().findViewById<Button>(R.id.guest_button).setOnClickListener {
            LoggerAdapter.logEvent(Click.visitRegister())
            // Guest login does not use any of the typed email or password fields.
            anonymousLogin()
        }

    }

    /**
     * Undoes initEditTextCallback. Each add should be matched by one removal, because
     * addTextChangedListener keeps duplicates.
     */
    override fun removeEditTextCallback() {
        super.removeEditTextCallback()
        //移除EditText的觀察
        requireView().findViewById<EditText>(R.id.registry_email_account_editText).removeTextChangedListener(this@RegistryEmailFragment)
    }

    override fun initEditTextCallback() {
        super.initEditTextCallback()
        //設定各個EditText的觀察
        requireView().findViewById<EditText>(R.id.registry_email_account_editText).addTextChangedListener(this@RegistryEmailFragment)
        // Pressing Done on the repeated-password field calls onClick(null) and consumes the
        // action. Any other IME action is returned as not handled.
        requireView().findViewById<EditText>(R.id.registry_password_again_editText).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    onClick(null)
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Adds a non-empty email field to the base check. The length test counts spaces as input.
     */
    override fun isAllEditTextHasInput(): Boolean {
        (super.isAllEditTextHasInput() && (requireView().findViewById<EditText>(R.id.registry_email_account_editText).text.length > 0)).let {
            return it
        }
    }

    /**
     * 訪客進行登入
     */
    private fun anonymousLogin() {
        // setModuleUiResponse runs first, before any login path. Stored guest credentials are
        // reused when either value is present. A fresh Firebase anonymous sign-in happens only
        // when both are blank.
        setModuleUiResponse()
        LoginLibrarySharedPreferenceManager.getInstance(requireContext()).run {
            val account = this.guestAccount
            val password = this.guestPassword
            //尚無訪客帳密時，先以Firebase匿名登入取得Token
            if (account.isBlank() && password.isBlank()) {
                // Loading is shown before the asynchronous sign-in. Each failure branch below
                // closes it. The token-success branch leaves it open for the loginModule call that
                // follows.
                startLoading()
                FirebaseAuth.getInstance().run {
                    this.signInAnonymously()
                        .addOnCompleteListener { task ->
                            //登入顯示的UID
                            if (task.isSuccessful) {
                                this.currentUser?.let { firebaseUsetData ->
                                    showUid = firebaseUsetData.uid
                                    // The token task is read as returned, without waiting on a
                                    // listener. An unsuccessful task, or one without a token,
                                    // leads to the same failure dialog as a failed sign-in.
                                    firebaseUsetData.getIdToken(false).apply {
                                        if (this.isSuccessful) {
                                            this.result?.token?.let { firebaseToken ->
                                                parentActivity?.loginModule?.anonymousLogin(firebaseToken)

                                            } ?: run {
                                                closeLoading()
                                                showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                                            }
                                        } else {
                                            closeLoading()
                                            showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                                        }
                                    }
                                } ?: kotlin.run {
                                    closeLoading()
                                    showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                                }
                            } else {
                                closeLoading()
                                showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                            }
                        }
                }
            } else {
                // If only one of account and password is blank, this branch still runs with that
                // blank value.
                parentActivity?.loginModule?.anonymousLogin(account, password)
            }
        }
    }

    override fun checkInputAndResponseTo(): Boolean {
        // Errors from the previous attempt are cleared first, so only the current result is
        // marked.
        resetError()
        // Stays false when registerManager is null or checkEmailInput returns null, so the request
        // is not treated as valid.
        var checkInputResult = false
        parentActivity?.loginModule?.registerManager?.let { registerManager ->
            val password = requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()
            val email = requireView().findViewById<EditText>(R.id.registry_email_account_editText).text.toString()
            val againPassword = requireView().findViewById<EditText>(R.id.registry_password_again_editText).text.toString()
            val checkResult = registerManager.checkEmailInput(email, password, againPassword)
            // Every field is tested without stopping early. Example: a good email with a bad
            // password and a mismatched repeat marks two fields and returns false.
            checkResult?.let { result ->
                //每個欄位都檢查，讓所有錯誤同時顯示
                var isInputOk = true
                if (!result.isAccountOk) {
                    setErrorInterAction(ErrorEditText.ACCOUNT_EMAIL, requireView().findViewById(R.id.registry_email_account_editText))
                    isInputOk = false
                }
                if (!result.isPasswordOk) {
                    setErrorInterAction(ErrorEditText.PASSWORD, requireView().findViewById(R.id.registry_password_editText))
                    isInputOk = false
                }
                if (!result.isPasswordSameAgain) {
                    setErrorInterAction(ErrorEditText.PASSWORD_AGAIN, requireView().findViewById(R.id.registry_password_again_editText))
                    isInputOk = false
                }
                checkInputResult = isInputOk
            }
        }
        return checkInputResult
    }

    override fun sendRegistryRequest() {
        startLoading()
        // Must be set before sending, because notifyResult reads registerType to choose the email
        // callbacks over the Facebook ones.
        parentActivity?.loginModule?.registerManager?.registerType = RegisterType.EMAIL
        parentActivity?.loginModule?.registerManager?.run {
            val account = requireView().findViewById<EditText>(R.id.registry_email_account_editText).text.toString()
            val password = requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()
            requireContext().let { registerContext ->
                sendEmailRegistryRequest(account, password, registerContext, this@RegistryEmailFragment,
                        {
                            closeLoading()
                            showCustomDialogOnUi(it, ApiAction.DEFAULT, true)
                        },
                        {
                            closeLoading()
                            showCustomDialogOnUi(it, ApiAction.DEFAULT)
                        })
            }
        }
    }

    /**
     * Cancel, confirm and dismiss on the dialog all report the same way. The apiAction argument is
     * ignored.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyResult(isSuccess, errorCode)
    }

    /**
     * Nothing is reported when errorCode is null, even if isSuccess is true.
     */
    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        errorCode?.also {
            if (!isSuccess) {
                // Any registerType other than EMAIL, null included, is reported through the
                // Facebook failure callback.
                if (parentActivity?.loginModule?.registerManager?.registerType == RegisterType.EMAIL) {
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterEmailFailed(errorCode)
                } else {
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterFacebookFailed(errorCode)
                }
            } else {
                // A success with a non-EMAIL registerType triggers nothing here.
                if (parentActivity?.loginModule?.registerManager?.registerType == RegisterType.EMAIL) {
                    // The credentials are read again from the fields, so the fields must still
                    // hold the submitted values when the dialog closes.
                    val account = requireView().findViewById<EditText>(R.id.registry_email_account_editText).text.toString()
                    val password = requireView().findViewById<EditText>(R.id.registry_password_editText).text.toString()
                    val registerSuccessBundle = LoginFragment.createRegisterSuccessIntent(account, password)
                    LoggerAdapter.logEvent(Register.successByEmail(account))
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterEmailSuccess()
                    // The bundle is handed to the activity before the login fragment is shown, so
                    // the login screen can use the new account and password.
                    parentActivity?.setEmailRegistrySuccessBundle(registerSuccessBundle)
                    parentActivity?.showFragment(FragmentType.LOGIN)
                }
            }
        }
    }

    override fun resetError() {
        super.resetError()
        // Hides the email error and rebuilds its normal background from the style colour, falling
        // back to white when there is no style.
        requireView().findViewById<TextView>(R.id.email_account_error_Info_textView).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.registry_email_account_editText).background = Tools.getEditTextBackgroundDrawable(
                requireContext(),
                R.drawable.shape_edittext_normal_background,
                parentActivity?.registerStyleSetting?.editTextBackgroundColor
                        ?: android.R.color.white
        )
        // The border is reapplied after the background, because the new drawable replaces the one
        // that carried it.
        setEditTextBorderAbout(requireView().findViewById<EditText>(R.id.registry_email_account_editText))
    }

    /**
     * Assigned only on ACTION_DOWN. Reading it in ACTION_MOVE before any DOWN would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var buttonRect: Rect

    /**
     * The visibility change is posted to the view's queue, so callers on any thread, such as
     * Firebase callbacks, change the UI on the main thread. Inside the post the fragment view is
     * looked up again, and the change is skipped if it is gone.
     */
    override fun startLoading() {
        requireView().findViewById<View>(R.id.loading_container_include)?.apply {
            this.post { view?.findViewById<View>(R.id.loading_container_include)?.isVisible = true }
        }
    }

    /**
     * Mirrors startLoading by hiding the same container through a post.
     */
    override fun closeLoading() {
        requireView().findViewById<View>(R.id.loading_container_include)?.apply {
            this.post { view?.findViewById<View>(R.id.loading_container_include)?.isVisible = false }
        }
    }
}
