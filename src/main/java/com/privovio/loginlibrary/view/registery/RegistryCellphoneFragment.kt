/*
 * Registers a user by cellphone number. The user picks a country code from a spinner and types a
 * number, which is reformatted as they type. The next-step button is enabled whenever the field is
 * non-empty, but the number is only checked with Tools.isPhone on submit. A valid number is
 * stripped to digits and sent to verifyManager for a verification code; on success the SMS consent
 * receiver is registered and VerifyFragment is opened. The same screen offers Facebook
 * registration, guest login, a switch to email registration and the two policy web pages. Colours
 * come from parentActivity.registerStyleSetting, and dialog results are reported to
 * registerManager's listener according to registerType.
 */
package com.privovio.loginlibrary.view.registery

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.RegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.WriteChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.Write
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.RegisterType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.verify.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import java.util.ArrayList

/**
 * The fragment is its own spinner selection listener, the phone field's text watcher and the click
 * listener of the next-step button. The IME done action on the phone field also calls onClick, so
 * all submit paths pass through checkInputAndResponseTo.
 */
class RegistryCellphoneFragment : BaseFragment(), AdapterView.OnItemSelectedListener, TextWatcher, View.OnClickListener {

    /**
     * Becomes true once a drag during a touch on the go-to-email button leaves buttonRect.
     * ACTION_UP then skips performClick. It is cleared again on every ACTION_DOWN.
     */
    private var hasUnTouch: Boolean = false
    /**
     * Bounds of the go-to-email button in its parent's coordinates. The value is first set in
     * setGoToButtonAction and replaced on every ACTION_DOWN, so a move is always tested against
     * the button's position when the press began.
     */
    private lateinit var buttonRect: Rect

