/*
 * Immutable answer row for the question list that maps a forum use-case answer, plus
 * caller-supplied lock and best-answer flags, into the Article fields with the Answer view type.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

data class AnswerArticle(
    override val articleId: Long,
    override val authorChannelId: Long,
    override val authorName: String,
    override val authorImage: String,
    override val createTime: Long,
    override val content: String,
    override val contentImage: List<String>,
    override val likeCount: Int,
    override val isLiked: Boolean,
    override val authorLevel: Int,
    val isLocked: Boolean,
    val isBlur: Boolean,
    val isBestAnswer: Boolean,
    override val isFromUser: Boolean
) : Article {

    override val viewType: QuestionViewType = QuestionViewType.Answer

    /**
     * The list id is taken from articleId, so two answers with the same article id share one list
     * id.
     */
    override val id: Long = articleId

    /**
     * isBlur is the inverse of the answer's isUnlock, so isUnlock false gives isBlur true;
     * isLocked and isBestAnswer come from the caller rather than the answer.
     */
    constructor(answer: module.usecase.forum.Article.Answer, isLocked: Boolean, isBestAnswer: Boolean) : this(
        articleId = answer.articleId,
        authorChannelId = answer.author.channelId,
        authorName = answer.author.channelName,
        authorImage = answer.author.image,
        createTime = answer.createTime,
        content = answer.content,
        contentImage = answer.contentImage,
        likeCount = answer.likeCount,
        isLiked = answer.isLiked,
        authorLevel = answer.author.currentLevel,
        isLocked = isLocked,
        isBlur = !answer.isUnlock,
        isBestAnswer = isBestAnswer,
        isFromUser = answer.isFromUser
    )
}
