/*
 * A ConstraintLayout that the user can drag inside its parent, while children and the layout
 * itself still get plain taps. onInterceptTouchEvent watches gestures that start on a child and
 * takes them over once the pointer moves more than DRAG_OFFSET pixels. onTouchEvent then moves the
 * view by rewriting its four margins. On release or cancel, it hands the final margin params to
 * onDragEndListener. The touch-start fields and isDrag are shared by both methods, and a release
 * without dragging counts as a click.
 */
package com.privovio.chipk.screen.stockbargainingchip

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class DraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DRAG_OFFSET = 20f
    }

    private var initialMotionX = 0F
    private var initialMotionY = 0F
    private var initialMotionRawX = 0F
    private var initialMotionRawY = 0F
    private var isDrag = false

    var onDragEndListener: ((ViewGroup.MarginLayoutParams) -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.action and MotionEvent.ACTION_MASK

        // Once a drag is running, every later event is taken away from the children.
        return if (isDrag) {
            true
        } else {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    initialMotionX = event.x
                    initialMotionY = event.y
                    initialMotionRawX = event.rawX
                    initialMotionRawY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // Returning true from here sends the children ACTION_CANCEL and routes the
                    // rest of the gesture to onTouchEvent.
                    if (isPastDragOffset(event)) {
                        isDrag = true
                    }
                }
            }
            isDrag
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialMotionX = event.x
                initialMotionY = event.y
                initialMotionRawX = event.rawX
                initialMotionRawY = event.rawY
                // A new gesture always starts as a non-drag. This path runs when no child consumed
                // the down event.
                isDrag = false
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isDrag) {
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                        onDragEndListener?.invoke(layoutParams)
                    }
                    isDrag = false
                }
                return false
            }

            MotionEvent.ACTION_UP -> if (isDrag) {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                    onDragEndListener?.invoke(layoutParams)
                }
                isDrag = false
            } else {
                performClick()
            }

            MotionEvent.ACTION_MOVE -> if (isDrag || isPastDragOffset(event)) {
                isDrag = true
                val parentView = parent as View
                val locationOnParent = IntArray(2)
                parentView.getLocationOnScreen(locationOnParent)
                // start is the view's left edge relative to the parent. For a parent at screen x
                // 100, a touch 30 px into the view and rawX 250, start is 250 - 100 - 30 = 120.
                // end is the space left on the right: with a parent width of 1080 and a view width
                // of 200, it is 1080 - 120 - 200 = 760. All four values are clamped so the view
                // stays inside the parent.
                val start = (event.rawX - locationOnParent[0] - initialMotionX).toInt()
                    .coerceIn(minimumValue = 0, maximumValue = parentView.width - this.width)
                val end =
                    (parentView.width + locationOnParent[0] - event.rawX - this.width + initialMotionX).toInt()
                        .coerceIn(minimumValue = 0, maximumValue = parentView.width - this.width)
                val bottom =
                    (parentView.height + locationOnParent[1] - event.rawY - this.height + initialMotionY).toInt()
                        .coerceIn(minimumValue = 0, maximumValue = parentView.height - this.height)
                val top = (event.rawY - locationOnParent[1] - initialMotionY).toInt()
                    .coerceIn(minimumValue = 0, maximumValue = parentView.height - this.height)
                val layoutParams = layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.apply {
                        topMargin = top
                        bottomMargin = bottom
                        marginEnd = end
                        marginStart = start
                    }
                }
                // Reassigning the params requests a new layout, so the changed margins take
                // effect.
                setLayoutParams(layoutParams)
            }

            else -> return false
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /** Whether the pointer has moved more than DRAG_OFFSET from where it went down. */
    private fun isPastDragOffset(event: MotionEvent) =
        abs(initialMotionRawX - event.rawX) > DRAG_OFFSET || abs(initialMotionRawY - event.rawY) > DRAG_OFFSET
}
