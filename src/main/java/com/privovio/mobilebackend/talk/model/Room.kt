/*
 * One room entry in the live list response, mapped by Gson from JSON keys that start with a
 * capital letter.
 */
package com.privovio.mobilebackend.talk.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves 0, 0L, an empty string or false, which
 * looks the same as a real zero or empty value.
 */
data class Room(
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("Title") val title: String = "",
    @SerializedName("Subtitle") val subtitle: String = "",
    @SerializedName("CreateTime") val createTime: Long = 0L,
    @SerializedName("Description") val description: String = "",
    @SerializedName("Host") val host: String = "",
    @SerializedName("StartTime") val startTime: Long = 0L,
    @SerializedName("EndTime") val endTime: Long = 0L,
    @SerializedName("Url") val url: String = "",
    @SerializedName("ViewCount") val viewCount: Int = 0,
    @SerializedName("ThumbnailUrl") val thumbnailUrl: String = "",
    @SerializedName("RoomStatus") val roomStatus: Int = 0,
    @SerializedName("HasAuth") val hasAuth: Boolean = false,
    @SerializedName("ImageName") val imageName: String = ""
)
