/*
 * Gives each plan tier its own dialog for when the number of active monitors reaches the cap. FREE
 * builds an upgrade prompt whose confirm button starts the billing activity for result. RICH only
 * builds an acknowledgement. The result goes to the activity argument, so only
 * PriceMonitorActivity, through its onActivityResult, refreshes the limit afterwards.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.extension.getCommonDialog
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity

enum class PriceMonitorLimit {
    FREE {
        // Returns the dialog built by getCommonDialog, whose confirm action launches billing with
        // GO_IN_APP_BILLING_ACTIVITY_REQUEST_CODE.
        override fun getLimitDialog(activity: Activity, context: Context): AlertDialog {
            return activity.getCommonDialog(
                title = "開啟中監控數量已達上限，快升級專業版吧！",
                message = "專業版即可同時開啟50筆監控",
                invalidText = "取消",
                validText = "前往升級",
                onValid = {
                    activity.startActivityForResult(
                        BaseInAppBillingActivity.createIntent(
                            context = context,
                            from = "到價監控",
                            isNeedLogUpgrade = false
                        ),
                        GO_IN_APP_BILLING_ACTIVITY_REQUEST_CODE
                    )

                }
            )
        }
    },
    RICH {
        override fun getLimitDialog(activity: Activity, context: Context): AlertDialog {
            return activity.getCommonDialog(
                message = "開啟中監控數量已達上限(最多設定50筆)",
                validText = "我知道了"
            )
        }
    };

    /**
     * 取得各權限限制提示的 dialog
     */
    abstract fun getLimitDialog(activity: Activity, context: Context): AlertDialog

    companion object {
        /**
         * onActivityResult routes on this value alone, so it must differ from any other request
         * code the host activity handles.
         */
        const val GO_IN_APP_BILLING_ACTIVITY_REQUEST_CODE = 2
    }
}
