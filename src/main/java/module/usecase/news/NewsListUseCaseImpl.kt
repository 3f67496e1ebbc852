/*
 * Turns either kind of news request into one list of UseCaseNews, so callers get the same shape
 * from two different repositories. A ChannelNews request is rebuilt as a latest-article forum
 * request and its articles are mapped field by field, while a DailyHeadline request goes straight
 * to the headline repository. Both branches turn second-based timestamps into Calendar values and
 * return the repository's Single with a map applied.
 */
package module.usecase.news

import io.reactivex.Single
import java.util.Calendar
import java.util.concurrent.TimeUnit
import module.repository.dailyheadline.DailyHeadlineRepository
import module.repository.forum.MentionTag
import module.repository.forum.forumlist.ForumListRepository
import module.repository.forum.forumlist.ForumRequest

class NewsListUseCaseImpl(
        private val forumListRepository: ForumListRepository,
        private val dailyHeadlineRepository: DailyHeadlineRepository
): NewsListUseCase {
    override fun getNewsList(newsListParam: NewsListParam): Single<List<UseCaseNews>> {
        // The when is exhaustive over the sealed class, so a new NewsListParam variant will not
        // compile until it gets a branch here.
        return when(newsListParam) {
            is NewsListParam.ChannelNews -> {
                // Every ChannelNews field is passed through unchanged; skipCache and
                // articleNeedInfo exist only on this forum path.
                val forumRequest = ForumRequest.Channel.LatestArticle(
                        channelIds = newsListParam.channelIds,
                        baseArticleId = newsListParam.baseArticleId,
                        fetchCount = newsListParam.fetchCount,
                        articleNeedInfo = newsListParam.articleNeedInfo,
                        skipCache = newsListParam.skipCache
                )

                // The outer map transforms the emitted list and the inner one each article;
                // repository errors pass through untouched, and an empty list maps to an empty
                // list.
                forumListRepository.getArticles(forumRequest)
                        .map { articles ->
                            articles.map { article ->
                                UseCaseNews(
                                        newsId = article.articleId,
                                        newsCreatedTime = Calendar.getInstance().apply {
                                            // createTime is in seconds, so 1700000000 becomes
                                            // 1700000000000 ms; the Calendar uses the device's
                                            // default time zone.
                                            timeInMillis = TimeUnit.SECONDS.toMillis(article.createTime)
                                        },
                                        title = article.title,
                                        sourceUrl = article.sourceUrl,
                                        sourceName = article.author.channelName,
                                        mentionedStockTags = article.stockTags,
                                        viewCount = article.clickCount,
                                        retweetCount = article.retweetCount,
                                        likeCount = article.likeCount,
                                        isLiked = article.isLiked
                                )
                            }
                        }
            }
            is NewsListParam.DailyHeadline -> {
                // This repository takes no channel, cache or info flags, and its tags arrive as
                // bare keys, so each becomes a MentionTag with an empty commName.
                dailyHeadlineRepository.getDailyHeadline(baseArticleId = newsListParam.baseArticleId, fetchSize = newsListParam.fetchSize)
                        .map { newsList ->
                            newsList.map { news ->
                                UseCaseNews(
                                        newsId = news.articleId,
                                        newsCreatedTime = Calendar.getInstance().apply {
                                            // newsTime is also in seconds and is converted exactly
                                            // as in the forum branch.
                                            timeInMillis = TimeUnit.SECONDS.toMillis(news.newsTime)
                                        },
                                        title = news.title,
                                        sourceUrl = news.url,
                                        sourceName = news.sourceName,
                                        mentionedStockTags = news.tags.map { MentionTag(commKey = it, commName = "") },
                                        viewCount = news.viewCount,
                                        retweetCount = news.retweetCount,
                                        likeCount = news.likeCount,
                                        isLiked = news.hasLiked
                                )
                            }
                        }
            }
        }
    }
}
