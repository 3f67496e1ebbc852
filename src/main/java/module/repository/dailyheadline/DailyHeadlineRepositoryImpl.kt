/*
 * Fetches one page of daily headlines from the mobile backend with the current user's guid, token
 * and app id, always asking for news type 1. Each returned item is converted into a News value
 * inside map, after the response arrives.
 */
package module.repository.dailyheadline

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Single

class DailyHeadlineRepositoryImpl(private val mobileService: MobileService,
																	private val user: User) : DailyHeadlineRepository{

	override fun getDailyHeadline(baseArticleId: Long, fetchSize: Int): Single<List<News>> {
		return mobileService.getDailyHeadlineList(baseArticleId = baseArticleId,
			fetchSize = fetchSize,
			guid = user.guid,
			authToken = user.authToken,
			newsType = NEWS_TYPE,
			appId = user.appId
		).map { response ->
			response.newsList.mapNotNull {
				// An item whose id is not a valid Long, such as "abc", becomes null and is skipped
				// by mapNotNull instead of failing the whole page. Tags are split on commas, so
				// "a,b" gives ["a","b"] and an empty string gives [""].
				val articleId = it.id.toLongOrNull() ?: return@mapNotNull null
				News(articleId = articleId,
					title = it.title,
					newsTime = it.newsTime,
					url = it.url,
					viewCount = it.viewCount,
					sourceName = it.sourceName,
					tags = it.tags.split(","),
					retweetCount = it.retweetCount,
					likeCount = it.likeCount,
					hasLiked = it.hasLiked
				)
			}
		}
	}

	companion object{
		private const val NEWS_TYPE = 1
	}
}
