/*
 * Defines the two field layouts. Each layout pairs a stored order number with a count and a
 * drawable icon, and valueOf turns a stored order back into its layout.
 */
package com.privovio.chipk.model.data.inventory

import androidx.annotation.DrawableRes
import com.privovio.chipk.R

sealed class FieldDisplay(
    val order: Int, val count: Int, @DrawableRes val resourceId: Int
) {

    object List : FieldDisplay(
        order = 0, count = 1, resourceId = R.drawable.icon_float_field_1
    )

    object Grid : FieldDisplay(
        order = 1, count = 2, resourceId = R.drawable.icon_float_field_2
    )

    companion object {

        /**
         * 轉換資料，將 int 轉換成 Type。
         */
        fun valueOf(order: Int): FieldDisplay =
            when (order) {
                // Matching on each object's own order value keeps this lookup in step with the
                // definitions above. Any other number, such as 2, throws IllegalArgumentException.
                List.order -> List
                Grid.order -> Grid
                else -> throw IllegalArgumentException("不支援的類型")
            }
    }
}
