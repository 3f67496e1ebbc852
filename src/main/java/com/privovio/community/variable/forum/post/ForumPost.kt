/*
 * Turns a backend Article into a parcelable forum post. It first checks the article's id and
 * creation time, then hands header, message and footer construction to their own builders.
 * Builder.build returns null as soon as any required piece is missing, so callers get either a
 * complete post or nothing. The three sub-builders are created lazily and reused across calls on
 * the same Builder.
 */
package com.privovio.community.variable.forum.post

import android.os.Parcelable
import com.privovio.backend2.ocean.service.api.variable.Article
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage
import kotlinx.android.parcel.Parcelize
import java.util.Calendar
import java.util.concurrent.TimeUnit

@Parcelize
data class ForumPost(
    val id: Long,
    val createTime: Calendar,
    val updateTime: Calendar,
    val header: PostHeader,
    val message: PostMessage,
    val footer: PostFooter
) : Parcelable {

    class Builder {
        /**
         * Lazy, so a sub-builder is created only once build gets past the null checks; later build
         * calls reuse it.
         */
        private val headerBuilder by lazy { PostHeader.Builder() }
        private val footerBuilder by lazy { PostFooter.Builder() }
        private val messageBuilder by lazy { PostMessage.Builder() }

        fun build(article: Article?): ForumPost? {
            if (article == null) return null

            val articleId = article.articleId
            if (articleId == null) return null

            val createTime = article.createTime
            if (createTime == null) return null

            // createTime is given in seconds
            val createdCalendar = Calendar.getInstance()
            // Converts to Long before multiplying, so large second values cannot overflow Int; 90
            // seconds becomes 90000 ms.
            createdCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(createTime.toLong())

            val header = headerBuilder.build(article)
            if (header == null) return null

            val message = messageBuilder.build(article)
            if (message == null) return null

            val footer = footerBuilder.build(article)
            if (footer == null) return null

            // updateTime is the same Calendar object as createTime, so changing one changes the
            // other.
            return ForumPost(
                id = articleId.toLong(),
                createTime = createdCalendar,
                updateTime = createdCalendar,
                header = header,
                message = message,
                footer = footer
            )
        }
    }
}
