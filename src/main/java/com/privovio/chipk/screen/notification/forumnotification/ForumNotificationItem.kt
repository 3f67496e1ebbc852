package com.privovio.chipk.screen.notification.forumnotification

/**
 * One row of the forum notification list: a section header or a notification.
 */
sealed class ForumNotificationItem {

    /** The adapter's view type of this row. */
    abstract val viewType: Int

    /** A section title such as "新通知". */
    data class Header(val header: String) : ForumNotificationItem() {
        override val viewType: Int
            get() = HEADER_VIEW_TYPE
    }

    /** One notification, as the use case gave it. */
    data class Notify(
        val id: Long,
        val channelId: Long,
        val isNew: Boolean,
        val title: String,
        val content: String,
        val articleId: Long,
        val pictureUrl: String,
        val isRead: Boolean,
        val isSpecific: Boolean,
        val timeInSecond: Long,
        val type: NotifyType
    ) : ForumNotificationItem() {
        override val viewType: Int
            get() = NOTIFY_VIEW_TYPE

        /** What happened; decides the icon and where a click leads. */
        enum class NotifyType {
            Unknown,
            ReplyArticleNotify,
            LikeArticle,
            FollowMemberArticle,
            Follow,
            NotifyQuestionAsker,
            NotifyMemberInterestedInQuestion,
            BestAnswerForAsker,
            FollowMemberAskArticle,
            ReplySuggest
        }
    }

    companion object {
        // The adapter creates its holders by these two numbers.
        const val NOTIFY_VIEW_TYPE = 841
        const val HEADER_VIEW_TYPE = 5336
    }
}
