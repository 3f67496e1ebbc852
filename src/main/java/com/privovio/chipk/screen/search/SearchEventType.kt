/*
 * Lists the ways the search screen can be entered, as Parcelable cases so the chosen one can be
 * passed in a Bundle.
 */
package com.privovio.chipk.screen.search

import android.os.Parcelable
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent
import kotlinx.android.parcel.Parcelize

sealed class SearchEventType : Parcelable {
    @Parcelize
    data class AddToCustomGroup(val addStockEvent: AddStockEvent) : SearchEventType()

    @Parcelize
    object Normal : SearchEventType()

    @Parcelize
    object PriceMonitor : SearchEventType()
}
