/*
 * Shows a phone-number registration screen with a country-code spinner, a styled number field and
 * policy links, and sends the entered number to RegisterCellphoneViewModel. onViewCreated applies
 * styling, wires listeners and the spinner, then subscribes to the view model. The text watcher is
 * attached in onResume and removed in onPause. Tapping the button or pressing Done goes through
 * onClick, which validates the number and calls nextStep. The view model's verifyData, loading and
 * error streams then drive navigation to VerifyFragment, a loading overlay or an error dialog.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.extension.isPhone
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.getRequestButtonTextColor
import com.privovio.loginlibrary.extension.getEditTextBackgroundDrawable
import com.privovio.loginlibrary.extension.setEditTextBorderColorAndWidth
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.extension.changeFragment
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.customdialog.CustomDialogFragment
import com.privovio.loginlibrary.view.visitbind.verify.VerifyFragment
import com.privovio.loginlibrary.view.web.WebFragment
import com.privovio.tools_android.extension.hideKeyBoard

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own spinner listener, button click listener and text watcher, so `this` is
 * passed to each of those widgets.
 */
class RegistryCellphoneFragment : BaseFragment(), AdapterView.OnItemSelectedListener,
    View.OnClickListener, TextWatcher {

    /**
     * Resolved lazily through Koin on first access, which happens in observeViewModel or
     * sendGetVerifyCodeRequest.
     */
    private val viewModel: RegisterCellphoneViewModel by viewModel()

    /**
     * Assigned in onViewCreated before any method that reads it can run, including onItemSelected
     * and the error and reset helpers.
     */
    private lateinit var styleSetting: VisitRegisterStyleSetting

    companion object {
        const val TAG = "RegistryCellphonePage"
        fun newInstance() = RegistryCellphoneFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.visit_bind_fragment_registry_cellphone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping anywhere on the root view hides the soft keyboard.
        view.setOnClickListener {
            activity?.hideKeyBoard()
        }

        (activity as? AppCompatActivity)?.let {
            it.setToolbar(
                title = getString(R.string.visit_bind_registry_title_text),
                toolbar = requireView().findViewById(R.id.normal_toolbar),
                titleTextView = requireView().findViewById(R.id.toolbar_title_textView)
            )
        }

        // Falls back to a builder-default style when the host activity does not implement
        // IGetUseParam or returns null.
        styleSetting = (activity as? IGetUseParam)?.cellphoneBindStyle
            ?: VisitRegisterStyleSetting.Builder().build()
        setStyleSetting()

        requireView().findViewById<Button>(R.id.nextStep_sendRequest_button)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.service_license_text_textView)
            .setOnClickListener {
                // Opens the service policy page in a WebFragment, using a URL and title taken from
                // string resources.
                activity?.changeFragment(
                    fromFragment = this,
                    targetFragment = WebFragment.newInstance(
                        getString(R.string.visit_bind_service_policy_url),
                        getString(R.string.visit_bind_service_web_page_title)
                    ),
                    enumTag = "WebFragment"
                )
            }

        requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
            .setOnClickListener {
                // Same as the service link, but for the privacy policy URL and title.
                activity?.changeFragment(
                    fromFragment = this,
                    targetFragment = WebFragment.newInstance(
                        getString(R.string.visit_bind_privacy_policy_url),
                        getString(R.string.visit_bind_privacy_web_page_title)
                    ),
                    enumTag = "WebFragment"
                )
            }

        // The spinner must have its adapter before observers run, because the verifyData observer
        // reads spinner.selectedItem.
        initCountryCodeSpinner()
        observeViewModel()
    }


    override fun onResume() {
        // The watcher is added on every resume and removed on every pause, so it is never
        // registered twice on the same EditText.
        initEditTextCallback()
        // Re-evaluates the button state on resume, since the field may already hold text restored
        // by the framework.
        checkCanButtonActive()
        super.onResume()
    }

    override fun onPause() {
        // Detaching the watcher here keeps text changes made while paused from calling
        // checkCanButtonActive or reformatPhone.
        removeEditTextCallback()
        activity?.let {
            it.hideKeyBoard()
        }
        super.onPause()
    }

    private fun setStyleSetting() {
        // A default style leaves the colors from the layout XML untouched. Otherwise each colored
        // widget is restyled. The field background is mutate()d before recoloring so the change
        // does not spread to other views that share the same drawable state.
        if (styleSetting.isDefault)
            return

        //title
        requireView().findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
            requireContext().getColorCompat(styleSetting.titleTextColor)
        )

        //background
        requireView().findViewById<ConstraintLayout>(R.id.registry_phone_constraintLayout)
            .setBackgroundResource(styleSetting.backgroundColor)

        //countryCode_LineColor
        requireView().findViewById<TextView>(R.id.divideLine_cellphone_textView)
            .setBackgroundResource(styleSetting.countryCodeSeparateLineColor)

        //cellphone_inputInfo
        requireView().findViewById<TextView>(R.id.cellphone_account_input_info_textView)
            .setTextColor(
                requireContext().getColorCompat(styleSetting.editTextTitleInfoTextColor)
            )

        //cellphone_inputTxT
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .setEditTextStyle(styleSetting)

        //cellphone_inputTxT _background
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
            .background.mutate()
            .apply {
                (this as? GradientDrawable)?.setColor(
                    requireContext().getColorCompat(styleSetting.editTextBackgroundColor)
                )
            }


        //cellphone_inputTxT border
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
            .setEditTextBorderAbout()

        //errorTitle
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView)
            .setTextColor(requireContext().getColorCompat(styleSetting.editTextInvalidTextColor))

        //policy
        requireContext().getColorCompat(styleSetting.policyTextColor)
            .apply {
                // The same resolved policy color (`this` inside apply) is applied to all four
                // parts of the policy sentence.
                requireView().findViewById<TextView>(R.id.privacy_secvice_start_textView)
                    .setTextColor(this)

                requireView().findViewById<TextView>(R.id.service_license_text_textView)
                    .setTextColor(this)

                requireView().findViewById<TextView>(R.id.service_privacy_and_textView)
                    .setTextColor(this)

                requireView().findViewById<TextView>(R.id.privacy_license_text_textView)
                    .setTextColor(this)

            }

        //registerButton
        requireView().findViewById<Button>(R.id.nextStep_sendRequest_button).apply {
            // Background and text color both come from the register button sub-style, so enabled
            // and disabled looks follow it.
            background = requireContext().getRequestButtonBackground(
                styleSetting.registerButtonStyleSetting
            )

            setTextColor(requireContext().getRequestButtonTextColor(
                styleSetting.registerButtonStyleSetting
            ))
        }
    }

    /**
     * Only the typed-text and hint colors of the phone field come from the style; the border is
     * set separately on the background view.
     */
    private fun EditText.setEditTextStyle(styleSetting: VisitRegisterStyleSetting) {
        setTextColor(requireContext().getColorCompat(styleSetting.editTextTextColor))
        setHintTextColor(requireContext().getColorCompat(styleSetting.editTextHintTextColor))
    }

    /**
     * Applies the configured border color and width to the view behind the phone field. It is used
     * both when styling and when clearing an error.
     */
    private fun View.setEditTextBorderAbout() {
        val borderColor = styleSetting.editTextBorderColor
        val borderWith = styleSetting.editTextBorderWidth
        requireContext().setEditTextBorderColorAndWidth(this, borderColor, borderWith)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * The button state is updated first, from the text as typed.
     */
    override fun afterTextChanged(s: Editable?) {
        checkCanButtonActive()

        // The watcher is detached while reformatPhone edits the text; otherwise that edit would
        // re-enter afterTextChanged and recurse.
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .removeTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .reformatPhone()
        // Re-attached afterwards, so later user edits are still observed.
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .addTextChangedListener(this)
    }

    /**
     * The button is enabled whenever the field is non-empty. Real number validation only happens
     * on click.
     */
    private fun checkCanButtonActive() {
        requireView().findViewById<Button>(R.id.nextStep_sendRequest_button).isEnabled =
            isAllEditTextHasInput()
    }

    private fun initCountryCodeSpinner() {
        // The code strings and the flag drawables are parallel resource arrays indexed by the same
        // position.
        val countryCodes = resources.getStringArray(R.array.visit_bind_cellphone_countryCodes)
        val flagList =
            resources.obtainTypedArray(R.array.visit_bind_cellphone_countryCode_drawables)
        val flagSource = mutableListOf<Drawable>()
        // Iterates over the code count. Any index whose drawable is null is skipped rather than
        // added.
        countryCodes.indices.forEach { index ->
            flagList.getDrawable(index)?.let { resource ->
                flagSource.add(resource)
            }
        }
        // The TypedArray must be recycled once the drawables have been read out.
        flagList.recycle()

        // Each spinner row shows a country-code string and its flag, using text1 inside the item
        // layout as the text view.
        val mAdapter = CustomSpinnerAdapter(
            requireContext(),
            R.layout.visit_bind_textview_countrycode_spinner_item, android.R.id.text1,
            countryCodes,
            flagSource
        )
        // The open drop-down list uses a different row layout from the collapsed spinner.
        mAdapter.setDropDownViewResource(R.layout.visit_bind_textview_countrycode_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
            .adapter = mAdapter
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
            .onItemSelectedListener = this

        // Posted so it runs after layout, when the spinner has a measured width. The selected row
        // and the drop-down are both sized to that width, and the runnable exits early if the
        // width cannot be read.
        requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner).post(Runnable {
            requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
                ?.selectedView?.layoutParams?.width =
                requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)?.width
                    ?: return@Runnable
            requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
                ?.let { spinner ->
                    requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)?.width
                        ?.let { width -> spinner.setDropDownWidth(width) }
                }
        })

        // With a single country code there is nothing to choose, so the spinner is disabled.
        if (countryCodes.size == 1) {
            requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
                .isEnabled = false
        }
    }

    private fun observeViewModel() {
        // A non-null verifyData means the code request succeeded, and the fragment moves on to
        // code entry.
        getRegisterViewModel().verifyData.observe(viewLifecycleOwner, { verifyData ->
            if (verifyData != null) {
                // Here the code keeps its "+" prefix, unlike the value sent to nextStep.
                val countryCode = requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
                    .selectedItem.toString()
                // All non-digits are stripped. For example, "0912-345 678" becomes "0912345678".
                val cellphone =
                    requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
                    .text.toString().replace("\\D+".toRegex(), "")
                (activity as? IHandleSmsBroadcast)
                    ?.run {
                        // SMS consent listening starts before navigation, and only when the host
                        // activity implements IHandleSmsBroadcast.
                        SmsVerifyUtil.registerSmsConsentReceiver(this)
                    }
                (activity as? AppCompatActivity)?.run {
                    // The code validity duration is passed for two parameters, followed by the
                    // resend interval, the country code, the digits-only number and the screen
                    // title.
                    changeFragment(
                        fromFragment = this@RegistryCellphoneFragment,
                        targetFragment = VerifyFragment.createFragment(
                            parentFragmentManager,
                            1,
                            verifyData.verifyCodeDuration,
                            verifyData.verifyCodeDuration,
                            verifyData.verifyCodeResendInterval,
                            countryCode,
                            cellphone,
                            null,
                            this@RegistryCellphoneFragment.getString(R.string.visit_bind_registry_cellphone_title)
                        ),
                        enumTag = "VerifyFragment"
                    )
                }
            }
        })

        // Shows or hides the included loading overlay. A null value leaves it unchanged.
        getRegisterViewModel().isLoading().observe(viewLifecycleOwner, { isLoading ->
            isLoading?.let {
                requireView().findViewById<View>(R.id.loading_container_include).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }
        )

        // Each non-null error hides the keyboard and shows a non-cancelable-flagged dialog, with
        // this fragment receiving its callbacks.
        getRegisterViewModel().error.observe(viewLifecycleOwner, Observer {
            it?.let { error ->
                activity?.hideKeyBoard()
                // The fragment is passed as the dialog listener; its three dialog callbacks at the
                // end of the class do nothing.
                CustomDialogFragment.newInstance(error, false, apiAction = ApiAction.DEFAULT, this)
                    .show(parentFragmentManager, "Error_CustomDialog", true)
            }
        })
    }

    /**
     * Restyles the collapsed spinner row: the flag at the same index is put on its left, and the
     * row gets the style's country-code text color.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val flagList =
            resources.obtainTypedArray(R.array.visit_bind_cellphone_countryCode_drawables)
        // The typed array is reopened on every selection and indexed by the selected position.
        val flagResID = flagList.getDrawable(position)
        val menuView = view as? TextView
        menuView?.setCompoundDrawablesWithIntrinsicBounds(flagResID, null, null, null)
        val countryCodeTextColor = requireContext().getColorCompat(styleSetting.countryCodeTextColor)
        menuView?.setTextColor(countryCodeTextColor)
        // Recycled even when the view is not a TextView and nothing was changed.
        flagList.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Only the text watcher is removed; the editor-action listener set in initEditTextCallback
     * stays in place.
     */
    private fun removeEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .removeTextChangedListener(this)
    }

    /**
     * Called on every resume. addTextChangedListener is paired with the removal in onPause.
     */
    private fun initEditTextCallback() {
        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .addTextChangedListener(this)

        requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText)
            .setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard's Done action submits like the button, and returning true
                    // consumes the action.
                    onClick(null)
                    true
                } else {
                    false
                }
            })

    }

    /**
     * There is a single field, so "all input" means only that the phone text is non-empty.
     */
    private fun isAllEditTextHasInput(): Boolean {
        return requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.isNotEmpty()
    }

    /**
     * Returns whether the number passes isPhone, and shows the error state when it does not.
     */
    private fun checkInputAndResponseTo(): Boolean {
        var isInputValid = true

        // The previous error state is cleared first, so a now-valid number loses its red border
        // and message.
        resetError()

        val cellPhone =
            requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString()

        // The check runs on the displayed, possibly reformatted text, not on the digits-only value
        // sent later.
        if (!cellPhone.isPhone()) {
            isInputValid = false
            setErrorInterAction()
        }

        return isInputValid
    }

    /**
     * v is null when triggered from the Done key; the view is not used.
     */
    override fun onClick(v: View?) {
        // A click event is logged before validation, so invalid attempts are logged too.
        LoggerAdapter.logEvent(Click.verifyCellphone() as LoginEvent)
        val isInputValid = checkInputAndResponseTo()
        if (isInputValid) {
            sendGetVerifyCodeRequest()
        }
    }

    /**
     * Reads the current spinner and field values and hands them to the view model. The result
     * comes back through the observers.
     */
    private fun sendGetVerifyCodeRequest() {
        activity?.hideKeyBoard()
        // selectedItem is the code string from the resource array.
        val countryCode = requireView().findViewById<Spinner>(R.id.cellphone_countryCode_spinner)
            .selectedItem.toString()
        // The same digit-only stripping as in the verifyData observer.
        val cellphone =
            requireView().findViewById<EditText>(R.id.registry_cellphone_account_editText).text.toString()
                .replace("\\D+".toRegex(), "")

        // For example, a code of "+886" is sent as "886".
        getRegisterViewModel().nextStep(
            countryCode = countryCode.removePrefix("+"),
            cellphone = cellphone
        )
    }

    /**
     * Shows the error message and recolors the field background with an invalid-border stroke.
     */
    private fun setErrorInterAction() {
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView)?.visibility =
            View.VISIBLE
        // mutate() keeps the red stroke from being applied to other views that share this
        // drawable.
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)?.background?.mutate()
            ?.apply {
                (this as? GradientDrawable)?.also {
                    it.setColor(requireContext().getColorCompat(getEditTextBackgroundResId()))
                    // The error stroke width comes from a dimension resource, not from
                    // styleSetting's border width.
                    val strokeWidth = resources.getDimension(R.dimen.visit_bind_editText_borderWidth).toInt()
                    it.setStroke(
                        strokeWidth,
                        requireContext().getColorCompat(styleSetting.editTextInvalidBorderColor)
                    )
                }
            }
    }

    /**
     * The value is a color resource id, resolved through getColorCompat by the caller.
     */
    private fun getEditTextBackgroundResId(): Int {
        return styleSetting.editTextBackgroundColor
    }

    /**
     * Restores the normal look: the error text is hidden, then a fresh normal background is built.
     */
    private fun resetError() {
        requireView().findViewById<TextView>(R.id.cellphone_account_error_info_textView).visibility =
            View.GONE
        // The background is replaced with the normal shape tinted to the style's field color. This
        // discards the mutated error drawable.
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
            .background = requireContext().getEditTextBackgroundDrawable(
            R.drawable.visit_bind_shape_edittext_normal_background,
            styleSetting.editTextBackgroundColor
        )
        // The border must be applied after the new background is set, because it is drawn on that
        // new drawable.
        requireView().findViewById<TextView>(R.id.cellphone_account_editText_background_textView)
            .setEditTextBorderAbout()
    }

    /**
     * Single access point to the Koin-injected view model, used by the observers and the request
     * method.
     */
    private fun getRegisterViewModel(): RegisterCellphoneViewModel {
        return viewModel
    }


    /**
     * Error dialogs need no follow-up action here, so this callback and the two below are empty.
     */
    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        //Do noting
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        //Do noting
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        //Do noting
    }
}
