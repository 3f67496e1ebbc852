/*
 * Loads one product's index data, serving a disk-cached copy when one can be read and otherwise
 * calling the ChipK service and caching a successful result. getIndexData stores the product id in
 * a field before building the cache and network sources, and each source fixes its key from that
 * field when it is built. An empty cache Maybe, including when DiskCache is null, hands over to
 * the network through switchIfEmpty.
 */
package module.repository.productk

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.model.productindex.IndexDataResponse
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class IndexRepository(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) {

    /**
     * Shared with getIndexDataKey, it holds the id from the most recent getIndexData call.
     */
    private lateinit var productId: String

    fun getIndexData(productId: String, forceFromNetwork: Boolean = false): Single<IndexDataResponse> {
        // Must be set before building either source because the key is read from this field when
        // each source is built.
        this.productId = productId
        return if (forceFromNetwork)
            getIndexDataFromNetwork(productId)
        else
            getIndexDataFromCache()
                .switchIfEmpty(getIndexDataFromNetwork(productId))
    }

    private fun getIndexDataFromNetwork(productId: String): Single<IndexDataResponse> {
        val key = getIndexDataKey()
        // The time range is always the Day value, so the cached entry stands for that range only.
        return chipKServiceV2.getIndexData(user.guid, user.authToken, user.appId, productId, Enumeration.TimeRange.Day.value)
            .map {
                // Any non-successful response or empty body yields an empty list; only successful
                // responses are cached.
                if (it.isSuccessful) {
                    val response = it.body()
                    val data = if (response != null) {
                        // Parsing of a non-null body is left to IndexDataResponse.parse, and its
                        // result is what gets cached.
                        IndexDataResponse.parse(response)
                    } else {
                        IndexDataResponse(listOf())
                    }
                    diskCache?.putExpirable(
                        key = key,
                        data = data,
                        type = IndexDataResponse::class.java
                    )
                    data
                } else {
                    IndexDataResponse(listOf())
                }
            }
    }

    private fun getIndexDataFromCache(): Maybe<IndexDataResponse> {
        val key = getIndexDataKey()
        return Maybe.fromCallable {
            diskCache?.getExpirable<IndexDataResponse>(
                key = key,
                type = IndexDataResponse::class.java
            )
        }
    }

    private fun getIndexDataKey(): String {
        // The key is the CacheKey prefix immediately followed by the product id.
        return "${CacheKey.ResultIndexData.getCacheKey()}$productId"
    }
}
