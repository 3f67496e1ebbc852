package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 個股新聞: one page of a stock's news, under the keys ChipKService.getOceanNewsList reads.
 */
data class OceanNewsInfo(
    @SerializedName("News")
    val news: List<UnitNews> = listOf()
) {
    /**
     * One news item; newsTime is in epoch seconds and tags are joined with commas.
     */
    data class UnitNews(
        @SerializedName("Id")
        val articleId: Long = 0,
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("Url")
        val url: String = "",
        @SerializedName("NewsTime")
        val newsTime: Long = 0,
        @SerializedName("ViewCount")
        val viewCount: Int = 0,
        @SerializedName("SourceName")
        val sourceName: String = "",
        @SerializedName("Tags")
        val tags: String = "",
        @SerializedName("RetweetCount")
        val retweetCount: Int = 0,
        @SerializedName("LikeCount")
        val likeCount: Int = 0,
        @SerializedName("HasLiked")
        val isLiked: Boolean = false
    )
}
