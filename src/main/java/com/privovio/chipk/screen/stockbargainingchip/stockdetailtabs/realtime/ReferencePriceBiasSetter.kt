/*
 * Places the reference price label by vertical bias, taken as the reference's distance below
 * priceMax as a fraction of the range. For example, max 110, min 90 and reference 100 give 0.5; a
 * reference at priceMax gives 0, the top.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet

internal class ReferencePriceBiasSetter(
    private val referencePrice: Float,
    private val priceMax: Float,
    private val priceMin: Float,
    private val referencePriceTextView: TextView
) : (ConstraintSet) -> Unit {

    override fun invoke(constraintSet: ConstraintSet) {
        val priceRange = priceMax - priceMin
        val bias = (priceMax - referencePrice) / priceRange
        constraintSet.setVerticalBias(referencePriceTextView.id, bias)
    }
}
