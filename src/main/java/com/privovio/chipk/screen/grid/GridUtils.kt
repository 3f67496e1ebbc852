/*
 * Lays out a row of cells in a ConstraintLayout and builds colored text. setGridView grows or
 * shrinks the caller's TextView list to match the states, then chains the views side by side with
 * weights, so keeping the list between calls lets views be reused.
 */
package com.privovio.chipk.screen.grid

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import kotlin.math.absoluteValue

/**
 * textViews must be the list passed on earlier calls for this layout, because surplus views are
 * removed from the layout through it.
 */
fun ConstraintLayout.setGridView(textViews: MutableList<TextView>, gridViewState: List<GridViewState>) {
    val gap = textViews.size - gridViewState.size
    when {
        // Surplus views are dropped from the front: with 3 views and 2 states the gap is 1, so the
        // first view goes and the rest keep their order.
        gap > 0 -> {
            for (i in 0 until gap) {
                val oldItem = textViews.removeAt(0)
                removeView(oldItem)
            }
        }
        gap < 0 -> {
            for (i in 0 until gap.absoluteValue) {
                val textView = generateNewTextView(context)
                textViews.add(textView)
                addView(textView)
                val layoutParams = textView.layoutParams
                // A width of 0 lets the chain weight decide each cell's width instead of its
                // content.
                layoutParams.width = 0
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                textView.layoutParams = layoutParams
            }
        }
    }
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    var index = 0
    // After resizing, both lists have the same size, so index stays in range.
    textViews.forEach { textView ->
        textView.text = gridViewState[index].content

        TextViewCompat.setTextAppearance(textView, gridViewState[index].contentTextAppearance)
        constraintSet.setHorizontalWeight(textView.id, gridViewState[index].horizontalWeight)
        constraintSet.connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // The first cell anchors to the parent's start and the last to its end, and linking each
        // cell both ways to its neighbours forms a horizontal chain in which the weights apply.
        if (index == 0) {
            constraintSet.connect(textView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        } else {
            constraintSet.connect(textView.id, ConstraintSet.START, textViews[index - 1].id, ConstraintSet.END)
        }
        if (index == textViews.lastIndex) {
            constraintSet.connect(textView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        } else {
            constraintSet.connect(textView.id, ConstraintSet.END, textViews[index + 1].id, ConstraintSet.START)
        }
        index++
    }
    constraintSet.applyTo(this)
}

private fun generateNewTextView(context: Context): TextView {
    return TextView(context).apply {
        id = View.generateViewId()
        textAlignment = View.TEXT_ALIGNMENT_TEXT_END
    }
}

/** The same span in the receiver form that the stock page's table cells call. */
// Its own JVM name, since on the JVM it has the same signature as the plain form below.
@JvmName("getContentSpanOf")
fun CharSequence.getContentSpan(@ColorInt color: Int): SpannableStringBuilder = getContentSpan(this, color)

/**
 * Colors the whole text with one span and returns a new builder.
 */
fun getContentSpan(content: CharSequence, @ColorInt color: Int): SpannableStringBuilder {
    val builder = SpannableStringBuilder(content)
    builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}
