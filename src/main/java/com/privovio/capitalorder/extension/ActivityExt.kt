/*
 * Shows and hides a single ProgressDialog in the activity's supportFragmentManager under
 * ProgressDialog.TAG. Showing is skipped while a tagged dialog is visible, and only a visible
 * ProgressDialog that is not being removed is dismissed.
 */
package com.privovio.capitalorder.extension

import androidx.appcompat.app.AppCompatActivity
import com.privovio.capitalorder.view.ProgressDialog

internal fun AppCompatActivity.lockWindows(isTransparentWindow: Boolean = false) {
    val tag = ProgressDialog.TAG
    val fragment = supportFragmentManager.findFragmentByTag(tag)

    if (fragment != null && !fragment.isRemoving) {
        if (fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            // 如果之前的 ProgressBar 正在顯示，則直接 return
            return
        }
    }
    // Each call builds a fresh dialog through its no-argument constructor, with its arguments
    // cleared.
    val progressDialog =
        ProgressDialog::class.java.newInstance().apply {
            arguments = null
            this.setTransparentWindow(isTransparentWindow)
        }
    progressDialog.show(supportFragmentManager, tag)
}

internal fun AppCompatActivity.unlockWindows() {
    val tag = ProgressDialog.TAG
    val fragment = supportFragmentManager.findFragmentByTag(tag)
    if (fragment != null && !fragment.isRemoving) {
        if (fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            // This call still works after state has been saved.
            fragment.dismissAllowingStateLoss()
        }
    }
}
