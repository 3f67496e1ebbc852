/*
 * Wraps the id of the newly created reply, which stays null when the service returns none.
 */
package module.repository.forum.replyarticle

data class RepoReplyArticleResult(
    val newArticleId:Long? = null
)
