/*
 * Contract for sort types that expose a drawable resource for their sort icon.
 */
package com.privovio.chipk.internal

import androidx.annotation.DrawableRes

interface SortDrawable {

    @DrawableRes
    fun getDrawableResourceId(): Int
}
