/*
 * Fetches a stock's basic information from MobileService with the current user's guid, auth token
 * and app id. It turns the response's text fields into numbers and an MA status enum. Results go
 * to an optional disk cache with a ten-minute expiry, keyed per stock id through
 * CacheKey.BasicInformation.
 */
package module.repository.basicinformation

import com.privovio.chipk.extension.toDoubleOrNaN
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getBasicInformation
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class BasicInformationRepositoryImpl(
    private val diskCache: DiskCache?,
    private val mobileService: MobileService,
    private val user: User
) : StringArgumentBaseRepository<RepositoryBasicInformation>(), BasicInformationRepository {
    override fun getCachedData(cacheKey: String): RepositoryBasicInformation? {
        // With no disk cache configured this returns null, so every lookup misses.
        return diskCache?.getExpirable(cacheKey, RepositoryBasicInformation::class.java)
    }

    override fun getDataFromService(arg: String): Single<RepositoryBasicInformation> {
        // Only the mapping runs inside map, so a failed request reaches subscribers as the
        // Single's error without producing a partial object.
        return mobileService.getBasicInformation(user.guid, user.authToken, user.appId, arg).map {
            // subsistingYear uses toIntOrNull, so a text value like "12.5" becomes null; maStatus
            // tags other than "-1", "0" and "1" become UNKNOWN.
            RepositoryBasicInformation(
                stockId = it.stockId,
                stockName = it.stockName,
                industryDescription = it.industryDescription,
                businessDescription = it.businessDescription,
                capitalStockFor100Million = it.capitalStockFor100Million.toDoubleOrNaN(),
                marketValueFor100Million = it.marketValueFor100Million.toDoubleOrNaN(),
                subsistingYear = it.subsistingYear.toIntOrNull(),
                highestPriceIn1Year = it.highestPriceIn1Year.toDoubleOrNaN(),
                highestPriceIn3Years = it.highestPriceIn3Years.toDoubleOrNaN(),
                lowestPriceIn1Year = it.lowestPriceIn1Year.toDoubleOrNaN(),
                lowestPriceIn3Years = it.lowestPriceIn3Years.toDoubleOrNaN(),
                maStatus = RepositoryMaStatus.toRepositoryMaStatus(it.maStatus),
                peRate = it.peRate.toDoubleOrNaN(),
                estimatePeRate = it.estimatePeRate.toDoubleOrNaN(),
                priceNetRate = it.priceNetRate.toDoubleOrNaN(),
                roeIn4Quarters = it.roeIn4Quarters.toDoubleOrNaN(),
                yieldRate = it.yieldRate.toDoubleOrNaN()
            )
        }
    }

    override fun setCachedData(
        cacheKey: String,
        data: RepositoryBasicInformation
    ) {
        // Entries expire ten minutes after being written; when diskCache is null the write is
        // skipped.
        diskCache?.putExpirable(
            key = cacheKey,
            data = data,
            type = RepositoryBasicInformation::class.java,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }

    override fun getCacheKey(arg: String): String {
        // The key depends only on the stock id, via CacheKey.BasicInformation.
        return CacheKey.BasicInformation.getCacheKey(key = arg)
    }
}
