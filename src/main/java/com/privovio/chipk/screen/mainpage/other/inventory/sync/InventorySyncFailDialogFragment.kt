/*
 * Shows a cancelable failure dialog whose title, message and negative-button behaviour come from
 * the arguments Bundle written by newInstance. onCreateDialog reads those arguments back through
 * the Arg keys. Clicks are forwarded to the host activity through InventorySyncFailDialogListener
 * when the host implements it.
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

class InventorySyncFailDialogFragment: DialogFragment() {
    companion object {
        private val TAG by lazy { InventorySyncFailDialogFragment::class.java.simpleName }

        /**
         * Stores all three values in the fragment's arguments under the Arg keys, so they survive
         * fragment re-creation. negativeButton defaults to false, which makes the negative button
         * only close the dialog.
         */
        fun newInstance(
            brokerName: String,
            dialogContent: String,
            negativeButton: Boolean = false
        ): InventorySyncFailDialogFragment {
            return InventorySyncFailDialogFragment().apply {
                val arg: Bundle = Bundle().apply {
                    this.putString(Arg.BROKER_NAME.key, brokerName)
                    this.putString(Arg.DIALOG_CONTENT.key, dialogContent)
                    this.putBoolean(Arg.NEGATIVE_BUTTON.key, negativeButton)
                }
                this.arguments = arg
            }
        }
    }

    /**
     * Looked up by casting lifecycleActivity on each click. A host without this interface receives
     * no callbacks.
     */
    interface InventorySyncFailDialogListener {
        fun negativeChoice()
        fun positiveChoice()
    }

    /**
     * Each key string equals its constant's name. newInstance writes these keys and onCreateDialog
     * reads the same keys.
     */
    enum class Arg(val key: String) {
        BROKER_NAME("BROKER_NAME"),
        DIALOG_CONTENT("DIALOG_CONTENT"),
        NEGATIVE_BUTTON("NEGATIVE_BUTTON")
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
        dialog?.setCancelable(true)
    }

    /**
     * Set the brokerName, message, negative button, and positive button
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val brokerName = requireArguments().getString(Arg.BROKER_NAME.key)
        // A missing or empty broker name gives the fixed generic title. Otherwise the title is a
        // fixed prefix, a dash and the name; for example, the name "A" gives the prefix followed
        // by "-A".
        val titleName = brokerName.let {
            if (it.isNullOrEmpty()) {
                "\u5eab\u5b58\u540c\u6b65\u5931\u6557"
            } else {
                "\u532f\u5165\u5931\u6557-${requireArguments().getString(Arg.BROKER_NAME.key)}"
            }
        }
        val dialogContent = requireArguments().getString(Arg.DIALOG_CONTENT.key)

        // The NEGATIVE_BUTTON flag is read when the negative button is clicked: true calls
        // negativeChoice, and false does nothing beyond closing. The positive button calls
        // positiveChoice whenever the host implements the listener.
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(titleName)
            .setMessage(dialogContent)
            .setNegativeButton("\u53d6\u6d88") { _, _ ->
                if (requireArguments().getBoolean(Arg.NEGATIVE_BUTTON.key)) {
                    (lifecycleActivity as? InventorySyncFailDialogListener)?.negativeChoice()
                }
            }
            .setPositiveButton("\u78ba\u5b9a") { _, _ ->
                (lifecycleActivity as? InventorySyncFailDialogListener)?.positiveChoice()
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
