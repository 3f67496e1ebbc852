/*
 * Loads the market index's broker-dealer hedging volume series, either from an expirable disk
 * cache or from the mobile service's dtno endpoint. The public method picks the source. The
 * network path builds a semicolon-separated parameter string, parses the JSON rows into domain
 * objects and wraps them in one container. Each successful network result is written back to the
 * cache, so later non-forced calls can be served from disk. Cache reads and writes share one key.
 */
package module.repository.kchart.index

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume.BrokerDealerAvoidDangerVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume.BrokerDealerAvoidDangerVolumes
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealeravoiddangervolume.BrokerDealerAvoidDangerVolume
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson

import io.reactivex.Maybe
import io.reactivex.Single

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

import okhttp3.ResponseBody

/**
 * diskCache may be null; then cache reads come back empty and writes are skipped, so every call
 * goes to the network.
 */
class IndexBrokerHedgingVolumeRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User,
) {

    /**
     * 大盤的避險力道
     * @param fetchCount 幾天的資料
     * @param forceFromNetwork true: 強制從網路，false: 先從快取，沒有再從網路
     */
    fun getBrokerDealerAvoidDangerVolumes(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<BrokerDealerAvoidDangerVolumes> {
        // Forcing the network skips the cache read, but the result still overwrites the cached
        // entry.
        return if (forceFromNetwork) {
            getFromNetwork(fetchCount)
        } else {
            // The network Single is built here but only subscribed when the cache is empty. The
            // cache key ignores fetchCount, so a cached series is returned whatever count is asked
            // for.
            getFromCache()
                .switchIfEmpty(getFromNetwork(fetchCount))
        }
    }

    private fun getFromNetwork(fetchCount: Int?): Single<BrokerDealerAvoidDangerVolumes> {
        val parameterBuilder = StringBuilder()
        parameterBuilder.append("AssignID=A013;")
        // DTRange is sent only when fetchCount is given, so 20 yields
        // "AssignID=A013;DTRange=20;DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;".
        fetchCount?.let { parameterBuilder.append("DTRange=$it;") }
        parameterBuilder.append("DTOrder=1;")
        parameterBuilder.append("MajorTable=M041;")
        parameterBuilder.append("MTPeriod=0;")
        parameterBuilder.append("DTMode=0;")

        return mobileService.getDtnoData(
            user.guid,
            user.authToken,
            user.appId,
            9164896L,
            parameterBuilder.toString(),
            null,
            null,
            "0"
        )
            .map { responseBody: ResponseBody ->
                val json = responseBody.string()
                // An empty body becomes an empty list, which becomes an empty container that is
                // still cached.
                if(json.isEmpty()){
                    listOf<BrokerDealerAvoidDangerVolumeRes>()
                }
                else {
                    val dtnoResponse = gson.fromJson(json, DtnoResponse::class.java)
                    val jsonArray = dtnoResponse.toJsonArray()
                    GlobalInstance.getJsonParser().fromJson<List<BrokerDealerAvoidDangerVolumeRes>>(
                        jsonArray,
                        ListOfSomething(BrokerDealerAvoidDangerVolumeRes::class.java)
                    )
                }
            }
            .flattenAsObservable { brokerDealerAvoidDangerVolumeRes: List<BrokerDealerAvoidDangerVolumeRes> -> brokerDealerAvoidDangerVolumeRes }
            .map { brokerDealerAvoidDangerVolumeRes: BrokerDealerAvoidDangerVolumeRes ->
                BrokerDealerAvoidDangerVolume(
                    brokerDealerAvoidDangerVolumeRes.date,
                    brokerDealerAvoidDangerVolumeRes.brokerDealerAvoidDangerVolume?.toDoubleOrNull()
                )
            }
            .toList()
            .map { brokerDealerAvoidDangerVolume: List<BrokerDealerAvoidDangerVolume> ->
                BrokerDealerAvoidDangerVolumes(brokerDealerAvoidDangerVolume)
            }
            .doOnSuccess { brokerDealerAvoidDangerVolumes: BrokerDealerAvoidDangerVolumes ->
                diskCache?.putExpirable(
                    getCacheKey(),
                    brokerDealerAvoidDangerVolumes,
                    BrokerDealerAvoidDangerVolumes::class.java
                )
            }
    }

    private fun getFromCache(): Maybe<BrokerDealerAvoidDangerVolumes> {
        // fromCallable completes empty when the lambda returns null (missing or expired entry, or
        // no cache), which lets switchIfEmpty fall through.
        return Maybe.fromCallable {
            diskCache?.getExpirable<BrokerDealerAvoidDangerVolumes>(
                getCacheKey(),
                BrokerDealerAvoidDangerVolumes::class.java
            )
        }
    }

    private fun getCacheKey(): String {
        // The suffix matches the AssignID sent in the request.
        return CacheKey.IndexBrokerHedgingVolume.getCacheKey() + "A013"
    }
}
