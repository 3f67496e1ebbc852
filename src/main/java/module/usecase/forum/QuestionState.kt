/*
 * Holds a question's points, best-answer article id, interest count and whether it is solved.
 */
package module.usecase.forum

data class QuestionState(
    val totalPoint: Int,
    val bestAnswerArticleId: Long,
    val interestedCount: Int
) {
    companion object {
        private const val NO_BEST_ANSWER = 0L
        private const val BEST_ANSWER_NOT_SETTLE = -1L
    }

    /**
     * An id of 0 or -1 counts as unsolved. Any other id counts as solved.
     */
    val hasSolution: Boolean
        get() = bestAnswerArticleId != NO_BEST_ANSWER &&
                bestAnswerArticleId != BEST_ANSWER_NOT_SETTLE
}
