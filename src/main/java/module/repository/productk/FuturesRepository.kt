/*
 * Loads one product's futures data set, preferring a disk-cached copy and otherwise calling the
 * ChipK service and caching a successful result. getFuturesData stores the product id in a field
 * and then builds the cache source and the network source, each of which reads its key from that
 * field at build time. A cache miss, which includes having no DiskCache, leaves the Maybe empty,
 * so switchIfEmpty moves on to the network. forceFromNetwork skips the cache read but still writes
 * to the cache.
 */
package module.repository.productk

import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.mainpage.index.IndexUtils
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.model.productfutures.FuturesDataResponse
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class FuturesRepository(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) {

    /**
     * Read only by getFuturesDataKey and holds the id from the latest call. Reading it before the
     * first getFuturesData call throws UninitializedPropertyAccessException.
     */
    private lateinit var productId: String

    fun getFuturesData(
        productId: String,
        forceFromNetwork: Boolean = false
    ): Single<FuturesDataResponse> {
        // The cache key reads this field, so it must be set before either source is built; each
        // source captures its key when it is built.
        this.productId = productId
        // The network Single is built even when the cache will hit, so its key is fixed at this
        // point. switchIfEmpty subscribes to it only when the cache Maybe completes empty.
        return if (forceFromNetwork)
            getFuturesDataFromNetwork(productId)
        else
            getFuturesDataFromCache()
                .switchIfEmpty(getFuturesDataFromNetwork(productId))
    }

    private fun getFuturesDataFromNetwork(productId: String): Single<FuturesDataResponse> {
        val key = getFuturesDataKey()
        val guid = user.guid
        val authToken = user.authToken
        val appId = user.appId
        // A null product type is sent to the service as an empty string.
        val productType = IndexUtils.getProductType(productId)
        return chipKServiceV2.getFuturesData(guid, authToken, appId, productId, productType ?: "")
            .map {
                // Failed responses, empty bodies and a null data set all become an empty list; only
                // results of successful responses are cached.
                if (it.isSuccessful) {
                    val response = it.body()
                    val data = if (response != null) {
                        FuturesDataResponse(response.futuresDataSet ?: listOf())
                    } else {
                        FuturesDataResponse(listOf())
                    }
                    // With no DiskCache this write is skipped and the data is still returned.
                    diskCache?.putExpirable(
                        key = key,
                        data = data,
                        type = FuturesDataResponse::class.java
                    )
                    data
                } else {
                    FuturesDataResponse(listOf())
                }
            }
    }

    private fun getFuturesDataFromCache(): Maybe<FuturesDataResponse> {
        val key = getFuturesDataKey()
        return Maybe.fromCallable {
            diskCache?.getExpirable<FuturesDataResponse>(
                key = key,
                type = FuturesDataResponse::class.java
            )
        }
    }

    private fun getFuturesDataKey(): String {
        // The key is the CacheKey prefix with the product id appended and no separator, so the id
        // "A1" gives the prefix followed by "A1".
        return "${CacheKey.ResultFuturesData.getCacheKey()}$productId"
    }
}
