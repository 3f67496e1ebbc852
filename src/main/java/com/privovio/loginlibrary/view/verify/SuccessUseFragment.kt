/*
 * Shows the registration-success page, which holds the cellphone number, password and page title
 * from its arguments. Its start button signs in with that number and password. The three values
 * are written to the saved state under the same keys used for the arguments, so re-creation
 * restores them. The look changes only when the activity's verifyCodeStyleSetting is not default.
 */
package com.privovio.loginlibrary.view.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment

/**
 * 目的：註冊成功，開始使用 view.
 *
 * Use the [SuccessUseFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SuccessUseFragment : BaseFragment() {

    private var cellphone: String? = null
    private var password: String? = null
    private var pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first and arguments second, so arguments win whenever present. A key
        // missing from the arguments resets its field to null, because getString returns null for
        // absent keys.
        initBundle(savedInstanceState)
        initBundle(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success_use_loginlibrary, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same setArgument helper as newInstance, so saved and argument keys always
        // match.
        Companion.setArgument(outState, cellphone, password, pageTitle)
    }

    private fun initBundle(bundle: Bundle?) {
        bundle?.let {
            cellphone = bundle.getString(ARG_CELLPHONE_KEY)
            password = bundle.getString(ARG_PASSWORD_KEY)
            pageTitle = bundle.getString(ARG_PAGE_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //toolbar init.
        LoginLibraryCommandMethod.setToolbar((pageTitle ?: getString(R.string.loginlibrary_registry_title_text)),
            (parentActivity as AppCompatActivity?),
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView),
            false)

        parentActivity?.setBackPressedFlag(false)

        setStyleSetting()

        //exec success event.
        requireView().findViewById<Button>(R.id.success_start_button).setOnClickListener {
            // setModuleUiResponse runs on every tap; if cellphone or password is null, return@let
            // skips only the login call.
            setModuleUiResponse()
            parentActivity?.loginModule?.let { loginModule ->
                loginModule.cellphoneLogin(cellphone ?: return@let, password ?: return@let)
            }
        }
    }

    /** 設定style setting. */
    private fun setStyleSetting(){
        // A missing or default verify style leaves the layout as inflated.
        val styleSetting = parentActivity?.verifyCodeStyleSetting ?: return
        if (styleSetting.isDefault){
            return
        }

        //set background.
        requireView().findViewById<ConstraintLayout>(R.id.success_use_page_constraintLayout).setBackgroundResource(styleSetting.backgroundColor)

        //set image.
        requireView().findViewById<ImageView>(R.id.verify_success_imageView).setImageResource(styleSetting.verifySuccessImage)

        //set info text color.
        requireView().findViewById<TextView>(R.id.verify_success_textView).setTextColor(Tools.getXmlColorResource(styleSetting.verifySuccessInfoTextColor, requireContext()))

        //set button background and text color.
        requireView().findViewById<Button>(R.id.success_start_button).background = Tools.getRequestButtonBackground(requireContext(), styleSetting.successAndUseAppButtonStyleSetting)
        requireView().findViewById<Button>(R.id.success_start_button).setTextColor(Tools.getCanActiveButtonTextColor(requireContext(), styleSetting.successAndUseAppButtonStyleSetting))
    }

    companion object {
        /** entry user input point tag. */
        const val TAG = "SuccessUsePage"

        /** create new instance. */
        @JvmStatic
        fun newInstance(
            cellphone: String,
            password: String,
            pageTitle: String
        ) = SuccessUseFragment().apply {
            // The values are stored only in the arguments Bundle; onCreate copies them into the
            // fields.
            arguments = Bundle().apply {
                setArgument(this, cellphone, password, pageTitle)
            }
        }

        /**
         * A null bundle is ignored; null values are stored as null strings and read back as null.
         */
        @JvmStatic
        private fun setArgument(bundle: Bundle?, cellphone: String?, password: String?, pageTitle: String?) {
            bundle?.apply {
                putString(ARG_CELLPHONE_KEY, cellphone)
                putString(ARG_PASSWORD_KEY, password)
                putString(ARG_PAGE_TITLE, pageTitle)
            }
        }
    }

}

/**
 * File-private keys shared by the class and its companion for both arguments and saved state.
 */
private const val ARG_CELLPHONE_KEY = "argument_cellphone_key"
private const val ARG_PASSWORD_KEY = "argument_password_key"
private const val ARG_PAGE_TITLE = "argument_pageTitle"
