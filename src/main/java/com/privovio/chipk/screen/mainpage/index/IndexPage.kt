package com.privovio.chipk.screen.mainpage.index

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 大盤分析的項目
 */
sealed class IndexPage : Parcelable {
    /**
     * 大盤分析的行情
     */
    @Parcelize
    data class Index(val subpage: IndexSubpage) : IndexPage()

    /**
     * 大盤分析的廣發文
     */
    @Parcelize
    object Forum : IndexPage()
}
