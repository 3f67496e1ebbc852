/*
 * Inventory pages, where index matches the tab position; Error uses -1, so no tab maps to it.
 */
package com.privovio.chipk.screen.mainpage.inventory.root

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class Page(
    val index: Int
) : Parcelable
{
    @Parcelize
    object RealTime : Page(index = 0)

    @Parcelize
    object AfterPlate : Page(index = 1)

    @Parcelize
    object Error : Page(index = -1)
}
