package com.privovio.capitalorder.extension

import android.graphics.drawable.Drawable
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/**
 * Sets a color mask on the drawable in a compatible way.
 *
 * @param color The color to be set as the color filter.
 * @param mode The blending mode to be used along with the color. Defaults to BlendModeCompat.SRC_ATOP.
 */
fun Drawable.setCompatColorFilter(color: Int, mode: BlendModeCompat = BlendModeCompat.SRC_ATOP) {
    // SRC_ATOP by default tints only the opaque pixels, keeping the drawable's alpha shape.
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}
