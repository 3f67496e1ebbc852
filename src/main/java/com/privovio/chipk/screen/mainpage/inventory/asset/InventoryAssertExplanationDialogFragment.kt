/*
 * Shows a modal explanation dialog as a DialogFragment with a fixed message and one confirm
 * button. onCreateDialog builds an AppCompat AlertDialog in the light dialog theme. Callers create
 * it with newInstance and display it with showDialog, which registers it under the class's simple
 * name. onStart runs after the dialog exists, so it can turn cancelling off on the dialog itself.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R

/**
 * 損益評估彈窗
 */
class InventoryAssertExplanationDialogFragment:DialogFragment() {
    companion object{
        /**
         * @return InventoryAssertExplanationDialogFragment
         */
        fun newInstance():InventoryAssertExplanationDialogFragment{
            return InventoryAssertExplanationDialogFragment()
        }

        /**
         * Computed once on first use. Serves only as the fragment tag in showDialog.
         */
        private val TAG:String by lazy {
            InventoryAssertExplanationDialogFragment::class.java.simpleName
        }
    }

    /**
     * Setting cancelable on the Dialog here, after it is built, also stops the back key from
     * cancelling it. The confirm button is then the only way to close it.
     */
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        //禁止點擊外圍關閉
        dialog?.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The button handler is empty because AlertDialog dismisses itself after any button click,
        // so pressing it just closes the dialog.
        return AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setMessage("\u5713\u9905\u5716\u7531\u8cc7\u7522\u5e02\u503c\u7d44\u5408\u800c\u6210\uff0c\n\u7d05\u8272\u5340\u584a\u4ee3\u8868\u76ee\u524d\u6b63\u5728\u7372\u5229\uff0c\n\u7da0\u8272\u5340\u584a\u4ee3\u8868\u76ee\u524d\u6b63\u5728\u640d\u5931\u3002\n\u5982\u679c\u640d\u5931\u9762\u7a4d\u8f03\u5927\uff0c\n\u8981\u9032\u4e00\u6b65\u770b\u770b\u6301\u80a1\u660e\u7d30\u5594\uff01")
            .setPositiveButton("\u78ba\u5b9a") { _, _ ->  }
            .create()
    }

    fun showDialog(fragmentManager: FragmentManager){
        show(fragmentManager,TAG)
    }
}
