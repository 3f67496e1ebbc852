/*
 * Outcome of article creation; the new article id defaults to null when omitted.
 */
package module.usecase.forum.createarticle

data class UseCaseCreateArticleResult(val newArticleId: Long? = null)
