/*
 * Implements the stock news use case by delegating each call to an OceanArticleRepository.
 * Fetching news reshapes every repository item into an OceanArticleInfo, turning its time in
 * seconds into a Calendar and splitting its tags on commas. Adding a view count and fetching a
 * retweet list pass straight through to the repository.
 */
package module.usecase.oceanarticle

import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo
import com.privovio.mobilebackend.mobileService.model.ForumArticleInfo

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Calendar
import java.util.concurrent.TimeUnit

import module.repository.oceanarticle.OceanArticleRepository

class OceanArticleUseCaseImpl(private val oceanArticleRepository: OceanArticleRepository) :
    OceanArticleUseCase {

    override fun getStockNews(
        stockId: String,
        stockName: String,
        baseArticleId: Long,
        fetchSize: Int
    ): Single<List<OceanArticleInfo>> {
        // Maps the news items in their given order, so an empty news list gives an empty result
        // list.
        return oceanArticleRepository.getStockNews(
            stockId,
            stockName,
            baseArticleId,
            fetchSize
        ).map { oceanNewsInfo ->
            oceanNewsInfo.news.map { unitNew ->
                OceanArticleInfo(
                    unitNew.articleId.toInt(),
                    unitNew.title,
                    unitNew.url,
                    Calendar.getInstance().also {
                        // newsTime is in seconds, so 1500 becomes 1500000 milliseconds; a new
                        // Calendar for each item keeps every timestamp separate.
                        it.timeInMillis = TimeUnit.SECONDS.toMillis(unitNew.newsTime)
                    },
                    unitNew.viewCount,
                    unitNew.sourceName,
                    unitNew.tags.split(","),
                    unitNew.retweetCount,
                    unitNew.likeCount,
                    unitNew.isLiked
                )
            }
        }
    }

    override fun addNewsViewCount(articleId: Long): Completable {
        return oceanArticleRepository.addNewsViewCount(
            articleId = articleId
        )
    }

    override fun getArticleRetweetList(
        articleId: Long,
        beginIndex: Int,
        fetchSize: Int
    ): Single<ForumArticleInfo> {
        // Results and errors come straight from the repository, unchanged.
        return oceanArticleRepository.getArticleRetweetList(
            articleId = articleId,
            beginIndex = beginIndex,
            fetchSize = fetchSize
        )
    }
}
