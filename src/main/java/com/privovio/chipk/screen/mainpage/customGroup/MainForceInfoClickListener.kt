/*
 * A single shared listener that opens an info dialog with a fixed title and explanation, plus one
 * button that only closes it.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R

object MainForceInfoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // The view must not be null, because its context builds the dialog.
        AlertDialog.Builder(view!!.context)
            .setTitle("主力動向")
            .setMessage("透過數據分析，幫您追蹤個股【籌碼集中度】和【主力買賣超】狀況，籌碼集中度越高&主力買超越多，即會顯示主力大買，相反則為大賣。")
            .setPositiveButton(R.string.i_know, null)
            .show()
    }
}
