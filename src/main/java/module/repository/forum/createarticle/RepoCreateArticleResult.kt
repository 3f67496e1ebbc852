/*
 * Holds the new article's id, which stays null when the backend response carries none.
 */
package module.repository.forum.createarticle

data class RepoCreateArticleResult(val newArticleId: Long? = null)
