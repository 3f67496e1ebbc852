/*
 * Converts between the VideoPost model and its videoposts row. toPost turns the three stored
 * millisecond times into Calendars, and Builder.build reads each Calendar's timeInMillis back. A
 * round trip therefore keeps every field's instant.
 */
package com.privovio.community.source.local.video

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privovio.community.variable.video.VideoPost
import java.util.Calendar
import java.util.Locale

/**
 * 影音文章在本地的一列(videoposts 表)；時間以毫秒存，欄位順序即 [VideoDao_Impl] 建構時的順序。
 */
@Entity(tableName = "videoposts")
data class VideoPostLocal(
    @PrimaryKey val id: Long,
    val title: String,
    val subTitle: String,
    val createTimeMillis: Long,
    val releaseTimeMillis: Long,
    val expiredTimeMillis: Long,
    val thumbnailUrl: String,
    val authorName: String,
    val viewCount: Int,
    val isVip: Boolean,
    val hasAuth: Boolean,
    val price: Double
) {

    /**
     * 轉出 [VideoPost]
     */
    fun toPost(): VideoPost = VideoPost(
        id = id,
        title = title,
        subTitle = subTitle,
        createTime = millisToCal(createTimeMillis),
        releaseTime = millisToCal(releaseTimeMillis),
        expiredTime = millisToCal(expiredTimeMillis),
        thumbnailUrl = thumbnailUrl,
        authorName = authorName,
        viewCount = viewCount,
        isVip = isVip,
        hasAuth = hasAuth,
        price = price
    )

    /**
     * Locale.TAIWAN sets calendar conventions such as the first day of the week. The time zone
     * stays the device default, and the instant is exactly the stored millis.
     */
    private fun millisToCal(millis: Long): Calendar =
        Calendar.getInstance(Locale.TAIWAN).apply { timeInMillis = millis }

    /**
     * [VideoPostLocal] builder
     */
    class Builder {
        /**
         * Each call builds a fresh row; the builder keeps no state, so one instance can serve a
         * whole list.
         */
        fun build(post: VideoPost): VideoPostLocal = VideoPostLocal(
            id = post.id,
            title = post.title,
            subTitle = post.subTitle,
            createTimeMillis = post.createTime.timeInMillis,
            releaseTimeMillis = post.releaseTime.timeInMillis,
            expiredTimeMillis = post.expiredTime.timeInMillis,
            thumbnailUrl = post.thumbnailUrl,
            authorName = post.authorName,
            viewCount = post.viewCount,
            isVip = post.isVip,
            hasAuth = post.hasAuth,
            price = post.price
        )
    }
}
