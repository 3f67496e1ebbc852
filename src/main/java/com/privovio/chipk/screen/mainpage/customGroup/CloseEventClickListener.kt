/*
 * Adapts a no-argument callback to a dialog button listener, ignoring the dialog and which button
 * fired.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.content.DialogInterface

internal class CloseEventClickListener(private val onClose: () -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        onClose.invoke()
    }
}
