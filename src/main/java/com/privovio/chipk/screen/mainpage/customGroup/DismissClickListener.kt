/*
 * Closes the given dialog on click and ignores the clicked view, so one instance can serve any
 * button.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissClickListener(
    private val alertDialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }

}
