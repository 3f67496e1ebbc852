/*
 * Holds one notification as an immutable record with its read and new flags, a time in seconds and
 * a kind from the nested enum.
 */
package module.usecase.notification

data class Notify(
    val id : Long,
    val channelId : Long,
    val isNew : Boolean,
    val title : String,
    val content : String,
    val articleId : Long,
    val imageUrl : String,
    val isRead : Boolean,
    val isSpecific : Boolean,
    val timeInSecond : Long,
    val type : NotifyType
) {
    /**
     * Ten kinds a notification can take; ordinal values follow this declared order.
     */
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
