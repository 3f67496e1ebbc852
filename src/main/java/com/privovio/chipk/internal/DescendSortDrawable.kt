/*
 * Sort-icon mix-in that returns the btn_sort_down drawable for descending order.
 */
package com.privovio.chipk.internal

import com.privovio.chipk.R

interface DescendSortDrawable : SortDrawable {

    override fun getDrawableResourceId(): Int = R.drawable.btn_sort_down
}
