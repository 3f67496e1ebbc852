/*
 * Draws pulsing rings behind this layout's children. The constructor adds RIPPLE_COUNT small
 * circle views, centred and hidden. startRippleAnimation shows them and runs one AnimatorSet that
 * grows each ring from 1x to MAX_SCALE while fading it out, repeating forever. stopRippleAnimation
 * ends that set, drops it and hides the rings again. isRippleAnimationRunning reads the set's
 * state, which keeps a second start from stacking another set.
 */
package module

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * A pulse behind a button: rings that grow from the centre and fade out, one after another,
 * while the animation runs.
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private companion object {
        const val RIPPLE_COUNT = 3
        const val DURATION_MILLIS = 3000L
        const val MAX_SCALE = 4f
    }

    /**
     * One paint is shared by every ring, so all rings draw in the same colour.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val ripples = List(RIPPLE_COUNT) { RippleView(context) }
    private var animatorSet: AnimatorSet? = null

    val isRippleAnimationRunning: Boolean
        get() = animatorSet?.isRunning == true

    init {
        // The rings start 32 dp wide; at a density of 2 that is 64 px.
        val size = (resources.displayMetrics.density * 32).toInt()
        ripples.forEach { ripple ->
            addView(ripple, LayoutParams(size, size).apply { addRule(CENTER_IN_PARENT) })
            ripple.visibility = View.INVISIBLE
        }
    }

    fun startRippleAnimation() {
        if (isRippleAnimationRunning) return
        // With 3000 ms and three rings the delay is 1000 ms, so the rings start at 0, 1000 and
        // 2000 ms. The delay comes only before the first run, so the rings stay a third of a cycle
        // apart.
        val delay = DURATION_MILLIS / RIPPLE_COUNT
        val animators = ripples.flatMapIndexed { index, ripple ->
            ripple.visibility = View.VISIBLE
            listOf(
                ObjectAnimator.ofFloat(ripple, View.SCALE_X, 1f, MAX_SCALE),
                ObjectAnimator.ofFloat(ripple, View.SCALE_Y, 1f, MAX_SCALE),
                ObjectAnimator.ofFloat(ripple, View.ALPHA, 1f, 0f)
            ).onEach {
                it.repeatCount = ValueAnimator.INFINITE
                it.repeatMode = ValueAnimator.RESTART
                it.startDelay = index * delay
                it.duration = DURATION_MILLIS
            }
        }
        animatorSet = AnimatorSet().apply {
            playTogether(animators as List<Animator>)
            start()
        }
    }

    fun stopRippleAnimation() {
        // end() jumps the animators to their final values; hiding the rings afterwards keeps those
        // faded, scaled rings off screen.
        animatorSet?.end()
        animatorSet = null
        ripples.forEach { it.visibility = View.INVISIBLE }
    }

    /** One ring: a filled circle that the animation scales and fades. */
    private inner class RippleView(context: Context) : View(context) {
        override fun onDraw(canvas: Canvas) {
            // Half the smaller side makes the circle fill the square view, centred at (radius,
            // radius).
            val radius = minOf(width, height) / 2f
            canvas.drawCircle(radius, radius, radius, paint)
        }
    }
}
