/*
 * Contract for loading an article by id as a list of use-case Article values.
 */
package module.usecase.forum.singlearticle

import io.reactivex.Single

import module.usecase.forum.Article

interface SingleArticleUseCase {

    operator fun invoke(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>>
}
