/*
 * Represents one reply to a post and converts a backend reply record into it. Builder.build checks
 * the record, then hands it to the author, message and footer builders, and returns null as soon
 * as any required part is missing. Those sub-builders are created lazily on first use and then
 * reused by later calls on the same Builder.
 */
package com.privovio.community.variable.postdetail

import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.privovio.backend2.mobileocean.service.api.common.Reply as CommonReply

data class Reply(
    val id: Long,
    val createTime: Calendar,
    val updateTime: Calendar,
    val author: Author,
    val message: PostMessage,
    val footer: PostFooter
) {

    class Builder {

        private val authorBuilder: Author.Builder by lazy {
            Author.Builder()
        }

        private val messageBuilder: PostMessage.Builder by lazy {
            PostMessage.Builder()
        }

        private val footerBuilder: PostFooter.Builder by lazy {
            PostFooter.Builder()
        }

        /**
         * Build a [Reply] needed data.
         *
         * @param input [CommonReply].
         * @return null if [CommonReply] data are uncertain.
         *         Or, with needed data of reply.
         */
        fun build(input: CommonReply?): Reply? {
            if (input == null) {
                return null
            }
            // A missing article id or create time rejects the whole reply instead of falling back
            // to a default.
            val id = input.articleId ?: return null
            val createTimeInSeconds = input.createTime ?: return null
            // The record gives seconds, which are converted to milliseconds: 90 seconds becomes
            // 90,000.
            val createTime = Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = TimeUnit.SECONDS.toMillis(createTimeInSeconds)
            }
            val author = authorBuilder.build(input) ?: return null
            val message = messageBuilder.build(input) ?: return null
            val footer = footerBuilder.build(input) ?: return null
            // updateTime points to the same Calendar object as createTime, so changing one also
            // changes the other.
            return Reply(
                id = id,
                createTime = createTime,
                updateTime = createTime,
                author = author,
                message = message,
                footer = footer
            )
        }
    }
}
