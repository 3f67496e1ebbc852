package com.privovio.chipk.screen.mainpage.inventory.stocks.dialogs

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R
import com.privovio.mobilebackend.chipk.variable.inventory.InventoryDiff

class InventorySyncResultDialogFragment: DialogFragment() {

    companion object {
        private val TAG by lazy { InventorySyncResultDialogFragment::class.java.simpleName }
        private const val MESSAGE_INFO = "messageInfo"

        /**
         * The map is held by reference on the instance, not put in arguments, so it is not
         * restored if the fragment is recreated; the message built from it is kept in the
         * arguments instead.
         */
        fun newInstance(inventoryDiffMap: HashMap<String, InventoryDiff>): InventorySyncResultDialogFragment {
            val fragment = InventorySyncResultDialogFragment()
            fragment.setInventoryDiffMap(inventoryDiffMap)
            return fragment
        }
    }

    /**
     * Set only through newInstance or setInventoryDiffMap; onCreateDialog reads it while the
     * arguments hold no message yet, so a fragment first built without it throws when the dialog is
     * created.
     */
    private lateinit var inventoryDiffMap: HashMap<String, InventoryDiff>

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Cancelable is set here rather than in onCreateDialog, so back presses and outside taps
        // never dismiss it; only the button closes it.
        dialog?.let {
            it.setCancelable(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // One line per broker; no trailing newline after the last one. A fragment recreated after
        // rotation or process death has no map and shows the message kept in its arguments.
        val messageInfo = arguments?.getString(MESSAGE_INFO) ?: inventoryDiffMap.values.foldIndexed("") { index, acc, diff ->
            val status = if (diff.exception == null) {
                "已與券商持股同步更新"
            }
            else {
                "同步失敗，請稍後嘗試。(${diff.exception!!.message})"
            }

            // The newline is skipped for the last entry, so three brokers give three lines with no
            // trailing blank line. An empty map yields an empty message.
            acc + if (index != inventoryDiffMap.values.size - 1) {
                "${diff.brokerName}：$status\n"
            }
            else {
                "${diff.brokerName}：$status"
            }
        }
        arguments = Bundle().apply { putString(MESSAGE_INFO, messageInfo) }
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle("同步狀態")
            .setMessage(messageInfo)
            .setPositiveButton("確定") { _, _ ->

            }
            .create()
    }

    fun setInventoryDiffMap(_inventoryDiffMap: HashMap<String, InventoryDiff> ) {
        inventoryDiffMap = _inventoryDiffMap
    }

    fun showDialog(fragmentManager: FragmentManager) {
        this.show(fragmentManager, TAG)
    }
}
