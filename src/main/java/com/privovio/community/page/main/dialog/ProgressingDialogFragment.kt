/*
 * Shows a loading layout on a transparent window in a dialog that the user cannot cancel, so the
 * code that shows it has to dismiss it.
 */
package com.privovio.community.page.main.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.privovio.community.R

class ProgressingDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The flag is set on the fragment as well as on the dialog, which blocks dismissal by the
        // back button and by touches outside.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(R.layout.community_layout_newpost_loading)
            .setCancelable(false)
            .create().apply {
                // A transparent window background leaves only the layout's own drawing visible
                // instead of the default dialog frame.
                window?.let { windows ->
                    windows.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
    }

    companion object {
        const val TAG = "Progressing"

        fun newInstance() = ProgressingDialogFragment()
    }
}
