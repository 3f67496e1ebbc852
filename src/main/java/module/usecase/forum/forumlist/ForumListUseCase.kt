/*
 * Contract for loading a forum article list from a request.
 */
package module.usecase.forum.forumlist

import io.reactivex.Single

import module.usecase.forum.Article

interface ForumListUseCase {
    operator fun invoke(forumRequest: ForumRequest): Single<List<Article>>
}
