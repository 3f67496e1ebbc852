/*
 * Supplies the user's RSA key as an RxJava Single, either straight from the broker data service or
 * from an expirable disk cache first. A successful network fetch caches the response and clears
 * the shared-preferences force-refresh flag for the RSA key, including when the network is used as
 * the fallback after an empty cache read.
 */
package module.repository.inventory

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import com.privovio.mobilebackend.brokerdatatransmission.model.ResponseRsaKey
import com.privovio.mobilebackend.oceanService.SampleUserAuthRequest
import io.reactivex.Maybe
import io.reactivex.Single
import module.SharedPreferencesManager
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * 支援兩種模式
 * 1.[forceFromNetwork] = true 的時候，強制跟Server要求最新資料
 * 2.[forceFromNetwork] = false 的時候，先看本地快取有沒有資料，有的話就回傳快取，沒有的話再跟Server要求資料
 */
internal class RsaKeyRepository(
    private val diskCache: DiskCache?,
    private val brokerDataTransmissionService: BrokerDataTransmissionService,
    private val user: User
) {

    /**
     * When forceFromNetwork is false, the network Single is built here but only subscribed if the
     * cache Maybe completes empty; no scheduler is applied, so both run on the subscriber's
     * thread.
     */
    fun getRsaKey(forceFromNetwork: Boolean = false): Single<ResponseRsaKey> {
        return when (forceFromNetwork) {
            true -> getRsaKeyFromNetwork()
            else -> getRsaKeyFromCache().switchIfEmpty(getRsaKeyFromNetwork())
        }
    }

    private fun getRsaKeyFromNetwork(): Single<ResponseRsaKey> {
        val userAuthRequest = SampleUserAuthRequest(
            appId = user.appId,
            guid = user.guid
        )

        return brokerDataTransmissionService
            .getRsaKey(
                request = userAuthRequest,
                authToken = user.authToken
            ).doOnSuccess {
                // This runs only on success, so a failed request leaves both the cache and the
                // force flag unchanged.
                diskCache?.putExpirable(getRsaKeyKey(), it, ResponseRsaKey::class.java)
                //已經更新過網路資料
                SharedPreferencesManager.getInstance().setIsForceGetRsaKeyFromNetWork(false)
            }
    }

    private fun getRsaKeyFromCache(): Maybe<ResponseRsaKey> {
        // A null result, from a missing diskCache or a null lookup, makes the Maybe complete
        // empty.
        return Maybe.fromCallable {
            diskCache?.getExpirable<ResponseRsaKey>(getRsaKeyKey(), ResponseRsaKey::class.java)
        }
    }

    private fun getRsaKeyKey() = CacheKey.RsaKey.getCacheKey()
}
