/*
 * Declares how to post a forum article and get its outcome as one Single.
 */
package module.repository.forum.createarticle

import io.reactivex.Single

interface CreateArticleRepository {
    fun createArticle(repoCreateArticleParam: RepoCreateArticleParam): Single<RepoCreateArticleResult>
}
