/*
 * Collects view and Fragment helpers. hideKeyboard checks isKeyboardShown first and does nothing
 * when the visible frame suggests no keyboard. The Fragment factories create instances
 * reflectively and set their arguments.
 */
package com.privovio.capitalorder.utils

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * A fixed offset of eight hours ahead of GMT rather than a region ID, so no daylight-saving rules
 * apply.
 */
const val TIME_ZONE = "GMT+8"

/**
 * 檢查菱盤是否有顯示
 * [contentView] 主體view
 */
fun isKeyboardShown(contentView: View): Boolean {

    val heightDiff: Int // root view height - content view height
    val r = Rect()
    contentView.getWindowVisibleDisplayFrame(r)

    val rootView = contentView.rootView
    val totalHeight = rootView.height

    heightDiff = totalHeight - r.bottom

    // The keyboard counts as shown when the hidden part exceeds 15% of the root height. Example:
    // root 2000 and bottom 1500 give 500 > 300, true; bottom 1800 gives 200, false.
    return heightDiff > totalHeight * 0.15
}

/**
 * 隱藏菱盤
 */
fun Activity.hideKeyboard() {
    // currentFocus may be null; the nullable receiver then returns without doing anything.
    currentFocus.hideKeyboard()
}

/**
 * 隱藏鍵盤
 */
fun View?.hideKeyboard() {
    if (this == null || !isKeyboardShown(this)) {
        return
    }
    (this.context.applicationContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
        hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * 顯示鍵盤
 */
fun View.showKeyboard() {
    // An unattached view has no window token, so it returns without requesting focus.
    if (windowToken == null) {
        return
    }
    requestFocus()
    (context.applicationContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
        showSoftInput(
            this@showKeyboard,
            InputMethodManager.SHOW_FORCED
        )
    }
}

/**
 * 身分證字號格式
 */
val identityCardNumberRegex: Regex
    get() = Regex("[A-Za-z][12]\\d{8}")

/**
 * 建立 Fragment
 */
inline fun <reified T : Fragment> newFragmentInstance(vararg params: Pair<String, Any>): T = T::class.java.newInstance().apply {
    // Requires a public no-argument constructor; bundleOf rejects value types it cannot store.
    arguments = bundleOf(*params)
}

/**
 * 建立 Fragment
 */
inline fun <reified T : Fragment> newFragmentInstance(bundle: Bundle? = null): T = T::class.java.newInstance().apply {
    // With the default null, the Fragment's arguments are set to null.
    arguments = bundle
}
