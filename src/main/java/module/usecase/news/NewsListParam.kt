/*
 * Bundles the inputs for one news-list request; NewsListUseCaseImpl chooses its repository by
 * which subclass arrives, so each variant corresponds to exactly one data source.
 */
package module.usecase.news

import module.repository.forum.ArticleNeedInfo

sealed class NewsListParam {
    /**
     * 每日頭條
     */
    data class DailyHeadline(
            val baseArticleId: Long,
            val fetchSize: Int
    ): NewsListParam()

    /**
     * 名家新聞
     */
    data class ChannelNews(
            val channelIds: List<Long>,
            val baseArticleId: Long,
            val fetchCount: Int,
            val skipCache: Boolean,
            val articleNeedInfo: ArticleNeedInfo
    ): NewsListParam()
}
