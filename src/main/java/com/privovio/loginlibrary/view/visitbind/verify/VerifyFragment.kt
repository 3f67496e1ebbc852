/*
 * Runs the SMS verification-code screen: it counts down the code's validity and the wait before a
 * resend, and it submits the typed code through VerifyViewModel. The screen's state (durations,
 * country code, cellphone, password, title) comes in through the arguments bundle or
 * setMyArguments. It is written to saved state, and initView rebuilds the view from it and
 * restarts the countdown on every onResume. VerifyViewModel's LiveData picks the next step: on
 * success a guest moves to RegistryCellphonePasswordFragment, while anyone else finishes the
 * activity with a result. Errors and timeouts open CustomDialogFragment, and its button callbacks
 * act on showEventCode. Until verification finishes, a back-press listener set on the host
 * activity asks for confirmation before leaving.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.VisitBindingHelper
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.replaceFragment
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.visitbind.registery.RegistryCellphonePasswordFragment
import com.privovio.tools_android.extension.hideKeyBoard
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

/**
 * 驗證簡訊碼畫面, 畫面由activity呼叫fragment包裝實現
 */
class VerifyFragment : BaseFragment(), TextWatcher {

    /**
     * 驗證碼此次流程是否完成, 完成後不會再觸發注冊時的返回提示
     */
    private var isVerifyFinish = false

    /**
     * 目前需要顯示的訊息代碼
     */
    private var showEventCode: EventCode? = null

    /**
     * 目前驗證碼需要驗證的類型(註冊流程或是已存在手機號碼綁定手機號流程)
     */
    private var verifyType = REGISTRY_CELLPHONE

    /**
     * 驗證碼存活時間總數(ex:100, 代表驗證碼存活時間從現在起共 100 秒)
     */
    private var verifyCodeDurationMax = -1

    /**
     * 驗證碼剩餘有效時間
     */
    private var verifyCodeDuration = -1

    /**
     * 重送間隔剩餘時間
     */
    private var verifyCodeResendInterval = -1

    /**
     * 計時器控制
     */
    private var timeCountControl = TimeCountControl(true)

    /**
     * 手機號碼字串
     */
    private var cellphone = ""

    /**
     * 顯示國家代碼 ex:+886
     */
    private var showCountryCode = ""

    /**
     * 密碼
     */
    private var password = ""

