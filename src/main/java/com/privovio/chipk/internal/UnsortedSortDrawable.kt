/*
 * Sort-icon mix-in that returns the btn_sort_normal drawable when no sort order applies.
 */
package com.privovio.chipk.internal

import com.privovio.chipk.R

interface UnsortedSortDrawable : SortDrawable {

    override fun getDrawableResourceId(): Int = R.drawable.btn_sort_normal
}
