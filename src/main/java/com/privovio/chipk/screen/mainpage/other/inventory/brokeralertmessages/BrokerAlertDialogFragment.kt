/*
 * Shows a dialog with one dismiss button and a broker alert message. newInstance stores the
 * message in the fragment arguments, so it survives recreation. onCreateDialog reads the message
 * back and builds the dialog, and showDialog adds the fragment under a fixed tag.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.dialog.InventoryRunUnImportDialogFragment

/**
 *  提醒券商帳務匯入Dialog
 */
class BrokerAlertDialogFragment : DialogFragment() {

    companion object {
        private const val BROKER_ALERT_MESSAGE = "broker_alert_message"

        private val TAG: String by lazy {
            InventoryRunUnImportDialogFragment::class.java.simpleName
        }

        fun newInstance(message: String): BrokerAlertDialogFragment {
            return BrokerAlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(BROKER_ALERT_MESSAGE, message)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing message argument gives an empty message rather than null; requireArguments
        // throws if the fragment was created without arguments.
        val message = requireArguments().getString(BROKER_ALERT_MESSAGE).orEmpty()
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setMessage(message)
            .setNegativeButton(R.string.i_know, null)
            .create()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }
}
