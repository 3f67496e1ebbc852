/*
 * Runs the cellphone verification-code screen. It shows the number the code went to, counts down
 * the code's validity and the resend wait once per second on the main looper, and submits the
 * typed or SMS-filled code. Settings arrive as arguments (newInstance or setMyArguments), are read
 * in onCreate by initBundle, and are saved back in onSaveInstanceState. onResume wires the
 * listeners, rebuilds the view and installs the back-press give-up dialog, and onPause undoes
 * this. API failures appear as event-code dialogs, and showEventCode tells the dialog callbacks
 * which follow-up to run.
 */
package com.privovio.loginlibrary.view.verify

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.callback.OnSmsMessageReceived
import com.privovio.loginlibrary.module.manager.VerifyManager
import com.privovio.loginlibrary.module.service.mobileservice.cellphone.CellphoneCheckVerifyCodeService
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.VerifyChinese
import com.privovio.loginlibrary.module.variable.event.english.Verify
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools.Companion.getRequestButtonBackground
import com.privovio.loginlibrary.util.Tools.Companion.getRequestButtonTextColor
import com.privovio.loginlibrary.util.Tools.Companion.getXmlColorResource
import com.privovio.loginlibrary.util.Tools.Companion.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneDealBackPressed
import com.privovio.loginlibrary.view.registery.RegistryCellphonePasswordFragment
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * Acts as the text watcher of its own code field and receives SMS codes through
 * onCellphoneRegistryCodeReceived, besides the dialog callbacks overridden from BaseFragment.
 */
