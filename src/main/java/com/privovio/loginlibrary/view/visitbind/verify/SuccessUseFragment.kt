/*
 * Shows the screen that follows a successful cellphone verification and, when its start button is
 * tapped, ends the hosting activity with a success result. The cellphone, password and page title
 * are put into the fragment arguments by newInstance. They are read back in onCreate and written
 * again into the saved state, so they survive recreation. onViewCreated sets the toolbar title,
 * falling back to a string resource when no title was given. It then applies an optional style,
 * taken from the activity only if that activity implements IGetUseParam.
 */
package com.privovio.loginlibrary.view.visitbind.verify

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Activity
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
import com.privovio.loginlibrary.VisitBindingHelper
import com.privovio.loginlibrary.extension.getCanActiveButtonTextColor
import com.privovio.loginlibrary.extension.getColorCompat
import com.privovio.loginlibrary.extension.getRequestButtonBackground
import com.privovio.loginlibrary.extension.setBackPressedFlag
import com.privovio.loginlibrary.extension.setToolbar
import com.privovio.loginlibrary.module.callback.IGetUseParam
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.view.base.BaseFragment

private const val ARG_CELLPHONE_KEY = "argument_cellphone_key"

private const val ARG_PASSWORD_KEY = "argument_password_key"

private const val ARG_PAGE_TITLE = "argument_pageTitle"

class SuccessUseFragment : BaseFragment() {
    private var cellphone: String? = null

    private var password: String? = null

    private var pageTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is read first and the arguments second, with the same keys. Arguments
        // therefore win whenever present, and a key missing from the later bundle resets that
        // field to null, because getString returns null for an absent key.
        initBundle(savedInstanceState)
        initBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.visit_bind_fragment_success_use, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current fields under the same keys that initBundle reads, so a fragment
        // recreated by the system restores them.
        setArgument(
            outState,
            cellphone,
            password,
            pageTitle
        )
    }

    private fun initBundle(bundle: Bundle?) {
        // A null bundle leaves the fields untouched, as on first creation, where
        // savedInstanceState is null.
        bundle?.let {
            cellphone = it.getString(ARG_CELLPHONE_KEY)
            password = it.getString(ARG_PASSWORD_KEY)
            pageTitle = it.getString(ARG_PAGE_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (lifecycleActivity as? AppCompatActivity)?.let { appCompatActivity ->
            val title = pageTitle ?: getString(R.string.visit_bind_registry_title_text)
            appCompatActivity.setToolbar(
                title,
                view.findViewById(R.id.normal_toolbar),
                view.findViewById(R.id.toolbar_title_textView),
                false
            )
        }

        lifecycleActivity?.setBackPressedFlag(false)

        // Must run after the view exists, because setStyleSetting finds its views through the
        // fragment's view property.
        setStyleSetting()

        view.findViewById<Button>(R.id.success_start_button).setOnClickListener {
            LoggerAdapter.logEvent(Click.successUse())
            setModuleUiResponse()
            // orEmpty keeps the intent value non-null even if no cellphone was ever set.
            lifecycleActivity?.setResult(
                Activity.RESULT_OK,
                VisitBindingHelper.createSuccessDataIntent(cellphone = cellphone.orEmpty())
            )
            // finish comes after setResult, so the result set above is the one the caller
            // receives.
            lifecycleActivity?.finish()
        }
    }

    private fun setStyleSetting() {
        // Styling applies only when the hosting activity implements IGetUseParam and supplies a
        // verifyCodeStyle; otherwise the layout keeps its inflated look.
        val castParam = lifecycleActivity as? IGetUseParam
        castParam?.verifyCodeStyle?.let {
            if (it.isDefault) {
                // let takes an inline lambda, so this return leaves setStyleSetting itself and
                // skips all restyling below.
                return
            }

            view?.findViewById<ConstraintLayout>(R.id.success_use_page_constraintLayout)
                ?.setBackgroundColor(
                    requireContext().getColorCompat(
                        it.backgroundColor
                    )
                )

            view?.findViewById<ImageView>(R.id.verify_success_imageView)
                ?.setImageResource(it.verifySuccessImage)

            view?.findViewById<TextView>(R.id.verify_success_textView)?.setTextColor(
                requireContext().getColorCompat(
                    it.verifySuccessInfoTextColor
                )
            )

            // One button setting drives both the background and the text color, keeping the two in
            // step.
            view?.findViewById<Button>(R.id.success_start_button)?.background =
                requireContext().getRequestButtonBackground(
                    it.successAndUseAppButtonStyleSetting
                )

            view?.findViewById<Button>(R.id.success_start_button)?.setTextColor(
                requireContext().getCanActiveButtonTextColor(
                    it.successAndUseAppButtonStyleSetting
                )
            )
        }
    }

    companion object {
        const val TAG = "SuccessUsePage"

        @JvmStatic
        fun newInstance(
            cellphone: String,
            password: String,
            pageTitle: String
        ) =
            SuccessUseFragment().apply {
                // The values go into the arguments rather than only into fields, so the system can
                // rebuild the fragment with them.
                val args = Bundle().apply {
                    setArgument(
                        this,
                        cellphone,
                        password
                        , pageTitle
                    )
                }
                arguments = args
            }

        @JvmStatic
        private fun setArgument(bundle: Bundle?, cellphone: String?, password: String?, pageTitle
        : String?) {
            // A null bundle is ignored; null values are stored and later read back as null.
            bundle?.run {
                putString(ARG_CELLPHONE_KEY, cellphone)
                putString(ARG_PASSWORD_KEY, password)
                putString(ARG_PAGE_TITLE, pageTitle)
            }
        }
    }
}
