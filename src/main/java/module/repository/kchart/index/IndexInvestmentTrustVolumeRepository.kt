/*
 * Fetches dated volume values for assign ID A002 and caches them on disk, reading the cache first
 * unless the caller forces a network call. Building the request string, parsing the body into
 * rows, converting each volume to a Double and wrapping the list all happen in one reactive chain.
 * The last step of that chain stores the wrapped result under the key that the cache lookup reads.
 */
package module.repository.kchart.index

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolumes
import com.privovio.mobilebackend.model.DtnoResponse
import com.privovio.mobilebackend.toJsonArray
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * diskCache may be null; every lookup is then empty and the network is always used, with nothing
 * written back.
 */
class IndexInvestmentTrustVolumeRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User
) {

    fun getInvestmentTrustVolumes(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<InvestmentTrustVolumes> {
        // Forcing the network only bypasses the cache read; a successful response still replaces
        // the cached entry.
        return if (forceFromNetwork) {
            getFromNetwork(fetchCount)
        } else {
            // The Maybe from the cache falls back to the network Single only when it completes
            // without a value.
            getFromCache()
                .switchIfEmpty(
                    getFromNetwork(fetchCount)
                )
        }
    }

    private fun getFromNetwork(fetchCount: Int?): Single<InvestmentTrustVolumes> {
        return mobileService.getDtnoData(
            user.guid,
            user.authToken,
            user.appId,
            9164896L,
            buildDtnoDataParameters(fetchCount),
            null,
            null,
            "0"
        )
            .map { responseBody ->
                val content = responseBody.string()
                // An empty body maps to an empty list, so the result is an empty wrapper that is
                // cached like any other.
                if (content.isEmpty()) {
                    emptyList()
                } else {
                    val dtnoResponse = gson.fromJson(content, DtnoResponse::class.java)
                    // The response is converted to a JSON array and decoded into
                    // InvestmentTrustVolumeRes rows; the list cast is unchecked.
                    GlobalInstance.getJsonParser().fromJson(
                        dtnoResponse.toJsonArray(),
                        ListOfSomething(InvestmentTrustVolumeRes::class.java)
                    ) as List<InvestmentTrustVolumeRes>
                }
            }
            .flattenAsObservable {
                it
            }
            .map {
                InvestmentTrustVolume(
                    it.date,
                    it.investmentTrustVolume?.toDoubleOrNull()
                )
            }
            .toList()
            .map {
                InvestmentTrustVolumes(
                    it
                )
            }
            .doOnSuccess {
                // Triggered only on success, so errors never overwrite or clear the existing cache
                // entry.
                diskCache?.putExpirable(getCacheKey(), it, InvestmentTrustVolumes::class.java)
            }
    }

    private fun buildDtnoDataParameters(fetchCount: Int?): String {
        // A null fetchCount omits DTRange; fetchCount 120 inserts DTRange=120 right after
        // AssignID=A002.
        val param = "AssignID=A002;DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
        return fetchCount?.let {
            "AssignID=A002;DTRange=${it};DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
        } ?: param
    }

    private fun getFromCache(): Maybe<InvestmentTrustVolumes> {
        // A null from the lambda, whether from a missing diskCache or a null getExpirable result,
        // makes this Maybe complete empty.
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                getCacheKey(), InvestmentTrustVolumes::class.java
            )
        }
    }

    private fun getCacheKey(): String {
        // Because fetchCount is not part of the key, one cached entry serves every requested
        // count.
        return CacheKey.IndexInvestmentTrustVolume.getCacheKey() + "A002"
    }
}
