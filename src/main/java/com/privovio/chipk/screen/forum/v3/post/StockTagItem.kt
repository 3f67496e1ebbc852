/*
 * The kinds of item in the tag row: a parcelable stock tag, and singleton markers for the add
 * button and the query field.
 */
package com.privovio.chipk.screen.forum.v3.post

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class StockTagItem {

    @Parcelize
    data class StockTag(
        val id : String,
        val name : String
    ) : StockTagItem(), Parcelable

    object AddTag : StockTagItem()

    object TagQuery : StockTagItem()
}
