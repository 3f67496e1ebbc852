/*
 * Holds one notification as an immutable value: its ids, title and content, linked article, image,
 * new/read/specific flags, a time in seconds and a NotifyType naming the event.
 */
package module.repository.notification

data class RepositoryNotify(
    val notifyId: Long,
    val channelId: Long,
    val isNew: Boolean,
    val title: String,
    val content: String,
    val articleId: Long,
    val imageUrl: String,
    val isRead: Boolean,
    val isSpecific: Boolean,
    val timeInSecond: Long,
    val type: NotifyType
){
    enum class NotifyType{
        /**
         * Unknown is declared first, so its ordinal is 0 and it sorts before every named event
         * type.
         */
        Unknown,

        /** 與您有關的文章回覆 */
        ReplyArticleNotify,
        /** 有人對您的文章按讚 */
        LikeArticle,
        /** 您關注的股友發表了文章 */
        FollowMemberArticle,
        /** 有人追蹤您 */
        Follow,
        /** 有人追問您的提問 */
        NotifyQuestionAsker,
        /** 有人對追問的股友提問感興趣 */
        NotifyMemberInterestedInQuestion,
        /** 有問題被仔細為最佳解答 */
        BestAnswerForAsker,
        /** 您追問的股友發表了提問 */
        FollowMemberAskArticle,
        /** 您發的評論有新的回覆 */
        ReplySuggest,
    }

}
