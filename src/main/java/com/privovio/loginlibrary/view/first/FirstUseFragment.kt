/*
 * Shows the welcome page for a user who has not registered yet, with a button that opens cellphone
 * registration, a touch area that opens the login page, and a close icon that finishes the
 * activity. Each navigation tap logs the same event in English and in Chinese, then calls the
 * login result listener, then asks the parent activity to switch pages. setStyleSetting applies a
 * custom look only when the activity's loginStyleSetting is present and not default. Otherwise the
 * layout's own colours and images stay.
 */
package com.privovio.loginlibrary.view.first

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment

/** 未註冊，歡迎登入 view. */
class FirstUseFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_first_use_loginlibrary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyleSetting()

        // Registry path: the two log events come first, then the listener's onHomeGoToRegistry,
        // then changeFragment(this, REGISTRY_CELLPHONE). Every step is skipped silently when
        // parentActivity, loginModule, loginManager or the listener is null.
        requireView().findViewById<Button>(R.id.goTo_registry_button).setOnClickListener {
            LoggerAdapter.logEvent(Click.onHomeGoToRegister())
            LoggerAdapter.logEvent(ClickChinese.onHomeGoToRegister())

            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToRegistry()

            parentActivity?.changeFragment(this, FragmentType.REGISTRY_CELLPHONE)
        }

        //perform click to change fragment.
        requireView().findViewById<View>(R.id.touch_view).setOnClickListener {
            LoggerAdapter.logEvent(Click.onHomeGoToLogin())
            LoggerAdapter.logEvent(ClickChinese.onHomeGoToLogin())

            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onHomeGoToLogin()

            // Unlike the registry button, the login path calls showFragment without passing this
            // fragment.
            parentActivity?.showFragment(FragmentType.LOGIN)
        }

        // The safe call means a layout without the close view gets no listener rather than a
        // crash.
        requireView().findViewById<ImageView>(R.id.page_close_imageView)?.setOnClickListener {
            parentActivity?.finish()
        }
    }

    /** 設定style setting. */
    private fun setStyleSetting() {
        // A missing style setting or a default one leaves every view as inflated.
        val styleSetting = parentActivity?.loginStyleSetting ?: return
        if (styleSetting.isDefault){
            return
        }
        //set background.
        requireView().findViewById<ConstraintLayout>(R.id.first_use_container_constraintLayout)
            .setBackgroundResource(styleSetting.firstUseBackgroundResId)

        //set top logo image.
        requireView().findViewById<ImageView>(R.id.signIn_customTop_imageView)
            .setImageResource(styleSetting.firstUseTopLogoImg)

        //set can active button background and text color.
        requireView().findViewById<Button>(R.id.goTo_registry_button).background = Tools.getRequestButtonBackground(context ?: return, styleSetting.firstUseButtonStyleSetting)
        // Each context ?: return ends the whole method, so a null context here leaves the text
        // colour and close icon below unstyled.
        requireView().findViewById<Button>(R.id.goTo_registry_button).setTextColor(Tools.getRequestButtonTextColor(context ?: return, styleSetting.firstUseButtonStyleSetting))

        //set has account info text color.
        requireView().findViewById<TextView>(R.id.has_account_info_textView).setTextColor(Tools.getXmlColorResource(styleSetting.firstUseHasAccountTextColor, context ?: return))

        //show close icon.
        if (styleSetting.firstUseCanClose){
            // The close icon is shown, and its image set, only when firstUseCanClose is true;
            // otherwise its visibility stays as the layout declares it.
            requireView().findViewById<ImageView>(R.id.page_close_imageView)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(R.id.page_close_imageView)?.let {
                it.setImageResource(styleSetting.firstUsePageCloseIconDrawable)
            }
        }
    }

    companion object {

        /**
         * Tag string for this page.
         */
        const val TAG = "FirstUsePage"

        /** create new instance. */
        @JvmStatic
        fun newInstance(): FirstUseFragment {
            return FirstUseFragment()
        }

    }

}