internal class VerifyFragment : BaseFragment(), TextWatcher,
    OnSmsMessageReceived {

    companion object {
        const val TAG = "VerifyFragment"
        /**
         * Values passed as the type argument. The resend path always passes REGISTRY_CELLPHONE.
         */
        const val REGISTRY_CELLPHONE: Int = 0x001
        const val BINDING_CELLPHONE: Int = 0x002

        /**
         * These keys are shared by newInstance, setMyArguments, initBundle and
         * onSaveInstanceState, so a key renamed in one place must be renamed in all four or values
         * silently fall back to their defaults.
         */
        private const val VERIFY_TYPE_KEY = "VerifyTypeKey"
        private const val VERIFY_CODE_DURATION_MAX_NUM_KEY = "VerifyCodeDurationNumKey"
        private const val VERIFY_CODE_DURATION_KEY = "VerifyCodeDurationKey"
        private const val VERIFY_CODE_RESEND_INTERVAL_KEY = "VerifyCodeResendIntervalKey"
        private const val COUNTRY_CODE_KEY = "CountryCodeKey"
        private const val CELLPHONE_KEY = "CellphoneKey"
        private const val PASSWORD_KEY = "Password_Key"
        private const val PAGE_TITLE_KEY = "Vrify_Page_Title_Key"

        /**
         * Delay between countdown ticks, in milliseconds.
         */
        private const val ONE_SECOND: Long = 1000

        /**
         * Reuses the fragment already registered under TAG by rewriting its arguments and
         * redrawing it through setMyArguments. Otherwise it builds a new one. Reuse only works if
         * callers add the fragment with TAG.
         */
        fun createFragment(manager: FragmentManager,
                           type: Int, verifyCodeDurationMaxNum: Int, verifyCodeDuration: Int, verifyCodeResendInterval: Int,
                           countryCode: String, cellphone: String, password: String?, pageTitle: String?
        ): Fragment {
            // The safe cast yields null when the tag belongs to another fragment type, so that
            // case also falls through to newInstance.
            val oriFragment = manager.findFragmentByTag(TAG)
            return (oriFragment as? VerifyFragment)?.run {
                val frag = this
                frag.setMyArguments(type, verifyCodeDurationMaxNum, verifyCodeDuration, verifyCodeResendInterval, countryCode, cellphone, password, pageTitle)
                return@run frag
            } ?: newInstance(type, verifyCodeDurationMaxNum, verifyCodeDuration, verifyCodeResendInterval, countryCode, cellphone, password, pageTitle)
        }

        /**
         * Sets only the arguments. The fields themselves are filled later, when onCreate passes
         * these arguments to initBundle.
         */
        private fun newInstance(type: Int, verifyCodeDurationMaxNum: Int, verifyCodeDuration: Int, verifyCodeResendInterval: Int,
                                countryCode: String, cellphone: String, password: String?, pageTitle: String?): VerifyFragment {
            return VerifyFragment().apply {

                val bundle = Bundle()
                bundle.putInt(VERIFY_TYPE_KEY, type)
                bundle.putInt(VERIFY_CODE_DURATION_KEY, verifyCodeDuration)
                bundle.putInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, verifyCodeDurationMaxNum)
                bundle.putInt(VERIFY_CODE_RESEND_INTERVAL_KEY, verifyCodeResendInterval)
                bundle.putString(COUNTRY_CODE_KEY, countryCode)
                bundle.putString(CELLPHONE_KEY, cellphone)
                // password and pageTitle may be null here. initBundle's getString default turns a
                // stored null into "".
                bundle.putString(PASSWORD_KEY, password)
                bundle.putString(PAGE_TITLE_KEY, pageTitle)

                arguments = bundle
            }
        }
    }

    /**
     * 從上頁開始是否倒數計時(驗證碼有效時間)
     */
    private class TimeCountControl(var isContinue: Boolean)

    /**
     * 是否已經完成驗證
     */
    private var isVerifyFinish = false

    /**
     * api的事件代號(EventCode)，用來處理api錯誤時，Dialog key的選擇
     */
    private var showEventCode: EventCode? = null

    /**
     * Numeric fields start at -1 until initBundle runs, and a duration of -1 already counts as
     * over time in isOperationOverTime.
     */
    private var verifyType = REGISTRY_CELLPHONE
    private var verifyCodeDurationMax = -1
    private var verifyCodeDuration = -1
    private var verifyCodeResendInterval = -1

    /**
     * Each countdown chain captures the instance current when it was scheduled. initView stops the
     * old instance before creating a new one, so any queued tick from an earlier chain sees
     * isContinue false and ends, and only one chain ever ticks.
     */
    private var timeCountControl = TimeCountControl(true)

    private var cellphone: String = ""
    private var showCountryCode: String = ""
    private var password: String = ""

    /**
     * Bound to the main looper so tick callbacks run on the UI thread and can touch views
     * directly.
     */
    private var timeHandler = Handler(Looper.getMainLooper())

    private var pageTitle: String = ""

    /**
     * Fetched through Koin from the activity's scope, so a code posted to smsCode by other parts
     * of the activity reaches this screen. Lazy without locking, because it is only read from the
     * main thread.
     */
    private val smsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<SmsViewModel>()
    }

    /**
     * 驗證碼有效時間是否已達上限
     *
     * true: 已達上限，false: 驗證碼仍在有效時間內
     */
    private fun isOperationOverTime(): Boolean {
        // Covers zero, negatives, and the -1 left when no duration was supplied.
        return verifyCodeDuration <= 0
    }

    /**
     * Arguments are read first and saved state second, so after recreation the already-decremented
     * countdown values override the original ones.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBundle(arguments)
        initBundle(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_loginlibrary, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping empty space on the page hides the soft keyboard.
        view.setOnClickListener {
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        }

        pageTitle.let {
            LoginLibraryCommandMethod.setToolbar(it, parentActivity, requireView().findViewById(R.id.normal_toolbar), requireView().findViewById(R.id.toolbar_title_textView))
        }
        // The submit button runs the same check as the keyboard's GO, SEND and DONE actions.
        requireView().findViewById<Button>(R.id.sendRequest_button).setOnClickListener(View.OnClickListener {
            sendCheckRegistryVerifyCode()
        })
        observeViewModel()
    }

    /**
     * Observing with viewLifecycleOwner drops the observer along with the view. Null values are
     * ignored; a code fills the field and enables submit, the same as
     * onCellphoneRegistryCodeReceived.
     */
    private fun observeViewModel() {
        smsViewModel.smsCode.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<EditText>(R.id.verify_code_editText).setText(it)
                requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = true
            }
        })
    }

    /**
     * Stores the current remaining seconds, not the starting ones, so a recreated screen resumes
     * the countdown where it stopped.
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
     * Everything is rebuilt on every resume, so the countdown restarts from the current field
     * values after each pause. The listeners added here are removed again in onPause.
     */
    override fun onResume() {
        initEditTextCallback()
        initView()
        setGiveUpDialog()
        super.onResume()
    }

    /**
     * Stopping the countdown here means no ticks and no over-time dialog while the screen is
     * hidden. This fragment is also unregistered from VerifyManager before the back-press dialog
     * is released.
     */
    override fun onPause() {
        stopCountDown()
        removeEditTextCallback()

        VerifyManager.removeObserver(this@VerifyFragment)
        cancelGiveUpDialog()
        // super.onPause is reached in both branches. The keyboard is closed only while an activity
        // is still attached.
        lifecycleActivity?.apply {
            LoginLibraryCommandMethod.closeKeyBoard(this)
            super.onPause()
        } ?: run {
            super.onPause()
        }
    }

    /**
     * A null bundle leaves every field as it was. Missing keys fall back to REGISTRY_CELLPHONE, -1
     * or "".
     */
    private fun initBundle(bundle: Bundle?) {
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
     * 重新設定頁面詳細資訊
     *
     * @param type [VerifyFragment.REGISTRY_CELLPHONE]
     * @param verifyCodeDurationMaxNum 驗證碼有效時間上限(s)
     * @param verifyCodeDuration 驗證碼有效時間(s)
     * @param verifyCodeResendInterval 重新發送申請驗證碼時間間隔(s)
     * @param countryCode 國碼 ex:+86
     * @param cellphone 行動電話號碼
     * @param password 密碼
     * @param pageTitle 標頭名稱
     */
    fun setMyArguments(type: Int, verifyCodeDurationMaxNum: Int, verifyCodeDuration: Int,
                       verifyCodeResendInterval: Int, countryCode: String, cellphone: String,
                       password: String?, pageTitle: String?){
        // Fragment.setArguments throws once the fragment is added and its state is saved, so this
        // must run while the host is active. The arguments are rewritten so a later recreation
        // sees the new values.
        val bundle = Bundle()
        bundle.putInt(VERIFY_TYPE_KEY, type)
        bundle.putInt(VERIFY_CODE_DURATION_MAX_NUM_KEY, verifyCodeDurationMaxNum)
        bundle.putInt(VERIFY_CODE_DURATION_KEY, verifyCodeDuration)
        bundle.putInt(VERIFY_CODE_RESEND_INTERVAL_KEY, verifyCodeResendInterval)
        bundle.putString(COUNTRY_CODE_KEY, countryCode)
        bundle.putString(CELLPHONE_KEY, cellphone)
        bundle.putString(PASSWORD_KEY, password)
        bundle.putString(PAGE_TITLE_KEY, pageTitle)
        arguments = bundle

        // Fields are also set directly, because for a reused fragment onCreate has already run and
        // will not read the new arguments.
        this.verifyType = type
        this.verifyCodeDurationMax = verifyCodeDurationMaxNum
        this.verifyCodeDuration = verifyCodeDuration
        this.verifyCodeResendInterval = verifyCodeResendInterval
        this.showCountryCode = countryCode
        this.cellphone = cellphone
        this.password = password ?: ""
        this.pageTitle = pageTitle ?: ""
        // Redraws on the UI thread, which also stops the running countdown and starts a new one
        // from these values.
        lifecycleActivity?.runOnUiThread {
            initView()
        }
    }

    private fun initEditTextCallback() {
        // Called on each resume. The text watcher is removed in onPause, while the editor listener
        // is simply replaced the next time.
        requireView().findViewById<EditText>(R.id.verify_code_editText).run {
            addTextChangedListener(this@VerifyFragment)
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    return when (actionId) {
                        EditorInfo.IME_ACTION_GO,
                        EditorInfo.IME_ACTION_SEND,
                        EditorInfo.IME_ACTION_DONE -> {
                            // 送出驗證碼
                            sendCheckRegistryVerifyCode()
                            // Returning true marks the IME action as handled. Other actions return
                            // false and get the default handling.
                            true
                        }

                        else -> false
                    }
                }
            })
        }
    }

    private fun removeEditTextCallback() {
        requireView().findViewById<EditText>(R.id.verify_code_editText).removeTextChangedListener(this)
    }

    /**
     * The order matters: styles first, then the old countdown is stopped and a fresh control is
     * created before the labels are painted, and ticking starts last.
     */
    private fun initView() {
        setStyleSetting()

        stopCountDown()
        timeCountControl = TimeCountControl(true)

        // 確認資訊
        requireView().findViewById<TextView>(R.id.verify_account_textView).run {
            // Leading zeros are dropped only for display; for example "0912" shows as "912". The
            // raw cellphone value is still what gets sent.
            text = getString(R.string.loginlibrary_verify_cellphone_text, showCountryCode, cellphone.trimStart('0'))
        }

        // 驗證碼輸入資訊
        requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).run {
            // Shows the full validity period in whole minutes, using the maximum duration rather
            // than the remaining one.
            text = formatInputInfo(verifyCodeDurationMax)
        }

        setCountDownTextAbout()
        // setOnClickListener replaces any earlier listener, so repeated initView calls do not
        // stack resend requests.
        requireView().findViewById<Button>(R.id.reSend_verifyCode_button).run {
            setOnClickListener {
                sendResendVerifyCodeRequest()
            }
        }

        // Starts the ticking.
        countDownVerifyDuration()
    }

    /**
     * 使用者自訂的樣式
     */
    private fun setStyleSetting() {
        // Returns from the whole method when there is no style setting or it is the default,
        // leaving the layout's own styling in place.
        parentActivity?.verifyCodeStyleSetting?.let {
            if (it.isDefault) {
                return
            }

            requireView().findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(getXmlColorResource(it.titleTextColor, requireContext()))
            requireView().findViewById<ConstraintLayout>(R.id.verify_page_constraintLayout).setBackgroundResource(it.backgroundColor)
            requireView().findViewById<TextView>(R.id.verify_messageInfo_textView).setTextColor(getXmlColorResource(it.verifyCodeSendHasDoneInfoTextColor, requireContext()))
            requireView().findViewById<TextView>(R.id.verify_account_textView).setTextColor(getXmlColorResource(it.cellphoneTextColor, requireContext()))
            requireView().findViewById<TextView>(R.id.verify_code_input_info_textView).setTextColor(getXmlColorResource(it.editTextInputInfoTextColor, requireContext()))

            requireView().findViewById<EditText>(R.id.verify_code_editText).run {
                setTextColor(ColorStateList.valueOf(getXmlColorResource(it.editTextTextColor, requireContext())))
                setHintTextColor(getXmlColorResource(it.editTextHintTextColor, requireContext()))
            }

            requireView().findViewById<TextView>(R.id.verify_editText_background_textView).run {
                (background.mutate() as? GradientDrawable)?.run {
                    setColor(getXmlColorResource(it.editTextBackgroundColor, requireContext()))
                }
                setEditTextBorderColorAndWidth(this@VerifyFragment.resources, requireContext(), this, it.editTextBorderColor, it.editTextBorderWidth)
            }
            requireView().findViewById<Button>(R.id.sendRequest_button).setBackground(getRequestButtonBackground(requireContext(), it.requestButtonStyleSetting))
            requireView().findViewById<Button>(R.id.sendRequest_button).setTextColor(getRequestButtonTextColor(requireContext(), it.requestButtonStyleSetting))
        }
    }

    /**
     * 設定隨時功能鍵可以觸發的Dialog
     */
    private fun setGiveUpDialog() {
        // Once verification is done, the give-up handler is not reinstalled.
        if (isVerifyFinish) {
            return
        }
        // In the give-up dialog, confirm keeps the user on the page and cancel leaves it through
        // directBackPressed.
        parentActivity?.iDealBackPressed = RegistryCellphoneDealBackPressed(true) {
            lifecycleActivity?.apply {
                LoginLibraryCommandMethod.closeKeyBoard(this)
                CustomDialogFragment.newInstance(
                    EventCode.GIVE_UP_REGISTRY_VERIFY,
                    isSuccess = false,
                    apiAction = ApiAction.DEFAULT,
                    listener = object : OnCustomDialogDismissListener {
                        override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                            // 取消離開頁面
                        }

                        override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                            // 確定離開頁面
                            directBackPressed()
                        }

                        override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
                        }

                    }).show(parentFragmentManager, "Error_CustomDialog", true)
            }
        }
    }

    /**
     * 移除功能鍵對於Dialog的觸發
     */
    private fun cancelGiveUpDialog() {
        // The success path calls this before setting isVerifyFinish, so the handler is still
        // cleared after a successful verification.
        if (isVerifyFinish) {
            return
        }
        parentActivity?.iDealBackPressed = null
    }

    override fun onCellphoneRegistryCodeReceived(verifyCode: String) {
        // Blank codes are ignored so an empty SMS cannot clear a code the user already typed.
        if (verifyCode.isBlank()) {
            return
        }
        requireView().findViewById<EditText>(R.id.verify_code_editText).setText(verifyCode)
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = true
    }

    /**
     * Integer division truncates the minutes: 300 gives 5, 90 gives 1, and anything under 60 gives
     * 0.
     */
    private fun formatInputInfo(duration: Int): String {
        val minute = duration / 60
        return getString(R.string.loginlibrary_verify_code_editInfo_textView, minute)
    }

    /**
     * 設定驗證碼的倒數計時。驗證碼有效時間已達上限，將無法發送驗證請求
     */
    private fun countDownVerifyDuration() {
        // 如果驗證碼有效時間已達上限，則不需要此功能
        if (isOperationOverTime()) {
            // Marks the current control as stopped, so an over-time screen schedules nothing.
            timeCountControl.isContinue = false
            return
        }
        // Capturing the control here, rather than reading the field when the tick runs, is what
        // lets a newer initView or stopCountDown cancel this tick.
        val timeControl = timeCountControl
        timeHandler.postDelayed({
            if (timeControl.isContinue) {
                // Both counters drop by one per tick. For example, duration 3 and interval 2 go to
                // 2/1, then 1/0 (resend enabled), then 0/-1, which disables submit, shows
                // OPERATION_OVERTIME and ends the chain. The interval may go negative, which
                // setCountDownTextAbout treats like zero.
                verifyCodeDuration--
                verifyCodeResendInterval--
                if (isOperationOverTime()) {
                    requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
                    showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
                    return@postDelayed
                }
                setCountDownTextAbout()
                // Each tick schedules the next one, so the chain lasts until time runs out or its
                // control is stopped.
                countDownVerifyDuration()
            } else {
                return@postDelayed
            }
        }, ONE_SECOND)
    }

    /**
     * While the resend interval is positive, the resend button is disabled, plain and not
     * underlined, and shows the seconds left. At zero or below it becomes bold, underlined and
     * enabled.
     */
    private fun setCountDownTextAbout() {
        // 剩餘重送申請驗證碼時間值
        if (verifyCodeResendInterval > 0) {
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).apply {
                typeface = Typeface.DEFAULT
                // Masks out only the underline bit and keeps any other paint flags.
                setPaintFlags(paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv())
                text = getString(R.string.loginlibrary_reSend_waitingTime_text, verifyCodeResendInterval)

                val styleSetting = parentActivity?.verifyCodeStyleSetting
                // Custom colours come from the style setting, falling back to the library's
                // default colours.
                val textColorSID = styleSetting?.resendButtonUnableTextColor ?: R.color.loginlibrary_reSend_verifyCode_waiting_textColor

                setTextColor(getXmlColorResource(textColorSID, requireContext()))
                isEnabled = false
            }
        } else {
            requireView().findViewById<Button>(R.id.reSend_verifyCode_button).apply {
                typeface = Typeface.DEFAULT_BOLD
                setPaintFlags(paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                text = getString(R.string.loginlibrary_reSend_verifyCode_text)

                val styleSetting = parentActivity?.verifyCodeStyleSetting
                val textColorSID = styleSetting?.resendButtonEnableTextColor ?: R.color.loginlibrary_reSend_verifyCode_textColor
                setTextColor(getXmlColorResource(textColorSID, requireContext()))
                isEnabled = true
            }
        }
    }

    /**
     * 停止倒數計時
     */
    private fun stopCountDown() {
        // Only flips the flag. An already-queued tick stays in the handler and exits when it runs.
        timeCountControl.isContinue = false
    }

    /**
     * Does nothing when there is no verify manager or parent activity. Failures show a dialog for
     * the returned event code.
     */
    private fun sendResendVerifyCodeRequest() {
        parentActivity?.loginModule?.verifyManager?.run {
            val activity = parentActivity ?: return@run
            this.sendNewGetVerifyCodeRequest(
                showCountryCode.trimStart(*charArrayOf()),
                cellphone,
                activity,
                this@VerifyFragment,
                { verifyResponse ->
                    parentActivity?.let { activity ->
                        SmsVerifyUtil.registerSmsConsentReceiver(activity)
                    }

                    // The new validity period becomes both the maximum and the current duration.
                    // setMyArguments then redraws the view and restarts the countdown from the
                    // fresh values.
                    setMyArguments(REGISTRY_CELLPHONE, verifyResponse.verifyCodeDuration, verifyResponse.verifyCodeDuration, verifyResponse.verifyCodeResendInterval, showCountryCode, cellphone, password, pageTitle)
                },
                { eventCode ->
                    showCustomDialogOnUi(eventCode, ApiAction.DEFAULT)
                }
            )
        }
    }

    /**
     * Dialog callbacks are ignored after verification. Otherwise failures are reported, and
     * cancelling the over-time dialog leaves the page.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(isSuccess, errorCode)
        showEventCode?.let {
            when (it) {
                EventCode.OPERATION_OVERTIME -> {
                    directBackPressed()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Confirming the over-time dialog requests a new code. Confirming an already-registered dialog
     * leaves the page. Other codes only report the result.
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(isSuccess, errorCode)
        showEventCode?.let {
            when (it) {
                EventCode.OPERATION_OVERTIME -> {
                    sendResendVerifyCodeRequest()
                }
                EventCode.ALREADY_REGISTRY_MOBILE,
                EventCode.CELLPHONE_IS_ALREADY_REGISTRY -> {
                    directBackPressed()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Clearing canDealEvent first stops the give-up handler from catching this back press again,
     * so the activity actually navigates back.
     */
    private fun directBackPressed() {
        (parentActivity?.iDealBackPressed as? RegistryCellphoneDealBackPressed)?.run {
            canDealEvent = false
        }
        parentActivity?.onBackPressed()
    }

    /**
     * Dismissal only reports the result, with no navigation.
     */
    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        if (isVerifyFinish) {
            return
        }
        notifyResult(isSuccess, errorCode)
    }

    /**
     * Only failures that carry an error code reach the listener. Success is reported separately
     * through onVerifySuccess in sendCheckRegistryVerifyCode.
     */
    private fun notifyResult(isSuccess: Boolean, errorCode: ErrorCode?) {
        if (errorCode == null) {
            return
        }
        if (isSuccess == false) {
            parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onVerifyFailed(errorCode)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Submit is enabled only while time remains and the field is non-empty.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isOperationOverTime()) {
            requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
            return
        }
        // A null Editable counts as empty and disables submit.
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = s?.run { this.isNotEmpty() } ?: false
    }

    /**
     * 送出驗證
     */
    private fun sendCheckRegistryVerifyCode() {
        // An expired code is never sent. Submit is disabled and the over-time dialog is shown
        // instead.
        if (isOperationOverTime()) {
            requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = false
            showCustomDialogOnUi(EventCode.OPERATION_OVERTIME, ApiAction.DEFAULT, false)
            return
        }
        // The code is read from the field at the moment of sending, whether it was typed or filled
        // from an SMS.
        val para = CellphoneCheckVerifyCodeService.Param(
            showCountryCode.trimStart(*charArrayOf()),
            cellphone,
            requireView().findViewById<EditText>(R.id.verify_code_editText).text.toString()
        )
        parentActivity?.loginModule?.verifyManager?.run {
            this.sendNewCheckVerifyCodeRequest(
                requireContext(),
                this@VerifyFragment,
                para,
                {
                    // A response without success does nothing here. Failures reach the second
                    // callback as event codes.
                    if (it.isSuccess) {
                        LoggerAdapter.logEvent(Verify())
                        LoggerAdapter.logEvent(VerifyChinese())
                        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onVerifySuccess()
                        val fragment = RegistryCellphonePasswordFragment.newInstance(showCountryCode, cellphone)
                        lifecycleActivity?.runOnUiThread {
                            // cancelGiveUpDialog must run before isVerifyFinish is set, because it
                            // returns early once verification is finished and would leave the
                            // back-press handler installed.
                            cancelGiveUpDialog()
                            isVerifyFinish = true
                            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
                            // Swaps this screen for the password step under the tag
                            // "RegistryCPFull".
                            parentActivity?.replaceFragment(fragment, "RegistryCPFull")
                        }
                    }
                },
                { eventCode ->
                    showCustomDialogOnUi(eventCode, ApiAction.DEFAULT)
                }
            )
        }
    }

    /**
     * The code is recorded before the dialog opens so onConfirmClick and onCancelClick know which
     * dialog answered. The given apiAction is always replaced by DEFAULT.
     */
    override fun showCustomDialog(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialog(code, ApiAction.DEFAULT, isSuccess)
    }

    /**
     * Same bookkeeping as showCustomDialog, for dialogs requested from callbacks or handler ticks.
     */
    override fun showCustomDialogOnUi(code: EventCode, apiAction: ApiAction, isSuccess: Boolean) {
        showEventCode = code
        super.showCustomDialogOnUi(code, ApiAction.DEFAULT, isSuccess)
    }
}
