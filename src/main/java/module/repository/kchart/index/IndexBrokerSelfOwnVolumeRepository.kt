/*
 * Supplies BrokerDealerSelfOwnVolumes for AssignID A012. The data is read from the disk cache or
 * fetched through mobileService.getDtnoData using the user's credentials. Unless a network fetch
 * is forced, the cache Maybe is tried first, and the network Single is used when the cache gives
 * nothing. The network path parses the body into rows, converts each volume to a Double, wraps the
 * list, and caches it under the same key the cache read uses.
 */
package module.repository.kchart.index

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.BrokerDealerSelfOwnVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.BrokerDealerSelfOwnVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.index.brokerdealerselfownvolume.BrokerDealerSelfOwnVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class IndexBrokerSelfOwnVolumeRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User
){
    fun getBrokerDealerSelfOwnVolumes(
        fetchCount: Int? = null
        , forceFromNetwork: Boolean = false
    ): Single<BrokerDealerSelfOwnVolumes> {
        return if (forceFromNetwork) {
            getFromNetwork(fetchCount)
        } else {
            // When diskCache is null the cache Maybe completes empty, so this branch then behaves
            // like a forced network fetch.
            getFromCache().switchIfEmpty(getFromNetwork(fetchCount))
        }
    }

    private fun getFromNetwork(fetchCount: Int?): Single<BrokerDealerSelfOwnVolumes> {
        // The query string gains a DTRange term only when fetchCount is non-null. For example, 30
        // yields DTRange=30; null leaves the term out.
        return mobileService.getDtnoData(
            user.guid,
            user.authToken,
            user.appId,
            9164896,
            if (fetchCount != null) {
                "AssignID=A012;DTRange=${fetchCount};DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
            } else {
                "AssignID=A012;DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
            },
            null,
            null,
            "0"
        ).map {
            val string = it.string()
            // An empty body becomes an empty row list. It still passes through toList and produces
            // an empty BrokerDealerSelfOwnVolumes, which is cached like any other result.
            if (string.isEmpty()) {
                emptyList<BrokerDealerSelfOwnVolumeRes>()
            } else {
                val fromJson = gson.fromJson(string, DtnoResponse::class.java)
                val dtnoArray = GlobalInstance.getJsonParser().fromJson<List<BrokerDealerSelfOwnVolumeRes>>(
                    fromJson.toJsonArray(),
                    ListOfSomething(BrokerDealerSelfOwnVolumeRes::class.java)
                )
                dtnoArray
            }
        }.flattenAsObservable { it }
            .map {
                BrokerDealerSelfOwnVolume(
                    date = it.date,
                    brokerDealerSelfOwnVolume = it.brokerDealerSelfOwnVolume?.toDoubleOrNull()
                )
            }
            .toList()
            .map{
                BrokerDealerSelfOwnVolumes(it)
            }
            .doOnSuccess {
                diskCache?.putExpirable(getCacheKey(), it, BrokerDealerSelfOwnVolumes::class.java)
            }
    }

    private fun getFromCache(): Maybe<BrokerDealerSelfOwnVolumes> {
        return Maybe.fromCallable {
            diskCache?.getExpirable(getCacheKey(), BrokerDealerSelfOwnVolumes::class.java)
        }
    }
    private fun getCacheKey(): String {
        return CacheKey.IndexBrokerSelfOwnVolume.getCacheKey() + "A012"
    }
}
