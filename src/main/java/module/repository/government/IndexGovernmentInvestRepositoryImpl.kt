/*
 * Fetches index government-invest rows from DataService with the user's credentials, copies each
 * one into a RepositoryIndexGovernmentInvest, and writes or reads that list in an optional
 * DiskCache under one fixed key. The four overrides are hooks for NoArgumentBaseRepository, which
 * decides when each one runs; this class supplies only the fetch, the key and the cache steps.
 */
package module.repository.government

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getIndexGovernmentInvest
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository

class IndexGovernmentInvestRepositoryImpl(private val dataService: DataService,
                                          private val user: User,
                                          private val diskCache: DiskCache?
): NoArgumentBaseRepository<List<RepositoryIndexGovernmentInvest>>() , IndexGovernmentInvestRepository{

    override fun getDataFromService(): Single<List<RepositoryIndexGovernmentInvest>> {
        return dataService
                .getIndexGovernmentInvest(user.guid, user.authToken, user.appId)
                .map { list ->
                    return@map list.map { invest ->
                        RepositoryIndexGovernmentInvest(invest.date,
                                invest.boughtProportion,
                                invest.soldProportion,
                                invest.boughtSoldProportion,
                                invest.boughtAmount,
                                invest.soldAmount,
                                invest.boughtSoldAmount)
                    }
                }
    }

    override fun getCacheKey(): String  = CacheKey.IndexGovernmentInvest.getCacheKey()

    override fun setCachedData(cacheKey: String, data: List<RepositoryIndexGovernmentInvest>) {
        // With a null cache the write is skipped; expiry is left to putExpirable's defaults.
        diskCache?.putExpirable(cacheKey, data, ListOf(RepositoryIndexGovernmentInvest::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryIndexGovernmentInvest>? {
        return diskCache?.getExpirable(cacheKey, ListOf(RepositoryIndexGovernmentInvest::class.java)) as List<RepositoryIndexGovernmentInvest>?
    }

}
