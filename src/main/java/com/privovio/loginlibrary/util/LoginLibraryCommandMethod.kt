/*
 * Groups static helpers for the login screens: toolbar setup, showing and hiding the soft
 * keyboard, and dismissing the dialog tagged "Error_CustomDialog". Each helper does nothing when
 * its system service or target is missing.
 */
package com.privovio.loginlibrary.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The private constructor means nothing creates an instance; callers use only the companion
 * functions.
 */
class LoginLibraryCommandMethod private constructor() {

    companion object {

        /**
         * 設置Toolbar
         *
         * @param title toolbar title
         * @param parentActivity [AppCompatActivity]
         * @param toolbar [Toolbar]
         * @param titleTextView title [TextView]
         * @param displayHomeAndUpEnabled 是否顯示toolbar左側物件
         */
        fun setToolbar(
                title: String,
                parentActivity: AppCompatActivity?,
                toolbar: Toolbar?,
                titleTextView: TextView,
                displayHomeAndUpEnabled: Boolean = true
        ) {
            titleTextView.text = title
            // With a null parentActivity, both action-bar calls are skipped and only the TextView
            // and toolbar title change.
            parentActivity?.setSupportActionBar(toolbar)
            parentActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAndUpEnabled)
            // Empties the toolbar's own title so that only titleTextView shows the title text.
            toolbar?.title = ""
        }

        /**
         * 收鍵盤
         */
        fun closeKeyBoard(activity: Activity) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.let { imm ->
                        activity.currentFocus?.let {
                            // The keyboard is hidden only when the activity has a focused view,
                            // since its window token is needed; with no focus nothing happens.
                            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
        }

        /**
         * 開鍵盤
         */
        fun showKeyBoard(context: Activity, view: View) {
            // Asks for the keyboard to show at window level first; showSoftInput is then called
            // only if the view actually takes focus.
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.let { imm ->
                        if (view.requestFocus()) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    }
        }

        /**
         * 關閉不可關的dialog
         */
        fun closeUnCloseCustomDialogFragment(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag("Error_CustomDialog") as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
