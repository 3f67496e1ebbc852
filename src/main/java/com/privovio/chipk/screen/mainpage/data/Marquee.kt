/*
 * Pairs a marquee's on/off flag with its styled text, defaulting to off and empty.
 */
package com.privovio.chipk.screen.mainpage.data

import android.text.SpannableStringBuilder

data class Marquee(
    val isEnable: Boolean = false,
    val text: SpannableStringBuilder = SpannableStringBuilder()
)
