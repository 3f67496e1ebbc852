package module.repository.dailyheadline

import io.reactivex.Single

/**
 * Source of daily headlines, fetched in pages that start after a given article id.
 */
interface DailyHeadlineRepository {
	/**
	 * 取得每日頭條
	 *
	 * @param baseArticleId 這次取得的資料，從[baseArticleId]id往後取
	 * @param fetchSize 這次取得的數量
	 */
	fun getDailyHeadline(
		baseArticleId: Long,
		fetchSize: Int
	): Single<List<News>>
}
