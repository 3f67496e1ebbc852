/*
 * Defines loading a list of forum articles for a given ForumRequest.
 */
package module.repository.forum.forumlist

import io.reactivex.Single
import module.repository.forum.Article

interface ForumListRepository {
    fun getArticles(forumRequest: ForumRequest): Single<List<Article>>
}
