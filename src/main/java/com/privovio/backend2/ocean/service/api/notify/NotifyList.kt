package com.privovio.backend2.ocean.service.api.notify

import com.google.gson.annotations.SerializedName

/**
 * A page of the member's forum notifications, newest first.
 */
data class NotifyList(
    @SerializedName("notifies")
    val notifies: List<NotifyInfo?>?
) {
    /**
     * One notification; time is in seconds and type is the server's notification kind (1 reply,
     * 2 like, 3 followed member's article, 4 new follower, 5 question asked to you, 6 interest in
     * a question, 7 best answer, 8 followed member's question, 9 reply to a suggestion).
     */
    data class NotifyInfo(
        @SerializedName("notifyId") val notifyId: Long?,
        @SerializedName("channelId") val channelId: Long?,
        @SerializedName("isNew") val isNew: Boolean?,
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("articleId") val articleId: Long?,
        @SerializedName("imageUrl") val imageUrl: String?,
        @SerializedName("isRead") val isRead: Boolean?,
        @SerializedName("isSpecific") val isSpecific: Boolean?,
        @SerializedName("time") val time: Long?,
        @SerializedName("type") val type: Int?
    )
}

/**
 * How many notifications the member has not read.
 */
data class UnreadNotifyCount(
    @SerializedName("count")
    val count: Int?
)
