/*
 * Shows a cancelable confirmation dialog with a fixed title and message. Its negative button
 * reports the user's choice to the host activity through InventoryCancelSyncDialogListener, and
 * its positive button only closes the dialog. Callers create it with newInstance and display it
 * with showDialog.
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

class InventoryCancelSyncDialogFragment: DialogFragment() {
    companion object {
        /**
         * Fragment tag passed to show in showDialog, computed once from the simple class name on
         * first use.
         */
        private val TAG by lazy { InventoryCancelSyncDialogFragment::class.java.simpleName }

        fun newInstance(): InventoryCancelSyncDialogFragment {
            return InventoryCancelSyncDialogFragment()
        }
    }

    /**
     * The host activity implements this. The dialog finds it by casting lifecycleActivity, so if
     * the host does not implement it, the negative button only closes the dialog.
     */
    interface InventoryCancelSyncDialogListener {
        fun cancelSync()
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
        // A cancelable dialog can be closed with the back key, and that path calls no listener
        // method.
        dialog?.setCancelable(true)
    }

    /**
     * Set the message, negative button, and positive button
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The negative button calls cancelSync on the host, and the positive button calls dismiss,
        // so swapping the two changes which choice reaches the host.
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle("\u96e2\u958b")
            .setMessage("\u60a8\u78ba\u5b9a\u8981\u96e2\u958b\u55ce\uff1f\u96e2\u958b\u5f8c\u5c07\u6703\u505c\u6b62\u532f\u5165")
            .setNegativeButton("\u96e2\u958b") { _, _ ->
                (lifecycleActivity as? InventoryCancelSyncDialogListener)?.cancelSync()
            }
            .setPositiveButton("\u7559\u5728\u6b64\u9801") { _, _ ->
                dismiss()
            }
            .create()
    }

    /**
     * Popup window show
     */
    fun showDialog(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }
}
