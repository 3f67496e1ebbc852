package com.privovio.mobilebackend.mobileService.model.dailyheadline

import com.google.gson.annotations.SerializedName

/**
 * 每日頭條列表: one page of headlines, in the same item form as the stock news list.
 */
data class GetDailyHeadlineListResponse(
    @SerializedName("News")
    val newsList: List<DailyHeadline> = listOf()
) {
    /**
     * One headline; the id comes as text, newsTime is in epoch seconds and tags are joined with
     * commas.
     */
    data class DailyHeadline(
        @SerializedName("Id")
        val id: String = "",
        @SerializedName("Title")
        val title: String = "",
        @SerializedName("NewsTime")
        val newsTime: Long = 0,
        @SerializedName("Url")
        val url: String = "",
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
        val hasLiked: Boolean = false
    )
}
