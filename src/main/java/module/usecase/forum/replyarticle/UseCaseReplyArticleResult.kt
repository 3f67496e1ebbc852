/*
 * Outcome of a reply; newArticleId is null unless a value is supplied.
 */
package module.usecase.forum.replyarticle

data class UseCaseReplyArticleResult(
    val newArticleId: Long? = null
)
