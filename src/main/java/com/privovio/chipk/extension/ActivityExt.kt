package com.privovio.chipk.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.screen.login.WelcomeActivity

/**
 * Tells the member that the session's authorization is no longer valid (expired or used on
 * another device) and sends them back to the login page, where the token is fetched again.
 * A null or finishing activity shows nothing.
 */
fun Activity?.showNoAuthAlert() {
    val activity = this ?: return
    if (activity.isFinishing) return
    AlertDialog.Builder(activity)
        .setCancelable(false)
        .setTitle("權限異常")
        .setMessage("您的登入狀態已失效，請重新登入。")
        .setPositiveButton("重新登入") { _, _ -> activity.backToLoginPage() }
        .show()
}

/**
 * Restarts the app from its launcher (WelcomeActivity), clearing every screen above it, so the
 * login flow runs again.
 */
fun Activity.backToLoginPage() {
    startActivity(
        WelcomeActivity.createIntent(this, null)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    finish()
}

/**
 * Hides the soft keyboard from the view that has the focus, if any.
 */
fun Activity?.hideKeyboard() {
    val activity = this ?: return
    val view = activity.currentFocus ?: View(activity)
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Focuses the given view and shows the soft keyboard for it.
 */
fun Activity?.showKeyboard(editText: View?) {
    if (this == null || editText == null) return
    editText.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Opens the store page of an app: [packageNameOrUrl] is either an application id or a full
 * store address. Falls back to the browser when no store app handles the market link.
 */
fun Context.openPlayStore(packageNameOrUrl: String) {
    val webUrl = if (packageNameOrUrl.contains("://")) packageNameOrUrl
    else "https://play.google.com/store/apps/details?id=$packageNameOrUrl"
    val packageName = Uri.parse(webUrl).getQueryParameter("id")
    val intent = if (packageName != null) {
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
    }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * The app's plain two-button dialog: a message with an optional title, an optional cancel
 * button ([invalidText]) and a confirm button ([validText]) that runs [onValid].
 */
fun Activity.getCommonDialog(
    title: String? = null,
    message: String,
    invalidText: String? = null,
    validText: String,
    onInvalid: (() -> Unit)? = null,
    onValid: (() -> Unit)? = null
): AlertDialog {
    return AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .apply {
            if (invalidText != null) setNegativeButton(invalidText) { _, _ -> onInvalid?.invoke() }
        }
        .setPositiveButton(validText) { _, _ -> onValid?.invoke() }
        .create()
}
