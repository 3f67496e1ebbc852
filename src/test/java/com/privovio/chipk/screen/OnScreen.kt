package com.privovio.chipk.screen

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.privovio.chipk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue

/**
 * What a user sees of a screen's views: each shown, with a size, inside its window, and apart
 * from the others or under its column's title; a text as it reads on screen.
 */
object OnScreen {

    /** The view's rectangle in its window; fails unless it is shown there with a size. */
    fun rectOf(view: View): Rect {
        val name = nameOf(view)
        assertTrue("$name is not shown", view.isShown)
        val rect = Rect()
        assertTrue("$name has no room on screen", view.getGlobalVisibleRect(rect) && !rect.isEmpty)
        val window = Rect(0, 0, view.rootView.width, view.rootView.height)
        assertTrue("$name at $rect lies outside its window $window", window.contains(rect))
        return rect
    }

    /** Each view is on screen and none covers another. */
    fun assertApart(vararg views: View) {
        val rects = views.map { rectOf(it) }
        for (i in rects.indices) for (j in i + 1 until rects.size) {
            assertFalse(
                "${nameOf(views[i])} ${rects[i]} and ${nameOf(views[j])} ${rects[j]} overlap",
                Rect.intersects(rects[i], rects[j])
            )
        }
    }

    /** Each cell stands under its column's title: its middle within the title's span across. */
    fun assertUnder(title: View, vararg cells: View) {
        val column = rectOf(title)
        for (cell in cells) {
            val rect = rectOf(cell)
            assertTrue(
                "${nameOf(cell)} $rect is not under ${nameOf(title)} $column",
                rect.centerX() in column.left..column.right
            )
        }
    }

    /**
     * A minute chart's high, reference and low stand top to foot within its price chart, over its
     * volume chart, which holds its own label. Gives the price chart's rectangle.
     */
    fun assertMinuteChartLabels(screen: View, priceChart: Int, volumeChart: Int): Rect {
        val rect = { id: Int -> rectOf(screen.findViewById(id)) }
        val (chart, volume) = listOf(priceChart, volumeChart).map(rect)
        val priceLabels = listOf(
            R.id.top_label_price_textView, R.id.mid_label_price_textView, R.id.bottom_label_price_textView
        ).map(rect)
        assertTrue("$chart $priceLabels $volume", priceLabels.all { chart.contains(it) } &&
            priceLabels.zipWithNext().all { (a, b) -> a.bottom <= b.top } && chart.bottom <= volume.top &&
            volume.contains(rect(R.id.mid_label_volume_textView)))
        return chart
    }

    /** The view's id name, or for a view with none its class and text. */
    private fun nameOf(view: View): String = runCatching { view.resources.getResourceEntryName(view.id) }
        .getOrDefault("${view.javaClass.simpleName} ${(view as? TextView)?.text ?: ""}")

    /** The texts a user reads under [view]: text views shown with room on screen, in drawing order. */
    fun textsShown(view: View): List<String> {
        val window = Rect(0, 0, view.rootView.width, view.rootView.height)
        val rect = Rect()
        fun collect(v: View, into: MutableList<String>) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank() && v.getGlobalVisibleRect(rect) && !rect.isEmpty &&
                window.contains(rect)
            ) into.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), into)
        }
        return mutableListOf<String>().also { collect(view, it) }
    }

    /** The text view is on screen and reads [text]. */
    fun assertShows(view: TextView, text: String) {
        rectOf(view)
        assertEquals(text, view.text.toString())
    }
}
