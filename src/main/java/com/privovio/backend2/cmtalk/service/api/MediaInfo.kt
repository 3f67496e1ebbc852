package com.privovio.backend2.cmtalk.service.api

import com.google.gson.annotations.SerializedName

/**
 * A free video of the talk service; createTime is in seconds, duration as the server writes it.
 */
data class MediaInfo(
    @SerializedName("MediaId")
    val mediaId: Int?,
    @SerializedName("Title")
    val title: String?,
    @SerializedName("Subtitle")
    val subtitle: String?,
    @SerializedName("CreateTime")
    val createTime: Long?,
    @SerializedName("Url")
    val url: String?,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String?,
    @SerializedName("ViewCount")
    val viewCount: Int?,
    @SerializedName("Duration")
    val duration: String?
)

/**
 * A page of the talk service's videos of one media type.
 */
data class GetTargetMediaList(
    @SerializedName("Media")
    val media: List<MediaInfo>?
)
