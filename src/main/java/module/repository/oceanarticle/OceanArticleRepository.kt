package module.repository.oceanarticle

import com.privovio.mobilebackend.mobileService.model.ForumArticleInfo
import com.privovio.mobilebackend.mobileService.model.OceanNewsInfo

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Both list calls page forward from a base point: getStockNews by article id,
 * getArticleRetweetList by index.
 */
interface OceanArticleRepository {

    /**
     * 取得海洋 個股新聞列表
     *
     * @param stockId 股票代碼
     * @param stockName 股票名稱
     * @param baseArticleId 基準文章 id, 會獲取此 articleId 之後的文章
     * @param fetchSize 取得數量
     */
    fun getStockNews(
        stockId: String,
        stockName: String,
        baseArticleId: Long,
        fetchSize: Int
    ): Single<OceanNewsInfo>

    /** 紀錄觀看權值 */
    fun addNewsViewCount(articleId: Long): Completable

    /***
     * 取得文章關聯新聞列表
     * @param articleId 文章id
     * @param beginIndex 基準文章 index, 會獲取此 index 之後的文章
     * @param fetchSize 取得數量
     */
    fun getArticleRetweetList(
        articleId: Long,
        beginIndex: Int,
        fetchSize: Int
    ): Single<ForumArticleInfo>
}
