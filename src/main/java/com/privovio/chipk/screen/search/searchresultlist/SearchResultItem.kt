package com.privovio.chipk.screen.search.searchresultlist

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 搜尋結果的個股項目
 *
 */
@Parcelize
data class SearchResultItem(
    val stockId: String,
    val stockName: String
): Parcelable
