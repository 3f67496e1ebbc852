/*
 * Builds a VIP upgrade prompt for the investor-mode switch. newInstance stores the caller's origin
 * string in the arguments, and onCreateDialog reads it back and passes it to both Flurry log
 * calls. The positive button logs the tap and opens the in-app billing screen. The negative button
 * only logs the cancel. show attaches the dialog under the class's simple name as its tag.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.investor

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity
import module.chipk.FlurryModule

/**
 * 大戶散戶升級對話窗
 */
class InvestorModeUpgradeDialogFragment : DialogFragment() {

    companion object {
        private val TAG by lazy { InvestorModeUpgradeDialogFragment::class.java.simpleName }

        @JvmStatic
        fun newInstance(from: String) = InvestorModeUpgradeDialogFragment().apply {
            val bundle = Bundle().apply {
                putString("argFrom", from)
            }
            arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the arguments bundle or the key is missing, this gives an empty string, so the log
        // calls never receive null.
        val requestFlag = arguments?.getString("argFrom").orEmpty()
        val dialogBuilder = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.vip_exclusive)
            .setMessage(R.string.investor_mode_upgrade_message)
            .setPositiveButton(R.string.goto_vip_page) { _: DialogInterface, _: Int ->
                lifecycleActivity?.let { activity ->

                    //Flurry
                    FlurryModule.logGoToBuyFromSwitchInvestorMode(requestFlag)

                    // The log call above and this launch both sit inside the null check on
                    // lifecycleActivity, so with no activity the button only closes the dialog.
                    activity.startActivity(
                        BaseInAppBillingActivity.createIntent(
                            context = activity,
                            from = "大戶散戶切換",
                            isNeedLogUpgrade = false
                        )
                    )
                }
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { _: DialogInterface, _: Int ->
                //Flurry
                FlurryModule.logCancelUpgradeFromSwitchInvestorMode(requestFlag)
            }
        return dialogBuilder.create()
    }

    /**
     * 顯示
     *
     * @param fragmentManager [FragmentManager]
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }
}
