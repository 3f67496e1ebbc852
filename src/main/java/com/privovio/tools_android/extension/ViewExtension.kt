package com.privovio.tools_android.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * dp to pixels at the device's screen density; needs no context, so values can be converted
 * where none is at hand (view holders, models).
 */
fun Number.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics)

/**
 * Hides the soft keyboard from the view that has focus (or the window when nothing has).
 */
fun Activity.hideKeyBoard() {
    val token = (currentFocus ?: window.decorView).windowToken
    inputMethodManager().hideSoftInputFromWindow(token, 0)
}

/**
 * Hides the soft keyboard that view is typing into.
 */
fun Activity.hideKeyBoard(view: View) {
    inputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Gives view the focus and shows the soft keyboard for it.
 */
fun Activity.showKeyBoard(view: View) {
    view.requestFocus()
    inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Hides the soft keyboard that view is typing into (the JVM name keeps it apart from the
 * extension, which compiles to the same signature).
 */
@JvmName("hideKeyBoardOf")
fun hideKeyBoard(activity: Activity, view: View) = activity.hideKeyBoard(view)

/**
 * Gives view the focus and shows the soft keyboard for it.
 */
@JvmName("showKeyBoardOf")
fun showKeyBoard(activity: Activity, view: View) = activity.showKeyBoard(view)

private fun Activity.inputMethodManager() =
    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