    companion object {
        const val TAG = "RegistryCellphonePage"
        /**
         * Takes no arguments. All state is built from resources and parentActivity once the view
         * exists.
         */
        fun newInstance(): RegistryCellphoneFragment {
            return RegistryCellphoneFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            return inflater.inflate(
                R.layout.fragment_registry_cellphone_loginlibrary,
                container,
                false
            )
    }

    /**
     * Style is applied before the listeners and the spinner are set up. Every lookup here uses
     * requireView(), so this wiring must stay after super.onViewCreated, when the view is
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on any part of the root view that does not handle clicks itself hides the soft
        // keyboard.
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            }
        })
        val toolBarTitle = getString(R.string.loginlibrary_registry_cellphone_title)
        LoginLibraryCommandMethod.setToolbar(
            toolBarTitle, parentActivity as AppCompatActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )
        setStyleSetting()

        requireView().findViewById<Button>(R.id.nextStep_sendRequest_button).setOnClickListener(this)
        // Logs the click in both the English and Chinese event sets and tells the host listener.
        // It then starts the Facebook flow, which sets registerType to FACEBOOK.
        requireView().findViewById<Button>(R.id.fb_registry_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LoggerAdapter.logEvent(Click.onRegisterForFacebook())
                LoggerAdapter.logEvent(ClickChinese.onRegisterForFacebook())
                parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onClickFacebook()
                fbRegistry()
            }
        })
        requireView().findViewById<Button>(R.id.guest_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LoggerAdapter.logEvent(Click.visitRegister())
                anonymousLogin()
            }
        })

        // Opens the service policy URL in a WebFragment. If parentActivity is null the tap does
        // nothing.
        requireView().findViewById<TextView>(R.id.service_license_text_textView)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity = parentActivity
                    if (activity != null) {
                        activity.changeFragment(
                            this@RegistryCellphoneFragment,
                            WebFragment.newInstance(
                                getString(R.string.loginlibrary_service_policy_url),
                                getString(R.string.loginlibrary_service_web_page_title)
                            ),
                            "WebFragment"
                        )
                    }
                }
            })

        // Same as the service link, but with the privacy policy URL and title.
        requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity = parentActivity
                    if (activity != null) {
                        activity.changeFragment(
                            this@RegistryCellphoneFragment, WebFragment.newInstance(
                                getString(R.string.loginlibrary_privacy_policy_url),
                                getString(R.string.loginlibrary_privacy_web_page_title)
                            ),
                            "WebFragment"
                        )
                    }
                }
            })

        initCountryCodeSpinner()
        setGoToButtonAction()

        requireView().findViewById<Button>(R.id.cellphone_goTo_email_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LoggerAdapter.logEvent(Click.onRegisterForEmail())
                    LoggerAdapter.logEvent(ClickChinese.onRegisterForEmail())
                    parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onClickGoToEmail()
                    // The email page shows a close control only when this fragment was reached
                    // through a back stack entry. For example, a count of 2 gives true, and a
                    // count of 0 (root page) gives false.
                    val isShowClose = parentFragmentManager.backStackEntryCount != 0
                    parentActivity?.replaceFragment(FragmentType.REGISTRY_EMAIL, isShowClose)
                }
            })
    }

    /**
     * Gives the go-to-email button a pressed look by recolouring the separate info TextView. A
     * click fires only when the finger lifts without having left the button.
     */
    private fun setGoToButtonAction() {
        buttonRect =Rect(
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).left,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).top,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).right,
            requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).bottom)
        requireView().findViewById<Button>(R.id.cellphone_goTo_email_button).setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // ACTION_DOWN switches the info text to the active colour, or to the general text
                // colour when no style is set.
                when(event.action){
                    MotionEvent.ACTION_DOWN->{
                        hasUnTouch = false
                        buttonRect = Rect(
                            view.left,
                            view.top,
                            view.right,
                            view.bottom
                        )
                        requireView().findViewById<TextView>(R.id.goTo_email_info_textView).setTextColor(Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.activeTextColor ?:R.color.loginlibrary_generalTextColor,requireContext()))
                    }
                    // ACTION_UP always restores the enabled colour. If the finger never left the
                    // button, the result of performClick is returned so the button's click
                    // listener runs. Otherwise false is returned.
                    MotionEvent.ACTION_UP->{
                        requireView().findViewById<TextView>(R.id.goTo_email_info_textView).setTextColor(Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor ?:R.color.loginlibrary_generalTextColor,requireContext()))
                        return if(hasUnTouch){false}else{view.performClick()}
                    }
                    MotionEvent.ACTION_MOVE->{
                        // event.x and event.y are relative to the button, so adding left and top
                        // puts the point in the parent space of buttonRect. For example, with
                        // left=40 and event.x=-5 the x is 35, which is outside a rect starting at
                        // 40.
                        if(!buttonRect.contains(view.left + event.x.toInt(), view.top + event.y.toInt()))
                        {
                            hasUnTouch = true
                            requireView().findViewById<TextView>(R.id.goTo_email_info_textView).setTextColor(Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.cellphoneToEmailButtonStyleSetting?.enableTextColor ?:R.color.loginlibrary_generalTextColor,requireContext()))
                        }

                    }
                }
                // DOWN and MOVE return false, so the Button still receives them for its own
                // pressed-state handling.
                return false
            }
        })
    }

    override fun onResume() {
        // The watcher is added here and removed in onPause, so exactly one copy is attached while
        // resumed. The button state is refreshed because the text may have changed while paused.
        initEditTextCallback()
        checkCanButtonActive()
        super.onResume()
    }

    override fun onPause() {
        // Detaching the watcher before the keyboard closes keeps a paused fragment from reacting
        // to text changes.
        removeEditTextCallback()
        lifecycleActivity?.let { LoginLibraryCommandMethod.closeKeyBoard(it) } ?: return
        super.onPause()
    }

    /**
     * Nothing is applied when parentActivity or its style is null, or when the style is marked
     * default; the layout's own colours then stay. The return inside also exits the whole method,
     * because the lambda is inline.
     */
    private fun setStyleSetting() {
        parentActivity?.also { activity ->
            val styleSetting = activity.registerStyleSetting
            styleSetting?.also {
                if (it.isDefault) return
                requireView().findViewById<TextView>(R.id.toolbar_title_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.titleTextColor,
                            requireContext()
                        )
                    )
                requireView().findViewById<ConstraintLayout>(R.id.registry_phone_constraintLayout)
                    .setBackgroundResource(it.backgroundColor)
                requireView().findViewById<TextView>(R.id.divideLine_cellphone_textView)
                    .setBackgroundResource(it.countryCodeSeparateLineColor)
                requireView().findViewById<TextView>(R.id.cellphone_account_input_info_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.editTextTitleInfoTextColor,
                            requireContext()
                        )
                    )
                setEditTextStyle(requireView().findViewById(R.id.registry_cellphone_account_editText), it)
                // mutate() gives this view its own drawable state, so setColor does not recolour
                // other views that share the same background resource. Only a GradientDrawable
                // background is recoloured.
                requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
                    .also { view ->
                        val drawable = view.background.mutate()
                        if (drawable is GradientDrawable) {
                            drawable.setColor(
                                Tools.getXmlColorResource(
                                    it.editTextBackgroundColor,
                                    requireContext()
                                )
                            )
                        }

                    }
                // The border is drawn on the same background view after its fill colour is set,
                // using the style's border colour and width.
                requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
                    .also { v ->
                        setEditTextBorderAbout(v)
                    }

                requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.editTextInvalidTextColor,
                            requireContext()
                        )
                    )


                requireView().findViewById<Button>(R.id.cellphone_goTo_email_button)
                    .background = Tools.getRequestButtonBackground(
                    requireContext(),
                    it.cellphoneToEmailButtonStyleSetting
                )
                requireView().findViewById<Button>(R.id.guest_button)
                    .background = Tools.getRequestButtonBackground(
                    requireContext(),
                    it.guestButtonStyleSetting
                )
                requireView().findViewById<TextView>(R.id.guest_button_text_textView)
                    .setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            it.guestButtonStyleSetting.activeTextColor
                        )
                    )
                requireView().findViewById<ImageView>(R.id.guest_icon_imageView)
                    .imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), it.guestIconColor)
                )

                requireView().findViewById<TextView>(R.id.goTo_email_info_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.cellphoneToEmailButtonStyleSetting.enableTextColor, requireContext()
                        )
                    )
                requireView().findViewById<ImageView>(R.id.goTo_cellphone_button_icon_imageView)
                    .setImageResource(
                        it.cellphoneToEmailButtonImage
                    )
                requireView().findViewById<TextView>(R.id.other_way_info_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.separateTextColor,
                            requireContext()
                        )
                    )

                requireView().findViewById<View>(R.id.other_way_left_divideLine_view)
                    .setBackgroundResource(it.separateLineColor)
                requireView().findViewById<View>(R.id.other_way_right_divideLine_view)
                    .setBackgroundResource(it.separateLineColor)
                val policyColor = Tools.getXmlColorResource(
                    it.policyTextColor,
                    requireContext()
                )
                requireView().findViewById<TextView>(R.id.privacy_secvice_start_textView)
                    .setTextColor(policyColor)
                requireView().findViewById<TextView>(R.id.service_license_text_textView)
                    .setTextColor(policyColor)
                requireView().findViewById<TextView>(R.id.service_privacy_and_textView)
                    .setTextColor(policyColor)
                requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
                    .setTextColor(policyColor)
                requireView().findViewById<Button>(R.id.nextStep_sendRequest_button)
                    .background = Tools.getRequestButtonBackground(
                    requireContext(),
                    it.registerButtonStyleSetting
                )
                requireView().findViewById<Button>(R.id.nextStep_sendRequest_button)
                    .setTextColor(
                        Tools.getRequestButtonTextColor(
                            requireContext(),
                            it.registerButtonStyleSetting
                        )
                    )
                requireView().findViewById<TextView>(R.id.suggestion_word_textView)
                    .setText(it.registryCellphoneSuggestText)
                requireView().findViewById<TextView>(R.id.suggestion_word_textView)
                    .setTextColor(
                        Tools.getXmlColorResource(
                            it.registryCellphoneSuggestTextColor,
                            requireContext()
                        )
                    )

                // The guest button and its icon and text move together as one Group. GONE also
                // removes their space from the layout.
                requireView().findViewById<Group>(R.id.guest_button_group).visibility = if(it.registerIsNeedGuest){
                    View.VISIBLE
                }else{
                    View.GONE
                }


            }
        }
    }

    /**
     * Applies only the text and hint colours. The field's background and border belong to the
     * separate background TextView.
     */
    private fun setEditTextStyle(editText: EditText, styleSetting: RegisterStyleSetting) {
        editText.setTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextTextColor, requireContext()
            )
        )
        editText.setHintTextColor(
            Tools.getXmlColorResource(
                styleSetting.editTextHintTextColor, requireContext()
            )
        )
    }

    /**
     * Without a style setting, the border falls back to a transparent colour and the library's
     * default border width. This is also called by resetError after the background is rebuilt.
     */
    private fun setEditTextBorderAbout(view: View){
        Tools.setEditTextBorderColorAndWidth(
            resources
            ,requireContext()
            ,view
            ,parentActivity?.registerStyleSetting?.editTextBorderColor ?:android.R.color.transparent
            ,parentActivity?.registerStyleSetting?.editTextBorderWidth?:R.dimen.loginlibrary_editText_borderWidth
        )
    }

    /**
     * The flag drawable is read at the same index as the selected country code. The drawables
     * array must therefore stay in the same order as cellphone_countryCodes_loginlibrary. The
     * TypedArray is recycled once both the drawable and the colour have been applied.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val typedArray = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        val drawable = typedArray.getDrawable(position)
        if(view is TextView) {
            view?.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        }
        val color = Tools.getXmlColorResource(parentActivity?.registerStyleSetting?.countryCodeTextColor ?:
        R.color.loginlibrary_countryCode_spinner_textColor,requireContext())
        (view as? TextView)?.setTextColor(color)
        typedArray.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * The button state is checked first, using the text as typed. The watcher is then removed
     * while reformatPhone rewrites the field, because editing the text inside afterTextChanged
     * would otherwise call this method again without end. It is added back afterwards.
     */
    override fun afterTextChanged(editable: Editable?) {
        checkCanButtonActive()
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .removeTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).also {
            it.reformatPhone()
        }
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only emptiness is checked here. Format validation waits until submit, so a half-typed number
     * still enables the button.
     */
    private fun checkCanButtonActive() {
        requireView().findViewById<Button>(R.id.nextStep_sendRequest_button)
            .isEnabled = isAllEditTextHasInput()
    }

    /**
     * Builds the adapter from two parallel resource arrays: the country code strings and their
     * flag drawables. If a position has a null drawable it is skipped, so deawableList then has
     * fewer entries than countryCodes.
     */
    private fun initCountryCodeSpinner() {
        val countryCodes =
            resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        val drawables =
            resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)


        val deawableList = ArrayList<Drawable>()
        for (position in countryCodes.indices) {
            //get left drawable
            drawables.getDrawable(position)?.also {
                deawableList.add(it)
            }
        }
        // The TypedArray is recycled once every drawable has been copied into the list. The
        // adapter keeps only the list.
        drawables.recycle()
        val adapter = CustomSpinnerAdapter(
            requireContext(),
            R.layout.textview_countrycode_spinner_item_loginlibrary,
            android.R.id.text1,
            countryCodes,
            deawableList
        )
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).adapter = adapter
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
            .onItemSelectedListener = this
        // Posted so the code runs after layout, when the spinner's width is known. The selected
        // item view and the dropdown are then made exactly as wide as the spinner.
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).post(object :
            Runnable {
            override fun run() {
                requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).selectedView?.also {
                    it.layoutParams?.width = requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).width
                }
                requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)?.apply {
                    dropDownWidth = requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).width
                }
            }
        })
        // With a single country code there is nothing to choose, so the spinner is disabled.
        if (1 == countryCodes.size) {
            requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).also {
                it.isEnabled = false
            }
        }

    }

    private fun removeEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).removeTextChangedListener(this)
    }

    private fun initEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).addTextChangedListener(this)
        // Pressing the IME done key calls onClick(null), which runs the same validate-and-send
        // path as the next-step button; onClick ignores its view argument. Other editor actions
        // return false and keep their default handling.
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        onClick(null)
                        true
                    }
                    else -> false

                }
            }
        })
    }

    /**
     * Counts every character, including formatting added by reformatPhone, so any non-empty text
     * returns true.
     */
    private fun isAllEditTextHasInput(): Boolean {
        return requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.length > 0
    }

    /**
     * Clears any earlier error first, so a valid retry hides the message and restores the normal
     * border. An invalid number shows the error styling and returns false.
     */
    private fun checkInputAndResponseTo(): Boolean {
        var canResponseTo = true
        resetError()
        if (!Tools.isPhone(requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString())) {
            canResponseTo = false
            setErrorInterAction()
        }

        return canResponseTo
    }

    /**
     * If either the stored guest account or the stored password is non-blank, the stored pair is
     * sent to loginModule. Otherwise a Firebase anonymous sign-in is made and its ID token is sent
     * instead. Every failure branch closes the loading view and shows ANONYMOUS_REGISTER_FAILED
     * with GUEST_REGISTER.
     */
    private fun anonymousLogin() {
        setModuleUiResponse()
        val context = requireContext()
        val preference = LoginLibrarySharedPreferenceManager.getInstance(context)
        val guestAccount = preference.guestAccount
        val guestPwd = preference.guestPassword

        if (!guestAccount.isBlank() || !guestPwd.isBlank()) {
            parentActivity?.also { mainActivity ->
                mainActivity.loginModule?.anonymousLogin(guestAccount, guestPwd)
            }
        } else {
            startLoading()
            // The loading overlay is shown only on this Firebase path. The stored-credentials path
            // above does not call startLoading.
            val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
            mAuth.signInAnonymously().addOnCompleteListener(object: OnCompleteListener<AuthResult> {
                override fun onComplete(task: Task<AuthResult>) {
                    if (task.isSuccessful) {
                        // Sign in success
                        val user: FirebaseUser? = mAuth.currentUser
                        if (user != null) {
                            val showUid = user.uid
                            // The Firebase uid is saved as showUid before the token is requested,
                            // so it stays stored even if the token step fails.
                            preference.showUid = showUid
                            // getIdToken(false) asks for the current token without forcing a
                            // refresh. Only a non-null token value is passed on to anonymousLogin.
                            val task = user.getIdToken(false)
                            if (task.isSuccessful) {
                                val newToken = task.result?.token
                                if (newToken != null) {
                                    parentActivity?.loginModule?.anonymousLogin(newToken)
                                }else{
                                    closeLoading()
                                    showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                                }
                            }else{
                                closeLoading()
                                showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                            }
                        }else{
                            closeLoading()
                            showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                        }
                    } else {
                        closeLoading()
                        showCustomDialogOnUi(EventCode.ANONYMOUS_REGISTER_FAILED, ApiAction.GUEST_REGISTER)
                    }
                }
            })
        }
    }

    /**
     * The request is sent only when checkInputAndResponseTo accepts the number. A rejected number
     * leaves the error styling on screen.
     */
    override fun onClick(v: View?) {
        if (checkInputAndResponseTo()) {
            sendGetVerifyCodeRequest()
        }
    }

    private fun sendGetVerifyCodeRequest() {
        // Setting registerType before the request makes notifyResult report a failed cellphone
        // request to onRegisterCellphoneFailed, not to the Facebook callback.
        parentActivity?.loginModule?.registerManager?.registerType = RegisterType.CELLPHONE
        val countryCode = requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).selectedItem.toString()
        val inputPhone =
            requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString()
        // Removes every non-digit. For example, "0912-345 678" becomes "0912345678". The request
        // receives the country code with its leading '+' removed ("+886" becomes "886"), while
        // VerifyFragment receives it unchanged.
        val phone = inputPhone.replace(regex = Regex("\\D+"), "")
        parentActivity?.loginModule?.also { module ->
            module.verifyManager?.also { manager ->
                parentActivity?.also { activity ->

                    manager.sendNewGetVerifyCodeRequest(
                        countryCode.trimStart('+'),
                        phone,
                        activity as AppCompatActivity,
                        this,
                        { getVerifyCode ->

                            LoggerAdapter.logEvent(Write.phoneNumber())
                            // The phone-number events are logged only in the success callback,
                            // after a code has been issued.
                            LoggerAdapter.logEvent(WriteChinese.phoneNumber())

                            // The host listener receives the code's valid duration and resend
                            // interval before any UI change.
                            parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneSuccessNeedVerify(getVerifyCode.verifyCodeDuration, getVerifyCode.verifyCodeResendInterval)


                            // If the activity is gone, the callback returns here, so the SMS
                            // receiver and the navigation below are skipped.
                            LoginLibraryCommandMethod.closeKeyBoard(lifecycleActivity ?: return@sendNewGetVerifyCodeRequest)
                            //To Verify Page
                            (lifecycleActivity as? IHandleSmsBroadcast)?.also {
                                SmsVerifyUtil.registerSmsConsentReceiver(
                                    it
                                )
                            }

                            // The fragment change runs on the UI thread, so it is safe even if the
                            // success callback arrives on another thread. VerifyFragment receives
                            // the original country code and the digits-only phone.
                            lifecycleActivity?.runOnUiThread {
                                parentActivity?.also {
                                    it.changeFragment(
                                        this@RegistryCellphoneFragment, VerifyFragment
                                            .createFragment(
                                                parentFragmentManager,
                                                1,
                                                getVerifyCode.verifyCodeDuration,
                                                getVerifyCode.verifyCodeDuration,
                                                getVerifyCode.verifyCodeResendInterval,
                                                countryCode,
                                                phone,
                                                null,
                                                getString(R.string.loginlibrary_registry_cellphone_title)
                                            ), "VerifyFragment"
                                    )

                                }
                            }

                        }, { errorCode ->
                            showCustomDialogOnUi(errorCode, ApiAction.DEFAULT)
                        })
                }
            }
        }

    }

    /**
     * Sets both registerType and loginType to the Facebook variants before fbLogin starts, so
     * later results and failures are routed as Facebook registration.
     */
    private fun fbRegistry() {
        setModuleUiResponse()
        parentActivity?.loginModule?.registerManager?.registerType = RegisterType.FACEBOOK
        loginType = LoginType.FACEBOOK_REGISTER
        parentActivity?.loginModule?.fbLogin()
    }



    /**
     * All three dialog outcomes (cancel, confirm and dismiss) report the result the same way, so
     * closing a dialog by any means gives the same notification.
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
     * Notifies only when the result is a failure with a non-null error code. A CELLPHONE
     * registerType goes to onRegisterCellphoneFailed. Any other value, including null or a type
     * left over from an earlier flow, goes to onRegisterFacebookFailed.
     */
    private fun notifyResult(
        isSuccess: Boolean,
        errorCode: ErrorCode?
    ) {
        errorCode?.also { nonErrorCode ->
            if (!isSuccess) {
                when (parentActivity?.loginModule?.registerManager?.registerType) {
                    RegisterType.CELLPHONE -> {
                        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterCellphoneFailed(nonErrorCode)
                    }
                    else -> {
                        parentActivity?.loginModule?.registerManager?.onRegisterResultListener?.onRegisterFacebookFailed(nonErrorCode)
                    }
                }
            }
        }

    }

    /**
     * Shows the error text and restyles the field background in place: the fill colour from the
     * style, a stroke of the error border width, and the invalid border colour, or the library's
     * error colour when no style is set.
     */
    private fun setErrorInterAction() {
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView)?.also {
            it.visibility = View.VISIBLE
        }
        (requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)?.background?.mutate())
            ?.let {
                it as? GradientDrawable
            }?.also { drawable ->
                drawable.setColor(
                    Tools.getXmlColorResource(getEditTextBackgroundResId(),requireContext())
                    )
                val strokeWidth =
                    resources.getDimension(R.dimen.loginlibrary_editText_error_border_width).toInt()
                drawable.setStroke(
                    strokeWidth,
                    Tools.getXmlColorResource(
                        parentActivity?.registerStyleSetting?.editTextInvalidBorderColor
                            ?: R.color.loginlibrary_editText_error_color, requireContext()
                    )
                )
            }
    }

    /**
     * Returns -1 when no style setting is available.
     */
    private fun getEditTextBackgroundResId() : Int{
        return parentActivity?.registerStyleSetting?.editTextBackgroundColor?:-1
    }

    /**
     * Replaces the background with a fresh normal-shape drawable and then reapplies the standard
     * border. This removes the error stroke that setErrorInterAction drew. Without a style, the
     * fill falls back to white.
     */
    private fun resetError() {
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView).also {
            it.visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView).also {
            it.background = Tools.getEditTextBackgroundDrawable(
                requireContext()
                ,R.drawable.shape_edittext_normal_background
                ,parentActivity?.registerStyleSetting?.editTextBackgroundColor ?: android.R.color.white)
            setEditTextBorderAbout(requireView().findViewById(R.id.cellphone_account_editText_background_textView))
        }


    }


    /**
     * The change is posted to the loading container, so this may be called from a Firebase
     * completion callback. Inside the runnable the nullable view is looked up again, so nothing
     * happens if the fragment's view is gone by then.
     */
    override fun startLoading() {
        requireView().findViewById<View>(R.id.loading_container_include)?.post(object : Runnable {
            override fun run() {
                view?.findViewById<View>(R.id.loading_container_include)?.also {
                    it.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Mirrors startLoading. The hide is posted the same way, so a show and a later close run in
     * the order they were called.
     */
    override fun closeLoading() {
        requireView().findViewById<View>(R.id.loading_container_include)?.post(object : Runnable {
            override fun run() {
                view?.findViewById<View>(R.id.loading_container_include)?.also {
                    it.visibility = View.GONE
                }
            }
        })
    }

}
