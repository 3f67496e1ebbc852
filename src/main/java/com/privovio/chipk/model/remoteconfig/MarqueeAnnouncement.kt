/*
 * Holds the marquee settings that Gson parses from the remote JSON. Every property has a default,
 * so Kotlin gives each class a no-argument constructor, and any missing JSON key keeps its
 * default.
 */
package com.privovio.chipk.model.remoteconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 跑馬燈設定
 */
@Keep
data class MarqueeAnnouncement(

    /**
     * 是否啟用跑馬燈
     */
    @SerializedName("enable")
    val isEnable: Boolean = false,

    /**
     * 跑馬燈公告
     */
    @SerializedName("announcement")
    val announcement: List<Announcement> = emptyList()
) {
    @Keep
    data class Announcement(
        /**
         * 跑馬燈文字
         */
        @SerializedName("text")
        val text: String = "",

        /**
         * 跳轉連結
         */
        @SerializedName("url")
        val url: String = ""
    )
}
