/*
 * Supplies IndexBrokerDealerVolumes for AssignID A001, using the same cache-then-network scheme as
 * the self-own volume repository. A caller either forces a fetch through mobileService.getDtnoData
 * or gets the disk-cache entry, with the network used as the fallback. Network rows are parsed
 * from the DtnoResponse, each volume string becomes a nullable Double, and the wrapped list is
 * stored on success.
 */
package module.repository.kchart.index

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume.IndexBrokerDealerVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume.IndexBrokerDealerVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.index.indexbrokerdealervolume.IndexBrokerDealerVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class IndexBrokerVolumeRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User
) {
    fun getIndexBrokerDealerVolumes(
        fetchCount: Int? = null
        , forceFromNetwork: Boolean = false
    ): Single<IndexBrokerDealerVolumes> {
        return if (forceFromNetwork) {
            getFromNetwork(fetchCount)
        } else {
            // Maybe.fromCallable completes empty when the callable returns null, which includes
            // the case where diskCache is null. switchIfEmpty then subscribes to the network
            // Single.
            getFromCache().switchIfEmpty(getFromNetwork(fetchCount))
        }
    }

    private fun getFromNetwork(fetchCount: Int?): Single<IndexBrokerDealerVolumes> {
        return mobileService.getDtnoData(
            user.guid,
            user.authToken,
            user.appId,
            9164896,
            if (fetchCount != null) {
                "AssignID=A001;DTRange=${fetchCount};DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
            } else {
                "AssignID=A001;DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
            },
            null,
            null,
            "0"
        ).map {
            // A blank body short-circuits JSON parsing and ends as an empty
            // IndexBrokerDealerVolumes.
            val string = it.string()
            if (string.isEmpty()) {
                emptyList<IndexBrokerDealerVolumeRes>()
            } else {
                val fromJson = gson.fromJson(string, DtnoResponse::class.java)
                val dtnoArray = GlobalInstance.getJsonParser().fromJson<List<IndexBrokerDealerVolumeRes>>(
                    fromJson.toJsonArray(),
                    ListOfSomething(IndexBrokerDealerVolumeRes::class.java)
                )
                dtnoArray
            }
        }.flattenAsObservable { it }
            .map {
                // A null or unparsable indexBrokerDealerVolume stays null in the model, so one bad
                // row does not error the whole list.
                IndexBrokerDealerVolume(
                    date = it.date,
                    indexBrokerDealerVolume = it.indexBrokerDealerVolume?.toDoubleOrNull()
                )
            }
            .toList()
            .map{
                IndexBrokerDealerVolumes(it)
            }
            .doOnSuccess {
                // Every successful network result, forced ones included, overwrites the cached
                // entry for this key.
                diskCache?.putExpirable(getCacheKey(), it, IndexBrokerDealerVolumes::class.java)
            }
    }

    private fun getFromCache(): Maybe<IndexBrokerDealerVolumes> {
        return Maybe.fromCallable {
            diskCache?.getExpirable(getCacheKey(), IndexBrokerDealerVolumes::class.java)
        }
    }
    /**
     * fetchCount is not part of the key. A cached list fetched with one fetchCount is returned to
     * later calls whatever fetchCount they pass.
     */
    private fun getCacheKey(): String {
        return CacheKey.IndexBrokerDealerVolume.getCacheKey() + "A001"
    }
}
