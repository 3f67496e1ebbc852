/*
 * Serves the product list for one requested scope, reading a disk cache first and falling back to
 * a shared network request. getProduct asks the cache through a Maybe, runs the deferred network
 * path only when that Maybe is empty, then keeps the matching scope and flattens its products.
 * getDataFromNetwork keeps the pending request in cacheSingle, writes the full result to disk for
 * one day, and clears the field once the request ends.
 */
package module.repository.product

import com.privovio.chipk.internal.Country
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getCommList
import com.privovio.mobilebackend.mobileService.model.Area

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * 產品 Repository 實作
 *
 * @param mobileService [MobileService]
 * @param diskCache [DiskCache]
 */
internal class ProductRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : ProductRepository {

    /**
     * Non-null only while a request built by getDataFromNetwork has not yet terminated; doFinally
     * resets it to null.
     */
    private var cacheSingle: Single<List<RepositoryScope>>? = null

    override fun getProduct(productScope: ProductScope): Single<List<RepositoryProduct>> {
        // Single.defer keeps the network request from being built unless the cache is empty. For
        // example, if the cache holds scope A with 2 products and scope B with 3, asking for B
        // returns those 3, and asking for a scope that is absent returns an empty list.
        return getDataFromCache()
            .switchIfEmpty(Single.defer { getDataFromNetwork() })
            .map { result ->
                result.filter { it.scope == productScope }
                    .flatMap { it.products }
            }
    }

    /**
     * 從快取拿資料
     */
    private fun getDataFromCache(): Maybe<List<RepositoryScope>> {
        return Maybe.fromCallable<List<RepositoryScope>> {
            // With no diskCache the callable returns null, which Maybe.fromCallable turns into an
            // empty Maybe, so getProduct goes to the network.
            diskCache?.let { cache ->
                cache.getExpirable<List<RepositoryScope>>(
                    key = CACHE_KEY,
                    type = ListOf(wrapped = RepositoryScope::class.java)
                )
            }
        }
    }

    /**
     * 從網路拿資料 不會重複拿, 會等待拿到結果
     */
    @Synchronized
    private fun getDataFromNetwork(): Single<List<RepositoryScope>> {
        // Callers arriving while a request is pending get the same cached Single and share its
        // single result.
        return cacheSingle ?: run {
            val user = user
            val cacheSingle = mobileService.getCommList(
                user.guid,
                user.authToken,
                user.appId,
                *Area.values()
            )
                .map { response ->
                    response.products.mapNotNull { product ->
                        val scope = ProductScope.fromServiceInt(product.areaId)
                        // Areas whose id maps to Unknown are dropped, so they reach neither the
                        // disk cache nor callers.
                        if (scope == ProductScope.Unknown) {
                            return@mapNotNull null
                        }

                        val products =
                            product.productInfos.map { productInfo ->
                                RepositoryProduct(
                                    id = productInfo.commkey,
                                    name = productInfo.name,
                                    country = Country.fromServiceInt(productInfo.countryCode)
                                )
                            }
                        RepositoryScope(
                            scope = scope,
                            products = products
                        )
                    }
                }
                .doOnSuccess { data: List<RepositoryScope> ->
                    diskCache?.putExpirable(
                        key = CACHE_KEY,
                        data = data,
                        type = ListOf(wrapped = RepositoryScope::class.java),
                        lastPeriod = 1,
                        timeUnit = TimeUnit.DAYS
                    )
                }
                .doFinally {
                    // Runs after success or error, so a failed result is not kept and the next
                    // call starts a new request.
                    this@ProductRepositoryImpl.cacheSingle = null
                }
                .cache()

            // The field is stored before anyone subscribes, and cache() starts the request only at
            // the first subscription.
            this.cacheSingle = cacheSingle

            cacheSingle
        }
    }

    companion object {
        /**
         * The key is computed once, on first use.
         */
        private val CACHE_KEY: String by lazy { CacheKey.Product.getCacheKey() }
    }
}
