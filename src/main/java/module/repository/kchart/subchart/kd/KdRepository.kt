package module.repository.kchart.subchart.kd

import io.reactivex.Single

/**
 * Callers get at most fetchCount rows from the cache, but the service result is returned and
 * cached as it comes back.
 */
interface KdRepository {
	/**
	 * 取得kd率資料, 預設先從快取取, 若有快取就回傳快取的資料
	 * 若無快取則透過服務取得kd資料, 若服務成功則將資料更新至快取中
	 *
	 * @param stockId 股票id
	 * @param fetchCount 取得幾筆資料
	 */
	fun getData(stockId: String, fetchCount: Int, kdType: RepositoryKdType): Single<List<RepositoryKd>>
}
