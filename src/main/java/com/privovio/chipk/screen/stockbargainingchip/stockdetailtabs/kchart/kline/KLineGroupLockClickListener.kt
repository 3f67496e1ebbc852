/*
 * On any dialog button click, logs the event through FlurryModule and opens the in-app billing
 * screen from the parent fragment with request code 0. Without a parent fragment nothing starts,
 * though the event is still logged.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline

import android.content.DialogInterface
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import module.chipk.FlurryModule

class KLineGroupLockClickListener(
    private val fragment: KLineFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        FlurryModule.logInAppBillingFromKChartGroupLock()

        fragment.parentFragment?.startActivityForResult(
            BaseInAppBillingActivity.createIntent(
                fragment.requireContext(),
                "K線健檢群組",
                false
            ),
            0)
    }
}
