/*
 * Supplies a stock's split price and volume series, reading the disk cache first and going to the
 * network when the cache yields nothing or forceFromNetwork is set. The network path sends a
 * semicolon-separated query to mobileService and parses the JSON body into SplitPriceVolumeRes
 * rows. It then converts their price and volume strings to numbers and wraps the list in
 * SplitPriceVolumes, which is written back to disk. Cache reads and writes use the same key: the
 * CacheKey.SplitPriceVolumes prefix followed by the stock id.
 */
package module.repository.kchart.stock

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolume
import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.stock.splitpricevolume.SplitPriceVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class SplitPriceVolumeRepository constructor(
        private val mobileService: MobileService,
        private val diskCache: DiskCache?,
        private val gson: Gson,
        private val user: User
) {

    /**
     * Set on every call and read when building the cache key; the key is captured when the call
     * is made, not at subscribe time.
     */
    private lateinit var stockId: String

    fun getSplitPriceVolumes(stockId: String, fetchCount: Int? = null, forceFromNetwork: Boolean = false): Single<SplitPriceVolumes> {
        this.stockId = stockId
        // Forcing the network only skips the cache read; the fetched result is still written to
        // the cache.
        return if (forceFromNetwork) {
            getFromNetwork(stockId, fetchCount)
        } else {
            getFromCache().switchIfEmpty(getFromNetwork(stockId, fetchCount))
        }
    }

    private fun getFromNetwork(stockId: String, fetchCount: Int?): Single<SplitPriceVolumes> {
        val guid = user.guid
        val authToken = user.authToken
        val appId = user.appId
        val cacheKey = CacheKey.SplitPriceVolumes.getCacheKey() + stockId
        // DTRange is added only when fetchCount is given; with null the query carries no range.
        val query = if (fetchCount != null)
            "AssignID=${stockId};DTRange=${fetchCount};DTOrder=1;DTMode=0;MajorTable=M001;MTPeriod=0;"
        else
            "AssignID=${stockId};DTOrder=1;DTMode=0;MajorTable=M001;MTPeriod=0;"
        return this.mobileService.getDtnoData(guid, authToken, appId, 8786343, query, null, null, "0")
                .map { response ->
                    val json = response.string()
                    // An empty body gives an empty list, which ends as an empty SplitPriceVolumes
                    // that is still cached.
                    if (json.isEmpty()) emptyList<SplitPriceVolumeRes>()
                    else {
                        val dtnoResponse = gson.fromJson(json, DtnoResponse::class.java)
                        val tableList: List<SplitPriceVolumeRes> = GlobalInstance
                                .getJsonParser()
                                .fromJson<Any>(dtnoResponse.toJsonArray(), ListOfSomething(SplitPriceVolumeRes::class.java)) as List<SplitPriceVolumeRes>
                        tableList
                    }
                }
                .flattenAsObservable { it }
                .map {
                    // Strings that don't parse become null rather than failing the Single, e.g.
                    // "12.5" gives 12.5 while an empty or non-numeric value gives null.
                    SplitPriceVolume(
                            date = it.date,
                            splitPrice = it.splitPrice?.toDoubleOrNull(),
                            splitVolume = it.splitVolume?.toLongOrNull()
                    )
                }
                .toList()
                .map {
                    SplitPriceVolumes(it)
                }
                .doOnSuccess {
                    // Uses the key built from the stockId argument.
                    diskCache?.putExpirable(
                            cacheKey,
                            it,
                            SplitPriceVolumes::class.java
                    )
                }
    }

    private fun getFromCache(): Maybe<SplitPriceVolumes> {
        val cacheKey = getCacheKey()
        // The read runs only at subscription. A null result, from a missing diskCache or no stored
        // entry, completes the Maybe empty, so switchIfEmpty falls through to the network.
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                    cacheKey,
                    SplitPriceVolumes::class.java
            )
        }
    }

    private fun getCacheKey(): String {
        return CacheKey.SplitPriceVolumes.getCacheKey() + stockId
    }
}
