package com.privovio.capitalorder.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * The spinner that lockWindows shows over the broker screens while a request runs; it cannot be
 * cancelled, so the user waits for unlockWindows.
 */
class ProgressDialog : DialogFragment() {

    private var isTransparentWindow = false

    /**
     * A transparent window shows only the spinner, without dimming what is behind it.
     */
    fun setTransparentWindow(isTransparentWindow: Boolean) {
        this.isTransparentWindow = isTransparentWindow
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isTransparentWindow) window?.setDimAmount(0f)
        }
    }

    companion object {
        val TAG: String = ProgressDialog::class.java.name
    }
}
