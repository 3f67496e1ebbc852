/*
 * Declares the one entry point that turns any request variant into news items.
 */
package module.usecase.news

import io.reactivex.Single

interface NewsListUseCase {
    fun getNewsList(newsListParam: NewsListParam): Single<List<UseCaseNews>>
}
