/*
 * Lets a view be dragged inside its parent. The press offset is stored on down, each move turns
 * the finger's screen position into clamped top and left margins, and release counts as a click.
 */
package module.charts.listener

import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

/**
 *  a floating button listener, it could drag the button everywhere you want
 */
class OnHoverListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (event.action and MotionEvent.ACTION_MASK) {
        MotionEvent.ACTION_DOWN -> {
            // The finger's offset within the view is subtracted on move, so the view does not jump
            // to put its corner under the finger.
            touchDownX = event.x.toInt()
            touchDownY = event.y.toInt()
            true
        }
        MotionEvent.ACTION_MOVE -> {
            view.parent.requestDisallowInterceptTouchEvent(true)

            val lp = view.layoutParams as? ConstraintLayout.LayoutParams
            val parent = view.parent as View

            IntArray(2).let {
                parent.getLocationOnScreen(it)
                // For example, rawY 500, parent top 200 and touchDownY 30 give 270, which is then
                // clamped to the range 0 to parent.height - view.height.
                val tempY = (event.rawY - it[1] - touchDownY).toInt()
                val maxY = (parent.height - view.height)

                val tempX = (event.rawX - it[0] - touchDownX).toInt()
                val maxX = (parent.width - view.width)

                // keep the view inside its parent
                lp?.topMargin = when {
                    tempY < 0 -> 0
                    tempY > maxY -> maxY
                    else -> tempY
                }
                lp?.leftMargin = when {
                    tempX < 0 -> 0
                    tempX > maxX -> maxX
                    else -> tempX
                }
            }
            view.layoutParams = lp
            true
        }
        MotionEvent.ACTION_UP -> {
            view.performClick()
            true
        }
        else -> false
    }

    private var touchDownX: Int = 0
    private var touchDownY: Int = 0
}
