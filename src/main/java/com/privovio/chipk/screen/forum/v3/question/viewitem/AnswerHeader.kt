/*
 * Header row holding the answer count and a like-hint flag; every instance has the fixed id -2 and
 * the AnswerHeader view type.
 */
package com.privovio.chipk.screen.forum.v3.question.viewitem

data class AnswerHeader(
    val answerCount: Int,
    val showLikeHint: Boolean
) : QuestionListItem {

    override val id = ANSWER_HEADER_ID

    override val viewType: QuestionViewType = QuestionViewType.AnswerHeader

    companion object {

        private const val ANSWER_HEADER_ID = -2L
    }
}
