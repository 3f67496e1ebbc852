/*
 * Converts writing posts between the domain WritingPost, which keeps its creation time as a
 * Calendar, and a flat local record that stores the time as epoch milliseconds. toPost rebuilds a
 * Calendar from the stored millis, and Builder.build flattens a post back. Neither direction
 * carries tags or blogId, so a record built from a post keeps their defaults.
 */
package com.privovio.community.source.local.writing

import com.privovio.community.variable.writing.WritingPost
import java.util.Calendar
import java.util.Locale

data class WritingPostLocal(
    val id: Long,
    val title: String,
    val imageUrl: String,
    val createTime: Long,
    val price: Int,
    val viewCount: Int,
    val coAuthorName: String,
    val tags: String = "58836",
    val blogId: String = "22814"
) {

    /**
     * 轉出 [WritingPost]
     */
    fun toPost(): WritingPost {
        return WritingPost(
            id = id,
            title = title,
            imageUrl = imageUrl,
            createTime = Calendar.getInstance(Locale.TAIWAN).apply {
                // Only the instant comes from the stored value, so 0 maps back to the epoch; the
                // locale affects only calendar fields such as the first day of the week.
                timeInMillis = createTime
            },
            price = price,
            viewCount = viewCount,
            coAuthorName = coAuthorName
        )
    }

    /**
     * [WritingPostLocal] builder
     */
    class Builder {
        /**
         * This is the inverse of toPost and reduces createTime to its millisecond instant, so the
         * time zone and locale of the incoming Calendar are not kept.
         */
        fun build(
            post: WritingPost
        ): WritingPostLocal {
            return WritingPostLocal(
                id = post.id,
                title = post.title,
                imageUrl = post.imageUrl,
                createTime = post.createTime.timeInMillis,
                price = post.price,
                viewCount = post.viewCount,
                coAuthorName = post.coAuthorName
            )
        }
    }
}
