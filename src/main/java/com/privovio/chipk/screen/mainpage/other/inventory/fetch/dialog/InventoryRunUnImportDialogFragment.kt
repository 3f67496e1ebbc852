/*
 * Shows a non-cancelable confirmation dialog before a broker's inventory is removed, with the
 * broker name passed in through the fragment arguments. Callers build it with newInstance and show
 * it with showDialog. If the user confirms, the broker name is handed to the hosting activity
 * through InventoryRunUnImportDialogListener, which carries out the removal.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.fetch.dialog

import com.privovio.loginlibrary.extension.lifecycleActivity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.chipk.R

class InventoryRunUnImportDialogFragment : DialogFragment() {

    enum class Arg(val key: String) {
        BROKER_NAME("BROKER_NAME")
    }

    companion object {
        private val TAG: String by lazy {
            InventoryRunUnImportDialogFragment::class.java.simpleName
        }

        fun newInstance(brokerName: String) = InventoryRunUnImportDialogFragment().apply {
            arguments = Bundle().apply {
                putString(Arg.BROKER_NAME.key, brokerName)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        lifecycleActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        // Back presses and outside taps no longer close the dialog, so it goes away only through
        // one of its two buttons.
        dialog?.setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing name falls back to empty, though newInstance always stores one.
        val brokerName = requireArguments().getString(Arg.BROKER_NAME.key) ?: ""
        val dialog = AlertDialog.Builder(requireContext(), R.style.Theme_AppCompat_Light_Dialog)
            .setTitle("移除券商庫存功能-${brokerName}")
            .setMessage("關閉即會移除庫存，下次啟用時需再重新輸入帳號密碼")
            .setNegativeButton("先不要") { dialog, _ ->
                /**
                 * 取消停止同步股票庫存
                 */
                dismiss()
            }
            .setPositiveButton("確定移除") { dialog, _ ->
                (lifecycleActivity as? InventoryRunUnImportDialogListener)?.apply {
                    // This runs only if the hosting activity implements the listener; otherwise
                    // confirming just closes the dialog.
                    runUnImport(brokerName)
                }
            }
            .create()
        return dialog
    }

    interface InventoryRunUnImportDialogListener {
        fun runUnImport(brokerName: String)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }


}
