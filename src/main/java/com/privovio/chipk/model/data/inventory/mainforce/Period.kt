/*
 * Defines two parcelable period choices keyed by order, 0 for One and 1 for Three, and valueOf
 * maps a stored Int back to its period.
 */
package com.privovio.chipk.model.data.inventory.mainforce

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class Period(val order: Int) : Parcelable {

    @Parcelize
    object One : Period(order = 0)

    @Parcelize
    object Three : Period(order = 1)

    companion object {
        /**
         * Any order other than 0 or 1 throws IllegalArgumentException rather than falling back to
         * a default.
         */
        fun valueOf(order: Int): Period = when (order) {
            One.order -> One
            Three.order -> Three
            else -> throw IllegalArgumentException("不支援的類型")
        }
    }
}
