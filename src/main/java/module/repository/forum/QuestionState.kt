/*
 * Holds a question's points, best answer id and interest count; EMPTY sets all three to zero.
 */
package module.repository.forum

data class QuestionState(
    val totalPoint: Int,
    val bestAnswerArticleId: Long,
    val interestedCount: Int,
) {
    companion object {
        val EMPTY by lazy { QuestionState(0, 0, 0) }
    }
}
