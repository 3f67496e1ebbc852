/*
 * Shows a forgot-password screen where the user picks a cellphone or email tab, types an account
 * and sends a reset request through the parent activity's login module. onViewCreated sets things
 * up in a fixed order: toolbar, optional style, keyboard Done callbacks, tabs built from resource
 * arrays, the country-code spinner, then the send button. Tab callbacks switch which input is
 * visible and keep currentTab and the send button's enabled state matched to that input. The send
 * button and the Done key both validate and then call the forgot-password manager, whose results
 * come back as dialogs. Every dialog outcome is reported to the manager's result listener.
 */
package com.privovio.loginlibrary.view.forgotpassword

import com.privovio.loginlibrary.extension.lifecycleActivity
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
import com.privovio.loginlibrary.module.adapter.CustomSpinnerAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.content.res.ColorStateList
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.extension.reformatPhone
import com.privovio.loginlibrary.module.style.ForgotPasswordStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * The tabs come from forgotPassword_tab_tags_loginlibrary in the resources; to hide the email tab,
 * leave its item out of that array. The array order also sets the tab order.
 */
internal class ForgotPasswordFragment : BaseFragment(), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>,
    AdapterView.OnItemSelectedListener, TextWatcher, View.OnClickListener {
    /**
     * Set by onTabSelected for tabs with a known tag and by onTabReselected for any non-null tab.
     * It is lateinit, so onClick checks isInitialized and does nothing until a tab has been
     * selected.
     */
    private lateinit var currentTab:TabLayout.Tab
    /**
     * Read from string resources in initTabLayout and compared with each tab's tag. A tab shows an
     * input only if its entry in the tags array equals this string or emailTag.
     */
    private lateinit var cellphoneTag:String
    private lateinit var emailTag:String

    companion object {
        const val TAG = "ForgotPassword"
        fun newInstance() = ForgotPasswordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_forgorpassword_loginlibrary,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touching empty space closes the keyboard. Returning false leaves the touch unconsumed,
        // so normal handling still runs.
        view.setOnTouchListener { _, _ ->
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            false
        }

        // The cast has no null check, so this throws if parentActivity is null or not an
        // AppCompatActivity.
        LoginLibraryCommandMethod.setToolbar(
            getString(R.string.loginlibrary_forgotPassword_title_text),
            parentActivity as AppCompatActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )

        setStyleSetting()
        initEditTextCallback()
        // initTabLayout selects the first tab, which fires onTabSelected. That shows the tab's
        // input, sets currentTab and sets the button state, so it needs the tags read at the start
        // of initTabLayout.
        initTabLayout()
        initCountryCodeSpinner()
        requireView().findViewById<Button>(R.id.sendRequest_button).setOnClickListener(this)
        val et: AppCompatEditText = requireView().findViewById(R.id.forgotPassword_cellphone_editText)
        // Opens the keyboard on the cellphone field straight away. onTabSelected also posts its
        // own request for whichever field the selected tab shows.
        LoginLibraryCommandMethod.showKeyBoard(requireActivity(), et)
    }

    /**
     * View state is restored before onResume, so restored text does not reach afterTextChanged.
     * Pairing this with the removal in onPause keeps one registration per field; a second
     * registration would run afterTextChanged twice per edit.
     */
    override fun onResume() {
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
                .addTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
                .addTextChangedListener(this)
        super.onResume()
    }

    override fun onPause() {
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
                .removeTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
                .removeTextChangedListener(this)
        // Closes the keyboard when leaving the screen, so it does not stay open over the next one.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        super.onPause()
    }

    private fun setStyleSetting() {
        // With no parent activity or no style setting, the layout keeps its XML styling. The same
        // holds when isDefault is set.
        val styleSetting = parentActivity?.forgotPasswordStyleSetting ?: return
        //check is default mode
        if (styleSetting.isDefault)
            return

        //background
        requireView().findViewById<ConstraintLayout>(R.id.forgot_password_page_constraintLayout)
            .setBackgroundResource(styleSetting.backgroundColor)
        //title text color
        requireView().findViewById<TextView>(R.id.toolbar_title_textView)
            .setTextColor(Tools.getXmlColorResource(styleSetting.titleColor, requireContext()))

        //page info text color
        requireView().findViewById<TextView>(R.id.pageInfo_textView)
            .setTextColor(Tools.getXmlColorResource(styleSetting.pageInfoTextColor, requireContext()))

        //tab indicator color
        requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout)
            .setSelectedTabIndicatorColor(Tools.getXmlColorResource(styleSetting.tabIndicatorColor, requireContext()))

        //set unselected tab backgrounds and border
        (requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).background.mutate() as? GradientDrawable)?.apply {
            // mutate() comes first so the colour change does not reach other views sharing the
            // drawable's state. If the background is not a GradientDrawable, the safe cast gives
            // null and both the fill and the stroke below are skipped.
            setColor(
                ColorStateList.valueOf(
                    Tools.getXmlColorResource(
                        styleSetting.unselectedTabBackground,
                        requireContext()
                    )
                )
            )
        }?.also {
            // getDimension returns pixels as a Float, and toInt truncates it, so a 1.5px border
            // draws 1px wide.
            it.setStroke(
                resources.getDimension(styleSetting.tabBorderWidth).toInt(),
                ColorStateList.valueOf(
                    Tools.getXmlColorResource(
                        styleSetting.tabBorderColor,
                        requireContext()
                    )
                )
            )
        }

        //set tab height(-border)
        requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).post {
            // Posted, so it runs after the current layout pass. The height is the tab layout
            // height minus four border widths before truncation: 48px and a 1.5px border give 48 −
            // 6 = 42px.
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout)
                    .setSelectedTabIndicatorHeight(
                        ((resources.getDimension(R.dimen.loginlibrary_forgotPassword_tablayout_height)) -
                                (resources.getDimension(styleSetting.tabBorderWidth)) * 4).toInt()
                    )
        }

        //set edit text style
        setEditTextStyle(
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText),
            styleSetting
        )
        // Both inputs get the same text and hint colours; fill and border are set separately
        // below.
        setEditTextStyle(
            requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText),
            styleSetting
        )

        (requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
                .background.mutate() as? GradientDrawable)?.also {
            // Fill colour for the email field; its border is applied next by the Tools helper.
            it.setColor(
                    Tools.getXmlColorResource(
                            styleSetting.editTextBackgroundColor,
                            requireContext()
                    )
            )
        }

        Tools.setEditTextBorderColorAndWidth(
                resources,
                requireContext(),
                requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText),
                styleSetting.editTextBorderColor,
                styleSetting.editTextBorderWidth
        )

        (requireView()
                .findViewById<TextView>(R.id.forgotPassword_cellphone_editText_background_textView)
                .background.mutate() as? GradientDrawable)?.also {
            // The cellphone input's fill and border go on this background TextView, not on the
            // cellphone EditText. The same cast-and-skip rule as the email field applies.
            it.setColor(
                    Tools.getXmlColorResource(
                            styleSetting.editTextBackgroundColor,
                            requireContext()
                    )
            )
        }
        Tools.setEditTextBorderColorAndWidth(
                resources,
                requireContext(),
                requireView().findViewById<TextView>(R.id.forgotPassword_cellphone_editText_background_textView),
                styleSetting.editTextBorderColor,
                styleSetting.editTextBorderWidth
        )

        //set country code separate line color
        requireView().findViewById<TextView>(R.id.divideLine_cellphone_textView)
            .setBackgroundResource(styleSetting.countryCodeSeparateLineColor)

        //set button
        requireView().findViewById<Button>(R.id.sendRequest_button)
                .background = Tools.getRequestButtonBackground(requireContext(), styleSetting.nextStepButtonStyleSetting)
        // Background and text colour both come from nextStepButtonStyleSetting, so the send button
        // follows that nested setting rather than the page colours.
        requireView().findViewById<Button>(R.id.sendRequest_button).setTextColor(
                Tools.getRequestButtonTextColor(requireContext(),styleSetting.nextStepButtonStyleSetting)
        )

    }

    /**
     * Sets only text and hint colours; callers handle backgrounds and borders.
     */
    private fun setEditTextStyle(editText:EditText, styleSetting: ForgotPasswordStyleSetting) {
        editText.setTextColor(Tools.getXmlColorResource(styleSetting.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(styleSetting.editTextHintTextColor, requireContext()))
    }

    private fun initEditTextCallback() {
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText)
            .setOnEditorActionListener { view, actionId, event ->
                when(actionId) {
                    // Done on the email field sends the raw text. Returning true consumes the
                    // action; other actions return false and get the keyboard's default handling.
                    EditorInfo.IME_ACTION_DONE -> {
                        checkAndSendEmailRequest(view.text)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
            .setOnEditorActionListener { view, actionId, event ->
                when(actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Spaces and other separators added by reformatPhone are removed before
                        // validation, e.g. "0912 345 678" becomes "0912345678".
                        checkAndSendCellphoneRequest(view.text.toString().replace(Regex("\\D+"),"")) //keep digits only
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
    }

    override fun afterTextChanged(es: Editable?) {
        // Runs for edits in either field. It enables the send button whenever the edited field is
        // non-empty and disables it when the field is cleared. It then reformats the cellphone
        // field after every edit, including email edits.
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = !es.isNullOrEmpty()
        reformatPhoneNumber()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * The watcher is removed around reformatPhone because that call edits the text. Without the
     * removal, the edit would fire afterTextChanged again and recurse into this method.
     */
    private fun reformatPhoneNumber() {
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText)
                .removeTextChangedListener(this)
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).reformatPhone()
        requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).addTextChangedListener(this)
    }

    /**
     * @param input text of the edit text
     */
    private fun checkEditTextHasInput(input:Editable?) {
        // Same enable rule as afterTextChanged. onTabSelected uses it so the button reflects the
        // newly shown field rather than the last one edited.
        requireView().findViewById<Button>(R.id.sendRequest_button).isEnabled = !input.isNullOrEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    private fun initTabLayout() {
        cellphoneTag = getString(R.string.loginlibrary_cellphone_tabItem_tag)
        emailTag = getString(R.string.loginlibrary_email_tabItem_tag)
        //init tabItems and tabTags
        val tabTags = resources.getStringArray(R.array.forgotPassword_tab_tags_loginlibrary)
        // Titles are paired with tags by index, so this array needs at least as many entries as
        // the tags array, or tabItems[i] throws.
        val tabItems = resources.getStringArray(R.array.forgotPassword_tabItem_titles_loginlibrary)
        for (i in tabTags.indices) {
            val tabItem =
                requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).newTab()
            tabItem.setCustomView(R.layout.layout_forgotpassword_tabitem_loginlirary)
            tabItem.text = tabItems[i]
            // The tag decides which input the tab controls; see cellphoneTag and emailTag.
            tabItem.tag = tabTags[i]
            tabItem.customView?.findViewById<TextView>(android.R.id.text1)?.also {
                // New tabs start in the unselected colour. The library colour is the fallback when
                // there is no style setting.
                it.setTextColor(Tools.getXmlColorResource(parentActivity?.forgotPasswordStyleSetting?.unselectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor, requireContext()))
            }
            // Added with setSelected false, so no selection callback fires before this fragment is
            // registered as the listener.
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).addTab(tabItem, false)
        }
        // Runs after every tab is added because it walks the views the TabLayout created for them.
        setTabCustomViewPadding()
        requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout)
            .addOnTabSelectedListener(this)
        // With an empty tags array nothing is selected, currentTab stays unset and the send button
        // does nothing.
        if(tabTags.isNotEmpty())
            requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout).getTabAt(0)?.select()
    }

    private fun setTabCustomViewPadding() {
        // Uses the TabLayout's first child as the container of per-tab views and returns if it is
        // not a ViewGroup.
        val childrenLayout = (requireView().findViewById<TabLayout>(R.id.forgotPassword_tabLayout)
                .getChildAt(0) as? ViewGroup) ?: return
        val count = childrenLayout.childCount
        if (count == 0) return
        // Iterating with withIndex over 0 until count makes index and value equal, so each branch
        // pads the child at that position.
        for ((index,value) in (0 until count).withIndex()) {
            when(value) {
                0 -> {
                    childrenLayout.getChildAt(index)?.apply {
                        // The first tab gets left padding of four border widths, truncated before
                        // multiplying: a 1.5px border becomes 1px and gives 4px. The indicator
                        // height above multiplies before truncating and so subtracts 6px for the
                        // same border.
                        setPadding(
                                (resources.getDimension(
                                        parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4),
                                0,
                                0, 0
                        )
                    }
                }
                count -> {
                    childrenLayout.getChildAt(index)?.apply {
                        setPadding(
                                0,
                                0,
                                (resources.getDimension(
                                        parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4),
                                0
                        )
                    }
                }
                else -> {
                    // Tabs after the first get the same amount as right padding.
                    childrenLayout.getChildAt(index)?.apply {
                        setPadding(
                                0,
                                0,
                                (resources.getDimension(
                                        parentActivity?.forgotPasswordStyleSetting?.tabBorderWidth
                                                ?: R.dimen.loginlibrary_forgotPassword_tabLayout_background_borderWidth).toInt() * 4),
                                0
                        )
                    }
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        tab ?: return
        // Any non-null reselected tab becomes currentTab and gets the selected colour again, even
        // if its tag is unknown.
        currentTab = tab
        setTabCustomViewTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_selected_tabTextColor,
                requireContext()
            )
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Closes the keyboard before the field it was typing into is hidden.
        LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
        when(tab?.tag) {
            cellphoneTag -> {
                // Hiding the ConstraintLayout Group hides every view it references, so the spinner
                // and phone field disappear together. The email tab hides only its own EditText.
                requireView().findViewById<Group>(R.id.cellphone_edit_group).visibility = View.GONE
            }
            emailTag -> {
                requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).visibility = View.GONE
            }
            else -> {}
        }
        // A tab with an unknown tag only gets its text colour reset; no input is hidden.
        setTabCustomViewTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.unselectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_unselected_tabTextColor,
                requireContext()
            )
        )
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when(tab?.tag) {
            cellphoneTag -> {
                // Shows the phone input, then sets the button from that field's current text. The
                // keyboard request is posted so it runs after the visibility change has been laid
                // out.
                requireView().findViewById<Group>(R.id.cellphone_edit_group).visibility = View.VISIBLE
                checkEditTextHasInput(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).text)
                requireView().findViewById<Group>(R.id.cellphone_edit_group).post {
                    val et: AppCompatEditText = requireView().findViewById(R.id.forgotPassword_cellphone_editText)
                    LoginLibraryCommandMethod.showKeyBoard(requireActivity(), et)
                }
                // currentTab is set only in the known-tag branches. Selecting an unknown tab
                // leaves the previous tab as the send target.
                currentTab = tab
            }
            emailTag -> {
                requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).visibility = View.VISIBLE
                checkEditTextHasInput(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).text)
                requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).post {
                    val et: AppCompatEditText = requireView().findViewById(R.id.forgotPassword_email_editText)
                    LoginLibraryCommandMethod.showKeyBoard(requireActivity(), et)
                }
                currentTab = tab
            }
            else -> {}
        }
        // Applied to every selected tab, including ones with unknown tags.
        setTabCustomViewTextColor(
            tab,
            Tools.getXmlColorResource(
                parentActivity?.forgotPasswordStyleSetting?.selectedTabTextColor
                    ?: R.color.loginlibrary_forgot_password_selected_tabTextColor,
                requireContext()
            )
        )
    }

    private fun setTabCustomViewTextColor(tab: TabLayout.Tab?, textColor: Int) {
        // No-op when the tab has no custom view or the view has no text1 TextView.
        tab?.customView?.findViewById<TextView>(android.R.id.text1)?.also {
            it.setTextColor(textColor)
        }
    }

    private fun initCountryCodeSpinner() {
        //init country code spinner
        val countryCodes: Array<String> =
            resources.getStringArray(R.array.cellphone_countryCodes_loginlibrary)
        // Icons are read by the same index as the codes. Null drawables are skipped, so list
        // positions match code positions only when every icon resolves.
        val countryIconResources = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        //set country icon style
        val countryIconDrawables = mutableListOf<Drawable>()
        for (i in countryCodes.indices) {
            //set item icon
            countryIconResources.getDrawable(i)?.apply {
                countryIconDrawables.add(this)
            }
        }
        // TypedArray must be recycled once read; the drawables already collected stay usable.
        countryIconResources.recycle()
        //set data adapter
        val adapter = CustomSpinnerAdapter(
            requireContext(),
            R.layout.textview_countrycode_spinner_item_loginlibrary,
            android.R.id.text1,
            countryCodes,
            countryIconDrawables
        )

        // The closed spinner and its dropdown use different row layouts.
        adapter.setDropDownViewResource(R.layout.textview_countrycode_spinner_dropdown_item_loginlibrary)
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).adapter =
            adapter
        //set spinner selected callback
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).onItemSelectedListener = this

        //fix spinner width
        requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).post {
            // Posted so the spinner has been measured. Its width is then copied to the selected
            // row and to the dropdown, so both match the spinner.
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner)
                .selectedView.layoutParams.width =
                requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).width
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).dropDownWidth =
                requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).width
        }

        //disable spinner if it only have one item
        if (countryCodes.size == 1) {
            // A single country leaves nothing to choose, so the spinner is disabled; that country
            // is still sent as the country code.
            requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).isEnabled =
                false
        }
    }

    /**
     * Country selected callback.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reloads the icon array on each selection and takes the drawable at the chosen position.
        // The icon goes on the left of the selected view, which also gets the country-code text
        // colour. Views that are not TextViews are left alone, and the array is recycled
        // afterwards.
        val countryIconResources = resources.obtainTypedArray(R.array.cellphone_countryCode_drawables_loginlibrary)
        val iconDrawable: Drawable? = countryIconResources.getDrawable((position))
        (view as? TextView)?.apply {
            setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
            setTextColor(
                Tools.getXmlColorResource(
                    parentActivity?.forgotPasswordStyleSetting?.countryCodeTextColor ?: R.color.loginlibrary_countryCode_spinner_textColor,
                    requireContext()
                )
            )
        }
        countryIconResources.recycle()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     *  send request button callback
     */
    override fun onClick(v: View?) {
        // Nothing is sent until a tab has been selected or reselected.
        if (!::currentTab.isInitialized) {
            return
        }
        when(currentTab.tag) {
            cellphoneTag -> {
                // Same digit-only stripping as the Done key, so both paths validate the same
                // string.
                checkAndSendCellphoneRequest(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_cellphone_editText).text.toString().replace(Regex("\\D+"),""))
            }
            emailTag -> {
                // The email text is passed unchanged, with no trimming.
                checkAndSendEmailRequest(requireView().findViewById<AppCompatEditText>(R.id.forgotPassword_email_editText).text.toString())
            }
            else -> {}
        }
    }

    private fun checkAndSendEmailRequest(account: CharSequence) {
        //check mail and send request
        if(Tools.isEmail(account)) {
            // A malformed address shows WRONG_FORMAT with ApiAction.DEFAULT, so confirming that
            // dialog does not pop the back stack.
            sendEmailRequest(account)
        }
        else {
            //show verifyFail dialog
            showCustomDialog(EventCode.WRONG_FORMAT, ApiAction.DEFAULT)
        }
    }

    private fun checkAndSendCellphoneRequest(account: CharSequence) {
        //check phone number and send request
        if(Tools.isPhone(account)) {
            // Validation runs on the digits-only string built by the caller, so the phone field's
            // formatting cannot fail the check.
            sendCellPhoneRequest(account)
        }
        else {
            //show verifyFail dialog
            showCustomDialog(EventCode.WRONG_FORMAT, ApiAction.DEFAULT)
        }
    }

    private fun sendEmailRequest(account: CharSequence) {
        // If the parent activity, login module or manager is missing, nothing is sent and no
        // dialog appears. The two callbacks differ only in the trailing true passed to
        // showCustomDialogOnUi.
        parentActivity?.loginModule?.forgotPasswordManager?.also { manager ->
            manager.sendEmailRequest(account.toString(), requireContext(), this,
                { showCustomDialogOnUi(it, ApiAction.FORGOT_PASSWORD_EMAIL, true) },
                { showCustomDialogOnUi(it, ApiAction.FORGOT_PASSWORD_EMAIL) }
            )
        }
    }

    private fun sendCellPhoneRequest(account: CharSequence) {
        // Leading '+' characters are stripped from the selected entry, so "+44" is sent as "44".
        val countryCode = requireView().findViewById<AppCompatSpinner>(R.id.cellphone_countryCode_spinner).selectedItem .toString().trimStart('+')
        parentActivity?.loginModule?.forgotPasswordManager?.also { manager ->
            manager.sendCellPhoneRequest(account.toString(), countryCode, requireContext(), this,
                    { showCustomDialogOnUi(it, ApiAction.FORGOT_PASSWORD_CELLPHONE, true) },
                    { showCustomDialogOnUi(it, ApiAction.FORGOT_PASSWORD_CELLPHONE) }
            )
        }
    }

    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // Every dialog outcome is reported, with loginType from the base fragment.
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // Leaves this screen only after a successful cellphone or email request; format-error
        // dialogs keep the user here. The result is reported afterwards in every case.
        if(isSuccess && (apiAction == ApiAction.FORGOT_PASSWORD_CELLPHONE || apiAction == ApiAction.FORGOT_PASSWORD_EMAIL)){
            lifecycleActivity?.supportFragmentManager?.apply {
               popBackStack()
            }
        }
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    override fun onDismiss(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        // Dismissing reports the same result as cancelling, so the listener hears about every
        // dialog outcome even if no button is pressed.
        notifyForgotPasswordResult(loginType, isSuccess, errorCode)
    }

    private fun notifyForgotPasswordResult(type: LoginType, isSuccess: Boolean, errorCode: ErrorCode?) {
        // Each link in the chain is null-checked; a missing listener means the result is dropped.
        parentActivity?.loginModule?.forgotPasswordManager?.onForgotPasswordResultListener?.also { listener ->
            listener.onForgotPasswordComplete(type, isSuccess, errorCode)
        }
    }
}
