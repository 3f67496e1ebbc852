/*
 * Contract for creating a forum article, delivering the outcome as an RxJava Single.
 */
package module.usecase.forum.createarticle

import io.reactivex.Single

interface CreateArticleUseCase {
    fun createArticle(useCaseCreateArticleParam: UseCaseCreateArticleParam): Single<UseCaseCreateArticleResult>
}
