/*
 * Places the volume label by vertical bias 1 − volumeHalf / volumeMax. For example, a half of 50
 * against a max of 100 gives 0.5, and values nearer the max move the label toward the top at 0.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet

internal class VolumeBiasSetter(
    private val volumeHalf: Float,
    private val volumeMax: Float,
    private val volumeTextView: TextView
) : (ConstraintSet) -> Unit {

    override fun invoke(constraintSet: ConstraintSet) {
        val bias = 1 - (volumeHalf / volumeMax)
        constraintSet.setVerticalBias(volumeTextView.id, bias)
    }
}
