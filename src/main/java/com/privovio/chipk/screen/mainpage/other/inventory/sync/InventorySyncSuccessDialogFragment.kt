/*
 * Shows a cancelable dialog after a successful import for one broker, with the broker name stored
 * in its arguments by newInstance. onCreateDialog puts that name in the title and passes it back
 * to the host activity through InventorySyncSuccessDialogListener, whichever button is pressed.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.sync

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R

class InventorySyncSuccessDialogFragment : DialogFragment() {
    companion object {
        private val TAG by lazy { InventorySyncSuccessDialogFragment::class.java.simpleName }

        /**
         * Stores the non-null brokerName under BROKER_NAME, so instances built here always have
         * that argument when onCreateDialog reads it.
         */
        fun newInstance(brokerName: String): InventorySyncSuccessDialogFragment {
            return InventorySyncSuccessDialogFragment().apply {
                val arg: Bundle = Bundle().apply {
                    this.putString(Arg.BROKER_NAME.key, brokerName)
                }
                this.arguments = arg
            }
        }
    }

    /**
     * The host activity implements this to receive the broker name with each choice. If the host
     * does not implement it, clicks only close the dialog.
     */
    interface InventorySyncSuccessDialogListener {
        fun checkInventory(brokerName: String)
        fun keepSyncOtherBroker(brokerName: String)
    }

    /**
     * The key string equals the constant's name and is shared by newInstance and onCreateDialog.
     */
    enum class Arg(val key: String) {
        BROKER_NAME("BROKER_NAME")
    }

    /**
     * Read the display metrics and keep the dialog cancelable
     */
    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        val windowManager = lifecycleActivity?.windowManager
        val display = windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)

        val dialog = dialog
        // A cancelable dialog can be closed with the back key, which calls neither listener
        // method.
        dialog?.setCancelable(true)
    }

    /**
     * Set the message, negative button, and positive button
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This read is non-null only when the argument exists. The button handlers assert non-null
        // with !!, so the fragment must be created through newInstance.
        val brokerName = requireArguments().getString(Arg.BROKER_NAME.key)
        // The title is a fixed prefix, a dash and the broker name. The negative button calls
        // keepSyncOtherBroker and the positive button calls checkInventory, each with the same
        // name.
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle("\u532f\u5165\u6210\u529f-${brokerName}")
            .setMessage("\u60a8\u7684\u5238\u5546\u5eab\u5b58\u5df2\u532f\u5165\u6210\u529f")
            .setNegativeButton("\u6211\u77e5\u9053\u4e86") { _, _ ->
                (lifecycleActivity as? InventorySyncSuccessDialogListener)?.keepSyncOtherBroker(
                    brokerName!!
                )
            }
            .setPositiveButton("\u67e5\u770b\u5eab\u5b58") { _, _ ->
                (lifecycleActivity as? InventorySyncSuccessDialogListener)?.checkInventory(
                    brokerName!!
                )
            }
            .create()
    }

    /**
     * Popup window show
     */
    fun showDialog(fragmentManager: FragmentManager) {
        // Uses the lazily computed class-name TAG as the fragment tag.
        this.show(fragmentManager, TAG)
    }
}
