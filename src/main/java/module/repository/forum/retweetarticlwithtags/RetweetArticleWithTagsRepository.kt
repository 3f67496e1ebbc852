/*
 * Contract for reposting an article with added content, signalling only success or failure.
 */
package module.repository.forum.retweetarticlwithtags

import io.reactivex.Completable

interface RetweetArticleWithTagsRepository {

    fun retweetArticleWithTags(articleId: Long,content: String): Completable
}
