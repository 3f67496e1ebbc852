/*
 * Builds the TextViews that a ViewSwitcher rotates between.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.animation.Animation
import android.widget.TextView
import android.widget.ViewSwitcher

class EventTextViewFactory(
    private val animationIn: Animation,
    private val animationOut: Animation,
    private val context: Context
) : ViewSwitcher.ViewFactory {
    /**
     * Each call returns a new view, because the switcher requests one child per call.
     */
    override fun makeView(): TextView {
        return TextView(context).apply {
            // DIP units scale with screen density, and unlike scaled pixels they ignore the user's
            // font-size setting.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            setTextColor(Color.parseColor("#080000"))
        }
    }

}
