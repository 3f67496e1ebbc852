package com.privovio.chipk.screen.mainpage

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.chipk.R

/**
 * Tells the member that opening a broker account has started the seven-day free trial; shown by
 * the main page once FreeTrialUseCase has activated it.
 */
class FreeTrialDialog : DialogFragment() {

    companion object {
        @JvmStatic
        val TAG: String = FreeTrialDialog::class.java.simpleName

        @JvmStatic
        fun newInstance() = FreeTrialDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("恭喜獲得免費試用")
            .setMessage("已為您開通 7 天專業版免費試用，立即體驗完整功能吧！")
            .setPositiveButton(R.string.confirm, null)
            .create()
}
