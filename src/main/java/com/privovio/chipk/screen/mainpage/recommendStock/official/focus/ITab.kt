/*
 * Lets a tab provide its pager page and an optional colour list for its label.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import android.content.Context
import android.content.res.ColorStateList
import module.viewpager.ViewPager2Item

interface ITab {

    val viewPager2Item: ViewPager2Item

    fun getColorStateList(context: Context): ColorStateList?
}