    /**
     * 驗證碼VM
     */
    private val verifyViewModel: VerifyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access with the remaining duration and resend interval held at that
        // moment. That first access is in observeViewModel during onViewCreated, after onCreate
        // has loaded arguments and saved state. The lazy has no synchronization, so it must be
        // touched from the main thread.
        getViewModel<VerifyViewModel> {
            parametersOf(VerifyData(verifyCodeDuration, verifyCodeResendInterval))
        }
    }

    /**
     * 簡訊Code VM
     */
    private val smsViewModel: SmsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Koin's getSharedViewModel scopes this to the host activity, so an SMS code posted there
        // by the activity or another fragment reaches the observer here.
        getSharedViewModel<SmsViewModel>()
    }


    /**
     * 處理計時所用的handler
     */
    private val timeHandler: Handler = Handler(Looper.getMainLooper())

    /**
    * 畫面顯示Title字串
     */
    private var pageTitle = ""

    /**
     * 操作是否逾時
     * @return true 目前已超過驗證碼存活時間
     * @return false 目前未超過驗證碼存活時間
     */
    private fun isOperationOverTime(): Boolean {
        // Zero or negative counts as expired. This includes the -1 default, so a fragment built
        // without a duration starts out expired: sending is refused and no countdown is posted.
        return verifyCodeDuration <= 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are applied first and saved state second, so a restored, partly elapsed
        // countdown keeps its remaining time instead of being reset to the argument values.
        initBundle(arguments)
        initBundle(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.visit_bind_fragment_verify, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the page outside an input hides the soft keyboard.
        view.setOnClickListener {
            activity?.hideKeyBoard()
        }

        (activity as? AppCompatActivity)?.setToolbar(pageTitle,
            requireView().findViewById<Toolbar>(R.id.normal_toolbar),
            requireView().findViewById<TextView>(R.id.toolbar_title_textView))

        // This goes through the same path as the IME submit action, so the expiry check in
        // sendCheckRegistryVerifyCode applies to both.
        requireView().findViewById<Button>(R.id.sendRequest_button)?.setOnClickListener {
            sendCheckRegistryVerifyCode()
        }

        // Observers are bound to viewLifecycleOwner. They are dropped when the view is destroyed
        // and registered again when a new view is created.
        observeViewModel()
    }

    /**
     * Writes the same keys that initBundle reads. The durations saved are the current decremented
     * values, so after recreation the countdown continues from where it stopped instead of from
     * the original numbers.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(VERIFY_TYPE_KEY, verifyType)
        outState.putInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, verifyCodeDurationMax)
        outState.putInt(VERIFY_CODE_DURATION_KEY, verifyCodeDuration)
        outState.putInt(VERIFY_CODE_RESEND_INTERVAL_KEY, verifyCodeResendInterval)
        outState.putString(COUNTRY_CODE_KEY, showCountryCode)
        outState.putString(CELLPHONE_KEY, cellphone)
        outState.putString(PASSWORD_KEY, password)
        outState.putString(PAGE_TITLE_KEY, pageTitle)
    }

    /**
     * The listeners are added and initView runs before super. initView restarts the countdown from
     * the current remaining seconds, and onPause stops it. Because of this, time spent paused is
     * not counted: paused with 75 seconds left, the screen resumes at 75 however long it was away.
     */
    override fun onResume() {
        initEditTextCallback()
        initView()
        setGiveUpDialog()
        super.onResume()
    }

    /**
     * Stops the tick chain and detaches the text watcher so the next onResume does not add a
     * second one. It also removes the back-press listener so the activity does not hold it while
     * this screen is hidden.
     */
    override fun onPause() {
        stopCountDown()
        removeEditTextCallback()
        cancelGiveUpDialog()
        activity?.hideKeyBoard()
        super.onPause()
    }

    /**
     * 初始化參數
     * @param bundle 儲存參數
     */
    private fun initBundle(bundle: Bundle?) {
        // Each key falls back to its default when missing. Bundle.getString with a default also
        // returns that default for a stored null, so a null password or title becomes an empty
        // string. Saved state contains every key, so a restored bundle overwrites every argument
        // value.
        bundle?.let {
            verifyType = it.getInt(VERIFY_TYPE_KEY, REGISTRY_CELLPHONE)
            verifyCodeDuration = it.getInt(VERIFY_CODE_DURATION_KEY, -1)
            verifyCodeDurationMax = it.getInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, -1)
            verifyCodeResendInterval = it.getInt(VERIFY_CODE_RESEND_INTERVAL_KEY, -1)
            showCountryCode = it.getString(COUNTRY_CODE_KEY, "")
            cellphone = it.getString(CELLPHONE_KEY, "")
            password = it.getString(PASSWORD_KEY, "")
            pageTitle = it.getString(PAGE_TITLE_KEY, "")
        }
    }

    /**
     * 設定fragment的參數
     * @param type 驗證碼用途
     * @see [REGISTRY_CELLPHONE]
     * @see [BINDING_CELLPHONE]
     * @param verifyCodeDurationMaxNum 驗證碼有效長度(單位秒)
     * @param verifyCodeDuration 驗證碼剩餘有效時間(單位秒)
     * @param verifyCodeResendInterval 重新發送時距(單位秒)
     * @param countryCode 國家代碼(ex:+886)
     * @param cellphone 手機號碼(ex:0952123456)
     * @param password 密碼
     * @param pageTitle [required]畫面上方顯示的標題
     */
    fun setMyArguments(
        type: Int,
        verifyCodeDurationMaxNum: Int,
        verifyCodeDuration: Int,
        verifyCodeResendInterval: Int,
        countryCode: String,
        cellphone: String,
        password: String?,
        pageTitle: String?
    ) {
        // The bundle is rebuilt so the new values also survive recreation through onCreate. This
        // lets an existing instance found by createFragment be reused.
        arguments = Bundle().also {
            it.putInt(VERIFY_TYPE_KEY, type)
            it.putInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, verifyCodeDurationMaxNum)
            it.putInt(VERIFY_CODE_DURATION_KEY, verifyCodeDuration)
            it.putInt(VERIFY_CODE_RESEND_INTERVAL_KEY, verifyCodeResendInterval)
            it.putString(COUNTRY_CODE_KEY, countryCode)
            it.putString(CELLPHONE_KEY, cellphone)
            it.putString(PASSWORD_KEY, password)
            it.putString(PAGE_TITLE_KEY, pageTitle)
        }
        // The fields are assigned directly because onCreate does not run again on a reused
        // instance, so initBundle would not pick up the new arguments.
        verifyType = type
        this.verifyCodeDurationMax = verifyCodeDurationMaxNum
        this.verifyCodeDuration = verifyCodeDuration
        this.verifyCodeResendInterval = verifyCodeResendInterval
        showCountryCode = countryCode
        this.cellphone = cellphone
        this.password = password ?: ""
        this.pageTitle = pageTitle ?: ""

        // When the fragment has an activity, initView runs on the UI thread; runOnUiThread runs it
        // at once if already on that thread. That redraws the texts and restarts the countdown
        // with the new numbers.
        activity?.runOnUiThread {
            initView()
        }
    }

    /**
     * 初始化EditText的事件代理
     */
    private fun initEditTextCallback() {
        // The fragment itself is the TextWatcher, so afterTextChanged below reacts to every edit
        // of the code field.
        requireView().findViewById<EditText>(R.id.verify_code_editText).addTextChangedListener(this)
        // The IME actions GO, SEND and DONE submit the code just like the send button. Returning
        // true consumes those actions; any other action falls through to default handling.
        requireView().findViewById<EditText>(R.id.verify_code_editText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE) {
                sendCheckRegistryVerifyCode()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * 取消EditText的事件代理
     */
    private fun removeEditTextCallback() {
        // The lookup is nullable so removing the watcher does not fail when the field cannot be
        // found.
        requireView().findViewById<EditText?>(R.id.verify_code_editText)?.removeTextChangedListener(this)
    }

    /**
     * 初始化畫面的設定
     */
    private fun initView() {
        setStyleSetting()

        // Stopping first and then replacing the control object makes any runnable still pending
        // from the previous chain see isContinue false and exit without decrementing. Without
        // this, each initView would start another chain and the counters would drop by two or more
        // per second.
        stopCountDown()
        timeCountControl = TimeCountControl(true)

        // Leading zeros are trimmed, so a number typed with a national 0 prefix is shown after the
        // country code without it.
        requireView().findViewById<TextView>(R.id.verify_account_textView).text = getString(R.string.visit_bind_verify_cellphone_text, showCountryCode, cellphone.trimStart('0'))
        // The input hint shows whole minutes of the full validity period, not the remaining time;
        // see formatInputInfo.
        requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).text = formatInputInfo(verifyCodeDurationMax)
        setCountDownTextAbout()

        requireView().findViewById<Button>(R.id.reSend_verifyCode_button).setOnClickListener {
            sendResendVerifyCodeRequest()
        }

        countDownVerifyDuration()
    }

    /**
     * 設定畫面樣式
     */
    private fun setStyleSetting() {
        (activity as? IGetUseParam)?.verifyCodeStyle?.let { style ->
            if (style.isDefault) {
                // With the default style the layout's own colors stay. This return leaves
                // setStyleSetting itself, which works from inside let because let is inline.
                return
            }
            requireView().findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(requireContext().getColorCompat(style.titleTextColor))
            requireView().findViewById<ConstraintLayout>(R.id.verify_page_constraintLayout).setBackgroundResource(style.backgroundColor)
            requireView().findViewById<TextView>(R.id.verify_messageInfo_textView).setTextColor(requireContext().getColorCompat(style.verifyCodeSendHasDoneInfoTextColor))
            requireView().findViewById<TextView>(R.id.verify_account_textView).setTextColor(requireContext().getColorCompat(style.cellphoneTextColor))
            requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).setTextColor(requireContext().getColorCompat(style.editTextInputInfoTextColor))
            requireView().findViewById<EditText>(R.id.verify_code_editText).setTextColor(ColorStateList.valueOf(requireContext().getColorCompat(style.editTextTextColor)))
            requireView().findViewById<EditText>(R.id.verify_code_editText).setHintTextColor(requireContext().getColorCompat(style.editTextHintTextColor))
            // mutate() gives this view its own drawable state so the color change does not spread
            // to other views sharing the same background resource. Backgrounds that are not a
            // GradientDrawable are left uncolored.
            requireView().findViewById<TextView>(R.id.verify_editText_background_textView).background.mutate().let {
                (it as? GradientDrawable)?.setColor(requireContext().getColorCompat(style.editTextBackgroundColor))
            }
            requireContext().setEditTextBorderColorAndWidth(requireView().findViewById<TextView>(R.id.verify_editText_background_textView), style.editTextBorderColor, style.editTextBorderWidth)
            requireView().findViewById<Button>(R.id.sendRequest_button).background = requireContext().getRequestButtonBackground(style.requestButtonStyleSetting)
            requireView().findViewById<Button>(R.id.sendRequest_button).setTextColor(requireContext().getRequestButtonTextColor(style.requestButtonStyleSetting))
        }
    }

    private fun observeViewModel() {
        verifyViewModel.isVerifySuccess.observe(viewLifecycleOwner, {
            if (it == true) {
                // For a guest, the code the user typed is passed on to the password step.
                if (get<LoginLibrarySharedPreferenceManager>().isGuest) {
                    val registryFragment = RegistryCellphonePasswordFragment.newInstance(
                        showCountryCode,
                        cellphone,
                        requireView().findViewById<EditText>(R.id.verify_code_editText).text.toString())

                    // cancelGiveUpDialog must run before isVerifyFinish becomes true, because it
                    // returns early once verification is finished. After the flag is set,
                    // setGiveUpDialog, cancelGiveUpDialog and both dialog button handlers do
                    // nothing.
                    cancelGiveUpDialog()
                    isVerifyFinish = true
                    activity?.hideKeyBoard()

                    (activity as? AppCompatActivity?)?.replaceFragment(registryFragment, "RegistryCPFull")
                } else {
                    activity?.let {
                        // For a non-guest, the cellphone is returned to the caller as a success
                        // result and the activity closes.
                        it.setResult(Activity.RESULT_OK, VisitBindingHelper.createSuccessDataIntent(cellphone))
                        it.finish()
                    }
                }
            }
        })

        // Emitted after a resend request succeeds. The SMS consent receiver is registered when the
        // activity implements IHandleSmsBroadcast. The new duration is then used as both the
        // maximum and the remaining time. Example: duration 300 and interval 60 show a 5-minute
        // hint, count down from 300, and keep the resend button disabled for 60 seconds.
        verifyViewModel.showVerifyData.observe(viewLifecycleOwner, {
            (activity as? IHandleSmsBroadcast)?.let { handler ->
                SmsVerifyUtil.registerSmsConsentReceiver(handler)
            }
            setMyArguments(
                REGISTRY_CELLPHONE,
                it.verifyCodeDuration,
                it.verifyCodeDuration,
                it.verifyCodeResendInterval,
                showCountryCode,
                cellphone,
                password,
                pageTitle
            )
        })

        // showEventCode is cleared so the buttons of this error dialog, which reports to this
        // fragment, fall into the do-nothing branches of onCancelClick and onConfirmClick.
        verifyViewModel.error.observe(viewLifecycleOwner, {
            it?.let { errorCode ->
                activity?.hideKeyBoard()
                showEventCode = null
                CustomDialogFragment.newInstance(errorCode, false, ApiAction.DEFAULT, this)
                    .show(
                        parentFragmentManager,
                        "Error_CustomDialog",
                        true
                    )
            }
        })

        smsViewModel.smsCode.observe(viewLifecycleOwner, {
            it?.let {
                // setText triggers afterTextChanged, which already sets the send button. The
                // explicit enable that follows applies even when the code has expired.
                requireView().findViewById<EditText>(R.id.verify_code_editText)?.setText(it)
                requireView().findViewById<Button>(R.id.sendRequest_button)?.isEnabled = true
            }
        })
    }

    /**
     * Puts a listener on the host activity, so a back press opens the give-up dialog instead of
     * leaving. Only its cancel button leaves, through directBackPressed; confirm and dismiss keep
     * the user here. The isAdded check skips showing the dialog once the fragment is detached.
     */
    private fun setGiveUpDialog() {
        if (isVerifyFinish) {
            return
        }

        val listener = RegistryCellphoneDealBackPressed(true) {
            activity?.hideKeyBoard()
            CustomDialogFragment.newInstance(EventCode.GIVE_UP_REGISTRY_VERIFY, false, ApiAction.DEFAULT, object : OnCustomDialogDismissListener {
                override fun onDismiss(
                    isSuccess: Boolean,
                    errorCode: ErrorCode?,
                    apiAction: ApiAction?
                ) {
                }

                override fun onCancelClick(
                    isSuccess: Boolean,
                    errorCode: ErrorCode?,
                    apiAction: ApiAction?
                ) {
                    directBackPressed()
                }

                override fun onConfirmClick(
                    isSuccess: Boolean,
                    errorCode: ErrorCode?,
                    apiAction: ApiAction?
                ) {
                }
            }).also {
                if (isAdded) {
                    it.show(
                        parentFragmentManager,
                        "Error_CustomDialog",
                        true
                    )
                }
            }
        }

        (activity as? IHandleDealBackPressed)?.dealBackPressed = listener
    }

    /**
     * Removes the activity's back-press listener, so a back press behaves normally again. This is
     * skipped after verification finishes, because the flag makes it return early.
     */
    private fun cancelGiveUpDialog() {
        if (isVerifyFinish) {
            return
        }

        (activity as? IHandleDealBackPressed)?.dealBackPressed = null
    }

    /**
     * 格式化輸入資訊換算成分
     * @param duration 需要轉換的時間(單位秒)
     * @return 經過轉換後的文字
     */
    private fun formatInputInfo(duration: Int): String {
        // Integer division drops the remainder: 300 gives 5, 90 gives 1, and the -1 default gives
        // 0.
        val show = duration / 60
        return getString(R.string.visit_bind_verify_code_editInfo_textView, show)
    }

    /**
     * 倒數計時驗證碼總時效
     */
    private fun countDownVerifyDuration() {

        // Each call posts one runnable for one second later. That runnable takes one second off
        // both counters and calls this method again, until the remaining duration reaches zero.
        if (isOperationOverTime()) {
            timeCountControl.isContinue = false
            return
        }
        // The control object current right now is captured, so a later initView that swaps
        // timeCountControl stops this chain at its next tick.
        val timeControl = timeCountControl
        timeHandler.postDelayed({
            if (!timeControl.isContinue) {
                return@postDelayed
            }
            verifyCodeDuration -= 1
            // The resend interval keeps falling below zero after the wait ends;
            // setCountDownTextAbout treats anything up to zero as ready. Example with duration 3
            // and interval 1: the first tick gives 2 and 0, and resend becomes available; the
            // second gives 1 and -1; the third gives 0, which disables sending and shows the
            // overtime dialog.
            verifyCodeResendInterval -= 1
            //檢查是否到了驗證碼最大存活時間顯示無任何動作對話框
            if (isOperationOverTime()) {
                // When the code expires no further tick is posted, and the overtime dialog sets
                // showEventCode for the button handlers.
                requireView().findViewById<Button>(R.id.sendRequest_button)?.isEnabled = false
                showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            } else {
                setCountDownTextAbout()
                countDownVerifyDuration()
            }
        },
            ONE_SECOND
        )
    }

    /**
     * 倒數計時重送驗證碼
     */
    private fun setCountDownTextAbout() {
        // While the wait is running, the resend button is disabled, plain and not underlined, and
        // shows the seconds left. Once the wait reaches zero it becomes bold, underlined and
        // clickable.
        if (verifyCodeResendInterval > 0) {
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).typeface = Typeface.DEFAULT
            // ANDing with the inverted flag clears only the underline bit and leaves the other
            // paint flags as they are.
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).paintFlags = requireView().findViewById<Button>(R.id.reSend_verifyCode_button).paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).text =
                getString(R.string.visit_bind_reSend_waitingTime_text, verifyCodeResendInterval)

            // The style's disabled color is used when the activity supplies one; otherwise a
            // library color resource is used.
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).setTextColor(
                requireContext().getColorCompat((activity as? IGetUseParam)?.verifyCodeStyle?.resendButtonUnableTextColor ?: R.color.visit_bind_reSend_verifyCode_waiting_textColor)
            )
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).typeface = Typeface.DEFAULT_BOLD
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).paintFlags = requireView().findViewById<Button>(R.id.reSend_verifyCode_button).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).text =
                getString(R.string.visit_bind_reSend_verifyCode_text)

            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).setTextColor(
                requireContext().getColorCompat((activity as? IGetUseParam)?.verifyCodeStyle?.resendButtonEnableTextColor ?: R.color.visit_bind_reSend_verifyCode_textColor)
            )
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).isEnabled = true
        }
    }

    /**
     * 停止倒數計時
     */
    private fun stopCountDown() {
        // No callback is removed from timeHandler. The pending runnable still fires once, sees the
        // flag and returns without changing anything.
        timeCountControl.isContinue = false
    }

    /**
     * 發送重新取得驗證碼的要求
     */
    private fun sendResendVerifyCodeRequest() {
        // On success, showVerifyData fires, and its observer resets every counter and restarts the
        // countdown.
        verifyViewModel.reSendGetVerifyCode(showCountryCode, cellphone)
    }

    /**
     * Of all event codes, only the overtime dialog's cancel button leaves the screen. Every other
     * code, including the cleared one of error dialogs, does nothing, and nothing happens once
     * verification has finished.
     */
    override fun onCancelClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        if (!isVerifyFinish) {
            when (showEventCode) {
                EventCode.OPERATION_OVERTIME -> {
                    directBackPressed()
                }
                else -> {
                    //do Nothing
                }
            }
        }
    }

    override fun onConfirmClick(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        if (!isVerifyFinish) {
            // On overtime, confirm asks for a new code. For either already-registered code,
            // confirm leaves the screen.
            when (showEventCode) {
                EventCode.OPERATION_OVERTIME -> {
                    sendResendVerifyCodeRequest()
                }
                EventCode.CELLPHONE_IS_ALREADY_REGISTRY,
                EventCode.ALREADY_REGISTRY_MOBILE -> {
                    directBackPressed()
                }
                else -> {
                    //do Nothing
                }
            }
        }
    }

    /**
     * 直接執行物理鍵返回動作
     */
    private fun directBackPressed() {
        (activity as? IHandleDealBackPressed)?.dealBackPressed?.let { backPressed ->
            (backPressed as? RegistryCellphoneDealBackPressed)?.canDealEvent = false
        }
        // Before the activity's own back handling runs, canDealEvent is cleared on the installed
        // RegistryCellphoneDealBackPressed, which setGiveUpDialog built with true. The give-up
        // cancel button and the dialog handlers in this fragment both leave the screen through
        // here.
        activity?.onBackPressed()
    }

    /**
     * EditText事件
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //do Nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //do Nothing
    }

    /**
     * Once the code has expired, the send button stays disabled whatever is typed. Before that, it
     * is enabled exactly when the field is not empty.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isOperationOverTime()) {
            requireView().findViewById<Button>(R.id.sendRequest_button)?.isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.sendRequest_button)?.isEnabled = !s.isNullOrEmpty()
        }
    }

    /**
     * 發送查核驗證碼
     */
    private fun sendCheckRegistryVerifyCode() {
        /** Log **/
        LoggerAdapter.logEvent(Click.verifyCode())

        // An expired code is caught here before any request: the button is disabled and the
        // overtime dialog is shown instead of calling the ViewModel.
        if (isOperationOverTime()) {
            requireView().findViewById<Button>(R.id.sendRequest_button)?.isEnabled = false
            showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            return
        }
        // The plus sign is removed from the country code before sending, so "+81" goes out as
        // "81".
        val code = requireView().findViewById<EditText>(R.id.verify_code_editText).text.toString()
        //發送驗證碼
        verifyViewModel.verifyCode(showCountryCode.removePrefix("+"), cellphone, code)
    }

    /**
     * The code is recorded so onCancelClick and onConfirmClick know which dialog their button
     * belongs to. The apiAction argument is ignored in favor of DEFAULT.
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialog(code, ApiAction.DEFAULT, isSuccess)
    }

    /**
     * Same recording as showCustomDialog, for the variant that the countdown and the expiry check
     * in sendCheckRegistryVerifyCode call.
     */
    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialogOnUi(code, ApiAction.DEFAULT, isSuccess)
    }

    /**
     * Dismissing a dialog without pressing a button leaves the screen state unchanged.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
    }

    companion object {
        const val TAG = "VerifyFragment"

        /**
         * These values are stored under VERIFY_TYPE_KEY in arguments and saved state.
         */
        const val REGISTRY_CELLPHONE = 1
        const val BINDING_CELLPHONE = 2

        /**
         * The delay in milliseconds between countdown ticks posted to timeHandler.
         */
        private const val ONE_SECOND = 1000L

        /**
         * The same keys are used for arguments, saved state and initBundle, so all three must stay
         * in step.
         */
        private const val VERIFY_TYPE_KEY = "VerifyTypeKey"
        private const val VERIFY_CODE_DURATION_MAX_NUM_KEY = "verify_code_duration_num_key"
        private const val VERIFY_CODE_DURATION_KEY = "verify_code_duration_key"
        private const val VERIFY_CODE_RESEND_INTERVAL_KEY = "verify_code_resend_interval_key"
        private const val COUNTRY_CODE_KEY = "country_code_key"
        private const val CELLPHONE_KEY = "cellphone_key"
        private const val PASSWORD_KEY = "password_key"
        private const val PAGE_TITLE_KEY = "verify_page_title_key"

        /**
         * 建立一個新的驗證碼畫面實體
         * @param type 驗證碼用途
         * @see [REGISTRY_CELLPHONE]
         * @see [BINDING_CELLPHONE]
         * @param verifyCodeDurationMaxNum 驗證碼有效長度(單位秒)
         * @param verifyCodeDuration 驗證碼剩餘有效時間(單位秒)
         * @param verifyCodeResendInterval 重新發送時距(單位秒)
         * @param countryCode 國家代碼(ex:+886)
         * @param cellphone 手機號碼(ex:0952123456)
         * @param password 密碼
         * @param pageTitle 畫面上方顯示的標題
         */
        private fun newInstance(
            type: Int,
            verifyCodeDurationMaxNum: Int,
            verifyCodeDuration: Int,
            verifyCodeResendInterval: Int,
            countryCode: String,
            cellphone: String,
            password: String?,
            pageTitle: String?
        ) : VerifyFragment {
            // The values are only placed in the arguments here; onCreate copies them into the
            // fields through initBundle.
            return VerifyFragment().apply {
                arguments = Bundle().also {
                    it.putInt(VERIFY_TYPE_KEY, type)
                    it.putInt(VERIFY_CODE_DURATION_KEY, verifyCodeDuration)
                    it.putInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, verifyCodeDurationMaxNum)
                    it.putInt(VERIFY_CODE_RESEND_INTERVAL_KEY, verifyCodeResendInterval)
                    it.putString(COUNTRY_CODE_KEY, countryCode)
                    it.putString(CELLPHONE_KEY, cellphone)
                    it.putString(PASSWORD_KEY, password)
                    it.putString(PAGE_TITLE_KEY, pageTitle)
                }
            }
        }

        /**
         * 產生並回傳可以包含在畫面堆疊記憶體的 fragment
         * @param manager 目前包著此Fragment的FragmentManager
         * @param type 驗證碼用途
         * @see [REGISTRY_CELLPHONE]
         * @see [BINDING_CELLPHONE]
         * @param verifyCodeDurationMaxNum 驗證碼有效長度(單位秒)
         * @param verifyCodeDuration 驗證碼剩餘有效時間(單位秒)
         * @param verifyCodeResendInterval 重新發送時距(單位秒)
         * @param countryCode 國家代碼(ex:+886)
         * @param cellphone 手機號碼(ex:0952123456)
         * @param password 密碼
         * @param pageTitle 畫面上方顯示的標題
         */
        fun createFragment(
            manager: FragmentManager,
            type: Int,
            verifyCodeDurationMaxNum: Int,
            verifyCodeDuration: Int,
            verifyCodeResendInterval: Int,
            countryCode: String,
            cellphone: String,
            password: String?,
            pageTitle: String?
        ): Fragment {
            // findFragmentByTag matches a fragment added under TAG. When one exists it is updated
            // in place and returned; otherwise a new instance carrying these values as arguments
            // is created.
            return (manager.findFragmentByTag(TAG) as? VerifyFragment)?.apply {
                setMyArguments(
                    type,
                    verifyCodeDurationMaxNum,
                    verifyCodeDuration,
                    verifyCodeResendInterval,
                    countryCode,
                    cellphone,
                    password,
                    pageTitle
                )
            } ?: VerifyFragment.newInstance(
                type,
                verifyCodeDurationMaxNum,
                verifyCodeDuration,
                verifyCodeResendInterval,
                countryCode,
                cellphone,
                password,
                pageTitle
            )
        }
    }

    /**
     * 計時控制
     * @param isContinue true 繼續計時 false 停止計時
     */
    private class TimeCountControl(var isContinue: Boolean)

}
