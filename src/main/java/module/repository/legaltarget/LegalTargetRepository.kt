/*
 * Loads broker target-price records for a stock, reading the disk cache first and going to the
 * network only when the cache yields nothing or a network read is forced. The network path sends a
 * DTNO parameter string, decodes the JSON reply into LegalTargetRes rows, and converts prices to
 * numbers. The results are wrapped in LegalTargets and written back to the cache.
 */
package module.repository.legaltarget

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTarget
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTargetRes
import com.privovio.mobilebackend.mobileService.model.legaltarget.LegalTargets
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

/*-----------------------------------------------------------------------------------
 * 個股目標價
 *
 * 先讀快取，沒有快取時才上網取得 (MajorTable=M605)，
 * 有指定 fetchCount 時以 DTRange 限制筆數。
 ---------------------------------------------------------------------------------*/
class LegalTargetRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User
) {

    /**
     * fetchCount only applies on the network path; a cached result is returned whatever its size.
     */
    fun getLegalTargetData(
        stockId: String,
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<LegalTargets> {
        return if (forceFromNetwork) {
            getFromNetwork(stockId, fetchCount)
        } else {
            // The cache Maybe completes empty when the lookup returns null, for a missing entry or
            // no DiskCache, which switches to the network Single.
            getFromCache(stockId)
                .switchIfEmpty(getFromNetwork(stockId, fetchCount))
        }
    }

    private fun getFromNetwork(stockId: String, fetchCount: Int?): Single<LegalTargets> {
        // With fetchCount 5 the string gains DTRange=5; with null that field is left out entirely.
        val legalTargetDtnoInfo = fetchCount?.let {
            "AssignID=$stockId;DTRange=$fetchCount;DTOrder=1;DTMode=0;MajorTable=M605;MTPeriod=0;"
        } ?: run {
            "AssignID=$stockId;DTOrder=1;DTMode=0;MajorTable=M605;MTPeriod=0;"
        }
        return mobileService.getDtnoData(
            user.guid,
            user.authToken,
            user.appId,
            LEGAL_TARGET_DTNO,
            legalTargetDtnoInfo,
            null,
            null,
            "0"
        ).map {
            // An empty body yields an empty list, which still becomes an empty LegalTargets and is
            // cached.
            val data = it.string()
            val result = if (data.isNotEmpty()) {
                val info = gson.fromJson(data, DtnoResponse::class.java)
                // The generic response is first parsed with Gson, then re-serialised as a JSON
                // array and parsed into LegalTargetRes rows.
                GlobalInstance.getJsonParser()
                    .fromJson(info.toJsonArray(), ListOfSomething<LegalTargetRes>(LegalTargetRes::class.java)) as List<LegalTargetRes>
            } else {
                listOf()
            }
            // In the mapping below, a targetPrice or closePrice that is missing or not numeric,
            // such as an empty string, becomes null rather than failing the stream.
            result
        }
            .flattenAsObservable { it }
            .map { legalTargetRes ->
                LegalTarget(
                    legalTargetRes.date,
                    legalTargetRes.brokerId,
                    legalTargetRes.brokerName,
                    legalTargetRes.commentType,
                    legalTargetRes.targetPrice?.toDoubleOrNull(),
                    legalTargetRes.closePrice?.toDoubleOrNull()
                )
            }
            .toList()
            .map { LegalTargets(it) }
            .doOnSuccess { legalTargets ->
                diskCache?.putExpirable(getCacheKey(stockId), legalTargets, LegalTargets::class.java)
            }
    }

    private fun getFromCache(stockId: String): Maybe<LegalTargets> {
        // fromCallable defers the lookup until subscription, and a null return completes the Maybe
        // without a value.
        return Maybe.fromCallable {
            diskCache?.getExpirable<LegalTargets>(getCacheKey(stockId), LegalTargets::class.java)
        }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.LegalTargets.getCacheKey(stockId)
    }

    companion object {
        private const val LEGAL_TARGET_DTNO = 8459549L
    }
}
