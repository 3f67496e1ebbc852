/*
 * Loads a list of dated volume values for assign ID A004, serving a disk-cached copy when one is
 * found and otherwise requesting it from the mobile service. The public getter picks the source.
 * The network path parses the response text with Gson and the shared JSON parser into rows,
 * converts each row's volume text to a Double and wraps the list. It then writes the result back
 * under the same key the cache read uses.
 */
package module.repository.kchart.index

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.GlobalInstance
import com.privovio.mobilebackend.ListOfSomething
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.InstitutionalInvestorsVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.InstitutionalInvestorsVolumeRes
import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.InstitutionalInvestorsVolumes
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
 * Keeps no state beyond the injected collaborators; when diskCache is null every read falls
 * through to the network and nothing is stored.
 */
class IndexInstitutionalInvestorsVolumeRepository(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val gson: Gson,
    private val user: User
) {

    fun getInstitutionalInvestorsVolumes(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<InstitutionalInvestorsVolumes> {
        // With forceFromNetwork the cache is skipped for reading, but the fresh result still
        // overwrites it through the doOnSuccess below.
        return if (forceFromNetwork) {
            getFromNetwork(fetchCount)
        } else {
            // An empty Maybe from the cache is what switches this chain over to the network
            // Single.
            getFromCache()
                .switchIfEmpty(
                    getFromNetwork(fetchCount)
                )
        }
    }

    private fun getFromNetwork(fetchCount: Int?): Single<InstitutionalInvestorsVolumes> {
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
                // A blank body yields an empty list instead of a parse error, and that empty
                // result is still wrapped and cached.
                if (content.isEmpty()) {
                    emptyList()
                } else {
                    val dtnoResponse = gson.fromJson(content, DtnoResponse::class.java)
                    // The DtnoResponse is turned into a JSON array first, then mapped to
                    // InstitutionalInvestorsVolumeRes rows; the cast to the list type is
                    // unchecked.
                    GlobalInstance.getJsonParser().fromJson(
                        dtnoResponse.toJsonArray(),
                        ListOfSomething(InstitutionalInvestorsVolumeRes::class.java)
                    ) as List<InstitutionalInvestorsVolumeRes>
                }
            }
            .flattenAsObservable {
                it
            }
            .map {
                // A missing or non-numeric volume string such as "" or "n/a" becomes null instead
                // of failing the stream, while "1234.5" becomes 1234.5.
                InstitutionalInvestorsVolume(
                    it.date,
                    it.institutionalInvestorsVolume?.toDoubleOrNull()
                )
            }
            .toList()
            .map {
                InstitutionalInvestorsVolumes(
                    it
                )
            }
            .doOnSuccess {
                // Runs only after a successful parse, so a failed request leaves the previous
                // cache entry in place.
                diskCache?.putExpirable(getCacheKey(), it, InstitutionalInvestorsVolumes::class.java)
            }
    }

    private fun buildDtnoDataParameters(fetchCount: Int?): String {
        // With fetchCount null the DTRange field is left out; with fetchCount 30 the string
        // becomes AssignID=A004;DTRange=30;DTOrder=1;... and the other fields are unchanged.
        val param = "AssignID=A004;DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
        return fetchCount?.let {
            "AssignID=A004;DTRange=${it};DTOrder=1;MajorTable=M041;MTPeriod=0;DTMode=0;"
        } ?: param
    }

    private fun getFromCache(): Maybe<InstitutionalInvestorsVolumes> {
        // fromCallable completes empty when the lambda returns null, which happens when diskCache
        // is null or getExpirable yields null.
        return Maybe.fromCallable {
            diskCache?.getExpirable(
                getCacheKey(), InstitutionalInvestorsVolumes::class.java
            )
        }
    }

    private fun getCacheKey(): String {
        // The key does not include fetchCount, so a cached list is returned whatever count the
        // caller asks for.
        return CacheKey.IndexInstitutionalInvestorsVolume.getCacheKey() + "A004"
    }
}
