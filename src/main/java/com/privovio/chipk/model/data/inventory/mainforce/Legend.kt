/*
 * Defines three parcelable legend kinds, each tagged by an order number, so a choice can be stored
 * as an Int and restored with valueOf.
 */
package com.privovio.chipk.model.data.inventory.mainforce

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class Legend(val order: Int) : Parcelable {

    @Parcelize
    object Word : Legend(order = 0)

    @Parcelize
    object Weather : Legend(order = 1)

    @Parcelize
    object Coin : Legend(order = 2)

    companion object {

        /**
         * 轉換資料，將 int 轉換成 Type。
         */
        fun valueOf(order: Int): Legend {
            // Checks Word, Weather and Coin in turn and returns the first one whose order matches.
            // For example, 1 gives Weather, while 5 falls through and throws.
            listOf(Word, Weather, Coin).forEach {
                if (it.order == order) return it
            }
            throw IllegalArgumentException("不支援的類型")
        }
    }
}
