/*
 * Picks a square, tinted triangle drawable by comparing a price with a reference value. Greater
 * gives the up triangle with color_ea272d, and smaller gives the down triangle with color_39b54a.
 * Equal values, a null, NaN or infinite receiver, or a null compare all give the up triangle with
 * color_ffffff.
 */
package com.privovio.chipk.extension

import android.graphics.drawable.Drawable
import com.privovio.chipk.R
import java.math.BigDecimal
import module.charts.getColor

fun Double?.getUpAndDownDrawable(compare: Double? = 0.0, size: Int = 12): Drawable =
    if (this.isValid() && compare != null) {
        // Building from toString keeps the decimal text, so 0.1 stays exactly 0.1 instead of its
        // binary expansion.
        val b1 = BigDecimal(this.toString())
        val b2 = BigDecimal(compare.toString())
        if (b1 > b2)
            // mutate() is called before the filter is set; the result is non-null only if the
            // drawable resource loads, otherwise the !! throws.
            getDrawable(R.drawable.order_up_triangle)?.mutate()?.apply {
                // Each side is size dp, so the default 12 becomes 24 px at density 2.0.
                setBounds(0, 0, size.dpToPx().toInt(), size.dpToPx().toInt())
                setCompatColorFilter(getColor(R.color.color_ea272d))
            }!!
        else if (b1 < b2)
            getDrawable(R.drawable.order_down_triangle)?.mutate()?.apply {
                setBounds(0, 0, size.dpToPx().toInt(), size.dpToPx().toInt())
                setCompatColorFilter(getColor(R.color.color_39b54a))
            }!!
        else
            getDrawable(R.drawable.order_up_triangle)?.mutate()?.apply {
                setBounds(0, 0, size.dpToPx().toInt(), size.dpToPx().toInt())
                setCompatColorFilter(getColor(R.color.color_ffffff))
            }!!
    } else
        getDrawable(R.drawable.order_up_triangle)?.mutate()?.apply {
            setBounds(0, 0, size.dpToPx().toInt(), size.dpToPx().toInt())
            setCompatColorFilter(getColor(R.color.color_ffffff))
        }!!
