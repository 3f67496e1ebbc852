/*
 * Sort-icon mix-in that returns the btn_sort_up drawable for ascending order.
 */
package com.privovio.chipk.internal

import com.privovio.chipk.R

interface AscendSortDrawable : SortDrawable {

    override fun getDrawableResourceId(): Int = R.drawable.btn_sort_up
}
