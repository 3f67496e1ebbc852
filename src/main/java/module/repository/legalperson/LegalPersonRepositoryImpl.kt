/*
 * Fetches a stock's institutional buy/sell records from the mobile service using the current
 * user's credentials, and converts them into RepositoryLegalPerson values. It plugs into
 * StringArgumentBaseRepository through its hooks for the service call, the cache key and cache
 * reads and writes. The disk cache is optional: with no DiskCache, writes are skipped and reads
 * yield null.
 */
package module.repository.legalperson

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getLegalPerson
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

/*-----------------------------------------------------------------------------------
    * 三大法人
    * 日期無法解析的資料會被略過
* ---------------------------------------------------------------------------------*/
class LegalPersonRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val jsonParser: JsonParser,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryLegalPerson>>(), LegalPersonRepository {

    /**
     * The argument is the stock id. It is sent along with the user's guid, auth token and app id.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryLegalPerson>> {
        return mobileService.getLegalPerson(
            user.guid,
            user.authToken,
            user.appId,
            arg,
            jsonParser
        ).map { legalPersons ->
            legalPersons.mapNotNull {
                // A null calendar drops the record through mapNotNull, so three records with one
                // unparsable date yield a list of two. The raw string is kept as dateString.
                it.date.toDtnoCalendar()?.let { date ->
                    RepositoryLegalPerson(
                        date = date,
                        dateString = it.date,
                        foreignBoughtSold = it.foreignBoughtSold,
                        entrustBoughtSold = it.entrustBoughtSold,
                        dealerBoughtSold = it.dealerBoughtSold,
                        institutionalInvestorsBoughtSold = it.institutionalInvestorsBoughtSold,
                        closePrice = it.closePrice
                    )
                }
            }
        }
    }

    override fun getCacheKey(arg: String): String {
        return CacheKey.LegalPerson.getCacheKey(arg)
    }

    /**
     * The ListOf element type lets the generic list be written and later read back as
     * RepositoryLegalPerson items rather than untyped objects.
     */
    override fun setCachedData(cacheKey: String, data: List<RepositoryLegalPerson>) {
        diskCache?.putExpirable(cacheKey, data, ListOf(RepositoryLegalPerson::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryLegalPerson>? {
        return diskCache?.getExpirable<List<RepositoryLegalPerson>>(cacheKey, ListOf(RepositoryLegalPerson::class.java))
    }
}
