package com.privovio.chipk.extension

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The call form getColorCompat(context, id) that some screens use; the same colour as
 * Context.getColorCompat(id), kept in its own file so their JVM names do not clash.
 */
@ColorInt
fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
