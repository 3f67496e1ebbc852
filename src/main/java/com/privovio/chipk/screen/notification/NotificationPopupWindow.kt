/*
 * Shows a tappable popup from popup_notification, with no background and a width measured
 * unconstrained. show anchors it below the view, shifted left by half the anchor width and down
 * two thirds of its height. A 48 px anchor gives offsets of −24 and 32.
 */
package com.privovio.chipk.screen.notification

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.privovio.chipk.R

class NotificationPopupWindow(context: Context) : PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_notification, null)
        setBackgroundDrawable(null)

        val v = contentView
        contentView.measure(0, 0)
        width = v.measuredWidth
        v.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
    }

    fun show(anchor: View) {
        // Nothing is shown while the anchor is not attached to a window.
        if (anchor.applicationWindowToken == null) {
            return
        }
        if (anchor.windowToken == null) {
            return
        }

        //show
        showAsDropDown(anchor, -(anchor.width / 2), anchor.height / 3 * 2, Gravity.RIGHT)
    }

    companion object {
        const val DEFAULT_DISMISS_DELAY = 3000L
    }
}
