/*
 * Supplies the index chip analysis snapshot by filling in the fetch, cache key and cache
 * read/write hooks of NoArgumentBaseRepository. The service response's numeric strings are
 * converted to doubles, and the disk cache holds the converted result for ten minutes under one
 * fixed key.
 */
package module.repository.indexanalysis

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getIndexAnalysis

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository

class IndexChipAnalysisRepositoryImpl(
        private val chipKServiceV2: ChipKServiceV2,
        private val diskCache: DiskCache?,
        private val user: User,
        private val jsonParser: JsonParser
) : NoArgumentBaseRepository<RepositoryIndexAnalysis>(), IndexChipAnalysisRepository {

    companion object {
        /**
         * Computed once and shared by every instance; the key takes no user input, so the cached
         * snapshot is not separated per user.
         */
        private val cacheKey: String = CacheKey.IndexAnalysis.getCacheKey()
    }

    /**
     * No scheduler is set here, so threading depends on the service call and the caller.
     */
    override fun getDataFromService(): Single<RepositoryIndexAnalysis> {
        return chipKServiceV2.getIndexAnalysis(
                user.guid,
                user.authToken,
                user.appId,
                jsonParser
        ).map {
            RepositoryIndexAnalysis(
                    foreignInvestmentNetOpen = it.foreignInvestmentNetOpen.toDoubleOrNull() ?: Double.NaN,
                    foreignInvestmentNetOpenDifference = it.foreignInvestmentNetOpenDifference.toDoubleOrNull() ?: Double.NaN,
                    retailPlayersNetOpen = it.retailPlayersNetOpen.toDoubleOrNull() ?: Double.NaN,
                    retailPlayersNetOpenDifference = it.retailPlayersNetOpenDifference.toDoubleOrNull() ?: Double.NaN,
                    institutionalInvestorsBoughtSold = it.institutionalInvestorsBoughtSold.toDoubleOrNull() ?: Double.NaN,
                    foreignInvestmentBoughtSold = it.foreignInvestmentBoughtSold.toDoubleOrNull() ?: Double.NaN,
                    investmentTrustBoughtSold = it.investmentTrustBoughtSold.toDoubleOrNull() ?: Double.NaN,
                    dealerBoughtSold = it.dealerBoughtSold.toDoubleOrNull() ?: Double.NaN,
                    governmentOwnedStockBoughtSold = it.governmentOwnedStockBoughtSold.toDoubleOrNull() ?: Double.NaN,
                    financingChange = it.financingChange.toDoubleOrNull() ?: Double.NaN,
                    loanChange = it.loanChange.toDoubleOrNull() ?: Double.NaN,
                    indexTendency = it.indexTendency
            )
        }
    }

    override fun getCacheKey(): String {
        return cacheKey
    }

    override fun setCachedData(cacheKey: String, data: RepositoryIndexAnalysis) {
        // Entries expire ten minutes after writing; with a null diskCache nothing is stored.
        diskCache?.putExpirable(
                key = cacheKey,
                data = data,
                type = RepositoryIndexAnalysis::class.java,
                lastPeriod = 10L,
                timeUnit = TimeUnit.MINUTES
        )
    }

    override fun getCachedData(cacheKey: String): RepositoryIndexAnalysis? {
        // Returns null when diskCache is absent; otherwise whatever getExpirable yields for the
        // key.
        return diskCache?.getExpirable<RepositoryIndexAnalysis>(
                key = cacheKey,
                type = RepositoryIndexAnalysis::class.java
        )
    }
}
