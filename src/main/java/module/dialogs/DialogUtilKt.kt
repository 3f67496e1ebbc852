/*
 * Builds preset AlertDialogs as extension functions on a nullable Context, which return null when
 * the Context is null. The nullable showDialog extension then shows a dialog only when it is not
 * already visible. The VIP dialog's positive button starts the billing activity, passing the
 * caller's from value and false.
 */
@file:JvmName("DialogUtilKt")

package module.dialogs

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity

fun Context?.getSuggestSuccessDialog(
    @StyleRes style: Int = com.facebook.R.style.Theme_AppCompat_Light_Dialog
): AlertDialog? {
    return this?.let {
        AlertDialog.Builder(it, style)
            .setTitle("已成功送出")
            .setMessage("感謝您的建議，我們評估過後將會回覆您，請記得查看右上方的小鈴鐺。")
            .setPositiveButton("確認", null)
            .create()
    }
}

fun Context?.getUpgradeToVIPDialog(
    message: String = "",
    from: String,
    @StyleRes style: Int = com.facebook.R.style.Theme_AppCompat_Light_Dialog
): AlertDialog? {
    return this?.let {
        AlertDialog.Builder(it, style)
            .setTitle(R.string.vip_exclusive)
            .setMessage(message)
            .setNegativeButton(R.string.alert_dialog_cancel, null)
            .setPositiveButton(R.string.goto_vip_page) { _, _ ->
                it.startActivity(BaseInAppBillingActivity.createIntent(it, from, false))
            }
            .create()
    }
}

fun AlertDialog?.showDialog() {
    this?.run {
        // Calling it again on a visible dialog does nothing, and a null dialog is ignored.
        if (!this.isShowing) show()
    }
}
