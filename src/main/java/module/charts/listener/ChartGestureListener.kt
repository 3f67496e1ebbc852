package module.charts.listener

import android.view.MotionEvent

import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

/**
 * Base for chart gesture callbacks that tracks whether a gesture is in progress and whether it has
 * translated, so a long press is only forwarded while the finger has not dragged the chart.
 */
abstract class ChartGestureListener : OnChartGestureListener {
    private var isGestureStart: Boolean = false
    private var isChartScrolling: Boolean = false

    /**
     *  event when chart gesture start
     *
     *  Implementation
     *  1. set "isGestureStart" to true cuz gesture start
     *  2. set "isChartScrolling" to false cuz gesture start && just started
     *  3. off-event to child class
     */
    override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        isGestureStart = true
        // Reset per gesture; without this a scroll from the previous gesture would keep
        // suppressing long presses.
        isChartScrolling = false
        onGestureStart(me, lastPerformedGesture)
    }

    /**
     *  event when chart gesture end
     *
     *  Implementation
     *  1. set "isGestureStart" to false cuz gesture end
     *  2. off-event to child class
     */
    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        // isChartScrolling is left as is here; the next gesture start clears it.
        isGestureStart = false
        onGestureEnd(me, lastPerformedGesture)
    }

    /**
     *  event when chart gesture long pressed
     *
     *  Implementation
     *  1. fire event only when gesture start && chart is not scrolling
     */
    override fun onChartLongPressed(me: MotionEvent) {
        // A long press that arrives after any translate in the same gesture is dropped, as is one
        // outside a gesture.
        if (isGestureStart && !isChartScrolling) {
            onLongPressed(me)
        }
    }

    /**
     *  event when chart gesture translate (chart scroll)
     *
     *  Implementation
     *  1. set "isChartScrolling" to true cuz chart is scrolling
     *  2. off-event to child class
     */
    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
        // Set before forwarding so the subclass sees the gesture already marked as scrolling.
        isChartScrolling = true
        onTranslate(me, dX, dY)
    }

    /**
     *  event on chart fling
     */
    override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) =
        onFling(me1, me2, velocityX, velocityY)

    override fun onChartSingleTapped(me: MotionEvent) = onSingleTapped(me)

    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) = onScale(me, scaleX, scaleY)

    override fun onChartDoubleTapped(me: MotionEvent) = onDoubleTapped(me)

    open fun onGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

    open fun onGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

    open fun onLongPressed(me: MotionEvent) {}

    open fun onTranslate(me: MotionEvent, dX: Float, dY: Float) {}

    open fun onFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}

    open fun onScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

    open fun onDoubleTapped(me: MotionEvent) {}

    open fun onSingleTapped(me: MotionEvent) {}
}
