/*
 * Returns the Taiwan futures index list from the disk cache while it is still current. Otherwise
 * it fetches the list from the mobile backend and keeps only the "TX" and "TXPM" entries. The
 * result is saved back to the cache using the dawn-report update times. getData reads the cache on
 * the IO scheduler, and the pair's Boolean chooses between the cached list and getDataFromServer.
 */
package module.repository.dawnreport

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getTaiwanFuturesIndex
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime
import module.repository.dawnreport.data.RepositoryDawnReportData

class TaiwanFuturesIndexRepositoryImpl(
	private val mobileService: MobileService,
	private val user: User,
	private val diskCache: DiskCache?
) : TaiwanFuturesIndexRepository {
	private val cacheKey = CacheKey.TaiwanFutureIndex.getCacheKey()
	override fun getData(): Single<List<RepositoryDawnReportData>> {
		return Single
			.fromCallable {
				// A null diskCache or a null lookup yields (empty list, true), which forces a
				// fetch from the server.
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
	 * The cache is written only after mapping succeeds, so a failed request leaves the stored list
	 * unchanged. Without a diskCache, every call reaches the server.
	 */
	private fun getDataFromServer(): Single<List<RepositoryDawnReportData>> {
		return mobileService.getTaiwanFuturesIndex(
			guid = user.guid,
			authToken = user.authToken,
			appId = user.appId
		)
			.map { list ->
				list.mapNotNull {
					// A "TX" row keeps its regular price fields. A "TXPM" row takes its close
					// price, change, percentage and date from the pm-prefixed fields of the same
					// response entry. Any other stockId maps to null and is dropped by mapNotNull,
					// so a response holding "TX", "TXPM" and "XYZ" yields two items.
					when (it.stockId) {
						"TX" -> RepositoryDawnReportData(
							stockId = it.stockId,
							stockName = it.stockName,
							closePrice = it.closePrice,
							priceChanged = it.priceChanged,
							priceChangedPercentage = it.priceChangedPercentage,
							date = it.date
						)
						"TXPM" -> RepositoryDawnReportData(
							stockId = it.stockId,
							stockName = it.stockName,
							closePrice = it.pmClosePrice,
							priceChanged = it.pmPriceChanged,
							priceChangedPercentage = it.pmPriceChangedPercentage,
							date = it.pmDate
						)
						else -> null
					}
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
