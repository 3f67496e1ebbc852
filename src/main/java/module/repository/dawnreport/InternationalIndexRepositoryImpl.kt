/*
 * Returns the international index list from the disk cache while it is still current. Otherwise it
 * fetches the list from the mobile backend, maps each entry into RepositoryDawnReportData and
 * saves the result back to the cache using the dawn-report update times. getData reads the cache
 * on the IO scheduler. The Boolean in the returned pair then chooses between the cached list and
 * getDataFromServer.
 */
package module.repository.dawnreport

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getInternationalIndex
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime
import module.repository.dawnreport.data.RepositoryDawnReportData

class InternationalIndexRepositoryImpl(
	private val mobileService: MobileService,
	private val user: User,
	private val diskCache: DiskCache?
) : InternationalIndexRepository {
	private val cacheKey = CacheKey.InternationalIndex.getCacheKey()
	override fun getData(): Single<List<RepositoryDawnReportData>> {
		return Single
			.fromCallable {
				// If diskCache is null or the lookup returns null, the fallback pair (empty list,
				// true) forces a fetch from the server. Otherwise the pair's second value says
				// whether the cached list needs refreshing.
				diskCache?.getSpecificTime<
					List<RepositoryDawnReportData>
					>(cacheKey, GenericOf(List::class.java, RepositoryDawnReportData::class.java))
					?: Pair(emptyList<RepositoryDawnReportData>(), true)
			}.subscribeOn(Schedulers.io())
			.flatMap {
				val result = it.first
				val needUpdate = it.second
				if (needUpdate) {
					getDataFromServer()
				} else {
					Single.just(result)
				}
			}
	}

	/**
	 * The list is written to the cache only in doOnSuccess, so a failed request leaves the old
	 * entry unchanged. With diskCache null nothing is stored, and every getData call goes to the
	 * server.
	 */
	private fun getDataFromServer(): Single<List<RepositoryDawnReportData>> {
		return mobileService.getInternationalIndex(
			guid = user.guid,
			authToken = user.authToken,
			appId = user.appId
		)
			.map { list ->
				list.map {
					RepositoryDawnReportData(
						stockId = it.stockId,
						stockName = it.stockName,
						closePrice = it.closePrice,
						priceChanged = it.priceChanged,
						priceChangedPercentage = it.priceChangedPercentage,
						date = it.date
					)
				}
			}
			.doOnSuccess { list ->
				diskCache?.putSpecificTime(
					key = cacheKey,
					data = list,
					type = GenericOf(List::class.java, RepositoryDawnReportData::class.java),
					specificCacheUpdateTimeParams = SpecificCacheUpdateTimeParam.DAWN_REPORT_UPDATE_TIMES
				)
			}
	}
}
