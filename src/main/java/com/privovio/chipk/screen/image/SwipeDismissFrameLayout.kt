/*
 * Wraps a PhotoView so that a vertical one-finger drag moves the photo and can dismiss it. On
 * ACTION_DOWN, onInterceptTouchEvent records the start point. Once movement passes the touch slop,
 * it classifies the direction once. Up or down sets isDragging, which makes the layout take the
 * rest of the gesture. onTouchEvent then moves the photo's translationY and reports it through
 * onSwipeViewMove. On release, a drag of at least dismissSlop calls onDismiss; anything shorter
 * animates back to zero. Both handlers share startX, startY, isDetected and isDragging, and reset
 * the flags on up or cancel.
 */
package com.privovio.chipk.screen.image

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import com.privovio.chipk.extension.dpToPx
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

@SuppressLint("ClickableViewAccessibility")
internal class SwipeDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private enum class SwipeDirection {
        NOT_DETECTED,
        UP,
        DOWN,
        LEFT,
        RIGHT;

        companion object {
            /**
             * The ranges meet at their ends, and when picks the first match, so 45 maps to RIGHT,
             * 135 to UP, 225 to LEFT and 315 to DOWN.
             */
            fun fromAngle(angle: Double): SwipeDirection {
                return when (angle) {
                    in 0.0..45.0 -> RIGHT
                    in 45.0..135.0 -> UP
                    in 135.0..225.0 -> LEFT
                    in 225.0..315.0 -> DOWN
                    in 315.0..360.0 -> RIGHT
                    else -> NOT_DETECTED
                }
            }
        }
    }

    private lateinit var photoView: PhotoView

    private var isDetected: Boolean = false

    private var startY: Float = 0.0f

    private var startX: Float = 0.0f

    private var isDragging: Boolean = false

    private val dismissSlop: Float = 150.dpToPx()

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Trigger when the photo is dismissed.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Trigger when the photo view is dragged.
     */
    var onSwipeViewMove: ((translationY: Float, dismissSlop: Float) -> Unit)? = null

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {

        // The PhotoView is found on the first intercepted event rather than at construction. It
        // throws if no direct child is a PhotoView.
        if (!::photoView.isInitialized) {
            photoView = children.find { it is PhotoView } as? PhotoView
                ?: throw IllegalStateException("Cannot find PhotoView in children")
            photoView.apply {

                // The parent may take over edge drags only at scale 1, so a zoomed photo keeps
                // panning instead.
                setOnViewDragListener { _, _ ->
                    setAllowParentInterceptOnEdge(scale == 1.0f)
                }

            }
        }

        // Pinches and other multi-finger events are left to the PhotoView.
        if (event.pointerCount > 1) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // isDetected limits classification to one per gesture. A gesture that starts
                // horizontal never sets isDragging until the next ACTION_DOWN.
                if (!isDetected && getEventDistance(event) > touchSlop) {
                    isDetected = true

                    val direction = getDirection(startX, startY, event.x, event.y)
                    when (direction) {
                        SwipeDirection.DOWN, SwipeDirection.UP,
                        -> {
                            isDragging = true
                        }
                        SwipeDirection.LEFT,
                        SwipeDirection.RIGHT,
                        SwipeDirection.NOT_DETECTED,
                        -> Unit
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                isDetected = false
                isDragging = false
            }
        }
        // Once this returns true, later events of the gesture go to onTouchEvent instead of the
        // PhotoView.
        return isDragging || super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The offset is measured from the ACTION_DOWN point, not from where the drag was detected.
        // A down at y=400 moved to y=700 gives translationY 300.
        val updatedEvent = event.y - startY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                photoView.translationY = updatedEvent

                onSwipeViewMove?.invoke(photoView.translationY, dismissSlop)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP,
            -> {
                isDetected = false
                isDragging = false
                // abs lets a drag in either direction dismiss the photo.
                if (abs(updatedEvent) >= dismissSlop) {
                    onDismiss?.invoke()
                } else {

                    // The update listener keeps reporting the translation while it animates back
                    // to 0.
                    photoView.animate().translationY(0f)
                        .setUpdateListener { onSwipeViewMove?.invoke(photoView.translationY, dismissSlop) }
                        .start()
                }
            }
        }
        return true
    }

    /**
     * Calculate the distance between first touch and subsequent touches.
     */
    private fun getEventDistance(ev: MotionEvent): Float {
        val xDiff = ev.getX(0) - startX
        val yDiff = ev.getY(0) - startY
        return sqrt(xDiff * xDiff + yDiff * yDiff)
    }

    /**
     * Return the swipe direction of given points.
     */
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): SwipeDirection {
        val angle = getAngle(x1, y1, x2, y2)
        return SwipeDirection.fromAngle(angle)
    }

    /**
     * Return the angle of given points.
     */
    private fun getAngle(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        // y is flipped because screen y grows downward, and the result lands in 0 up to, but not
        // including, 360. A move from (0,0) to (0,100) gives atan2(-100,0) = -π/2. Adding π gives
        // π/2, which is 90 degrees; adding 180 gives 270, and 270 % 360 is 270, which maps to
        // DOWN.
        val rad = atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + PI
        return ((rad * 180 / PI + 180) % 360)
    }
}
