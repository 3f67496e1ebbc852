package module.usecase.oceanarticle

import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo
import com.privovio.mobilebackend.mobileService.model.ForumArticleInfo

import io.reactivex.Completable
import io.reactivex.Single

interface OceanArticleUseCase {

    /**
     * 取得股票新聞
     *
     * @param stockId 股票id
     * @param stockName 股票名稱
     * @param baseArticleId 起始新聞id
     * @param fetchSize 每次拿取數量
     */
    fun getStockNews(stockId: String, stockName : String, baseArticleId: Long, fetchSize: Int): Single<List<OceanArticleInfo>>

    /**
     * 將新聞瀏覽數 count + 1
     *
     * @param articleId 新聞文章id
     */
    fun addNewsViewCount(articleId: Long): Completable

    /**
     * Pages through an article's retweets: beginIndex is the start offset and fetchSize the page
     * size. The result is one ForumArticleInfo, not a list.
     */
    fun getArticleRetweetList(articleId: Long, beginIndex: Int, fetchSize: Int): Single<ForumArticleInfo>
}
