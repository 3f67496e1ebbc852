/*
 * Returns stock status records for the requested ids. It tries an expiring disk cache first and
 * falls back to a network request only when the cache yields nothing. Concurrent callers share one
 * in-flight request, whose raw fields are turned into numeric codes and flags. Non-empty results
 * are written back to the cache until the next update time in Taipei time.
 */
package module.repository.stockstatus

import com.privovio.chipk.internal.User
import com.privovio.feature.stocktradestatus.repository.RepositoryStockStatus
import com.privovio.feature.stocktradestatus.repository.StockStatusRepository
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getStockStatus

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable

class StockStatusRepositoryImpl(
  private val mobileService: MobileService,
  private val diskCache: DiskCache?,
  private val user: User,
  private val jsonParser: JsonParser
) :
  StockStatusRepository {
  companion object {
    /**
     * It lives in the companion object, so it is built once and shared by every instance.
     */
    private val cacheKey by lazy {
      CacheKey.StockStatus.getCacheKey()
    }
  }

  /**
   * Volatile so the unlocked fast-path read in getDataFromNetwork sees a request published by
   * another thread.
   */
  @Volatile
  private var cacheSingle: Single<List<RepositoryStockStatus>>? = null
  private val cacheLock = Any()

  override fun getData(stockIds: List<String>): Single<List<RepositoryStockStatus>> {
    // Sorting is required for the binarySearch below. An empty id list filters every record out
    // and yields an empty list.
    val sorted = stockIds.sorted()
    return getDataFromCache()
      .switchIfEmpty(Single.defer { getDataFromNetwork() })
      .map { statusList -> statusList.filter { sorted.binarySearch(it.stockId) >= 0 } }
  }

  private fun getDataFromCache(): Maybe<List<RepositoryStockStatus>> {
    // A null from a null diskCache or from getExpirable makes the Maybe complete empty, which
    // triggers the network fallback.
    return Maybe.fromCallable {
      diskCache?.getExpirable<List<RepositoryStockStatus>>(
        cacheKey,
        ListOf(RepositoryStockStatus::class.java)
      )
    }
  }

  private fun getDataFromNetwork(): Single<List<RepositoryStockStatus>> {
    // Double-checked locking: the unlocked read serves the common case, and the locked re-read
    // stops two threads from both starting a request.
    val currentSingle = cacheSingle
    if (currentSingle != null) {
      return currentSingle
    }
    synchronized(cacheLock) {
      val lockedSingle = cacheSingle
      if (lockedSingle == null) {
        val singleSource = mobileService.getStockStatus(
          user.guid,
          user.authToken,
          user.appId,
          jsonParser
        )
          .map { stockStatusList ->
            stockStatusList
              .filter { it.stockId.isNotEmpty() }
              .map { stockStatus ->
                // Market codes: 1 = listed market, 2 = over the counter, 0 = other
                val marketType = when (stockStatus.marketType) {
                  "1" -> 1
                  "2" -> 2
                  else -> 0
                }
                // Blank or non-numeric text becomes 0 and so false. For example, "2" gives true,
                // while "0" or "-1" give false.
                val disposition = stockStatus.disposition.toIntOrNull() ?: 0
                val isDisposition = disposition > 0
                val attention = stockStatus.attention.toIntOrNull() ?: 0
                val isAttention = attention > 0
                // Day trading codes: 4 = not enabled, 3 = reducing, 1 = not allowed, 0 = unknown
                val dayTrading = when (stockStatus.dayTrading) {
                  "N" -> 4
                  "Y" -> 3
                  "X" -> 1
                  else -> 0
                }
                RepositoryStockStatus(
                  stockId = stockStatus.stockId,
                  market = marketType,
                  isDisposition = isDisposition,
                  isAttention = isAttention,
                  dayTrading = dayTrading
                )
              }
          }
          .doOnSuccess { repositoryStatusList ->
            if (repositoryStatusList.isNotEmpty()) {
              // Empty lists are never cached, so the next call fetches again.
              val millisToNextUpdateTime = getMillisToNextUpdateTime()
              diskCache?.putExpirable(
                cacheKey,
                repositoryStatusList,
                ListOf(RepositoryStockStatus::class.java),
                millisToNextUpdateTime,
                TimeUnit.MILLISECONDS
              )
            }
          }
          .doFinally {
            // Runs on success or error, so a later cache miss starts a fresh request instead of
            // replaying this one.
            cacheSingle = null
          }
          .cache()
        cacheSingle = singleSource
        return singleSource
      }
      return lockedSingle
    }
  }

  /**
   * At 08:40 it returns about 10 minutes (600000 ms). At 14:00 it returns about 18.5 hours, up to
   * 08:30 the next day. From 08:50 onward the else branch applies. Seconds are not cleared, so the
   * gap is whole minutes plus the few milliseconds between the two getInstance calls.
   */
  private fun getMillisToNextUpdateTime(): Long {
    val currentDateTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"), Locale.TAIWAN)
    val nextUpdateTime = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"), Locale.TAIWAN)
    val hour = currentDateTime.get(Calendar.HOUR_OF_DAY)
    val minute = currentDateTime.get(Calendar.MINUTE)
    if (hour < 8 || (hour == 8 && minute < 30)) {
      nextUpdateTime.set(Calendar.HOUR_OF_DAY, 8)
      nextUpdateTime.set(Calendar.MINUTE, 30)
    } else if (hour == 8 && minute < 50) {
      nextUpdateTime.set(Calendar.HOUR_OF_DAY, 8)
      nextUpdateTime.set(Calendar.MINUTE, 50)
    } else {
      nextUpdateTime.set(Calendar.HOUR_OF_DAY, 8)
      nextUpdateTime.set(Calendar.MINUTE, 30)
      nextUpdateTime.add(Calendar.DAY_OF_YEAR, 1)
    }
    return nextUpdateTime.timeInMillis - currentDateTime.timeInMillis
  }
}
