/*
 * Runs block on the manager unless a showing T under tag exists and is not being removed. With
 * dismissBefore, that dialog is dismissed first and block still runs.
 */
package com.privovio.capitalorder.extension

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal inline fun <reified T : DialogFragment?> FragmentManager.checkDialogFragment(
    tag: String,
    dismissBefore: Boolean = false,
    block: FragmentManager.() -> Unit
) {
    val result = findFragmentByTag(tag)
    if (result != null) {
        if (result is T && result.dialog?.isShowing == true && !result.isRemoving) {
            if (dismissBefore) {
                result.dismissAllowingStateLoss()
            } else {
                return
            }
        }
    }
    block.invoke(this)
}
