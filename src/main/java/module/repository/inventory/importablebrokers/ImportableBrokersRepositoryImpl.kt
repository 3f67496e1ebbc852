/*
 * Loads the list of brokers a user can import, reading an expirable disk cache first unless a
 * network refresh is forced, and runs it all on the IO scheduler. Service results are mapped into
 * RepositoryImportableBroker with the RGBA parts packed into one colour int. The mapped list is
 * then cached, and the broker-list force-refresh flag is cleared.
 */
package module.repository.inventory.importablebrokers

import android.graphics.Color
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import com.privovio.mobilebackend.oceanService.SampleUserAuthRequest
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * 支援兩種模式
 * 1.[forceFromNetwork] = true 的時候，強制跟Server要求最新資料
 * 2.[forceFromNetwork] = false 的時候，先看本地快取有沒有資料，有的話就回傳快取，沒有的話再跟Server要求資料
 */
internal class ImportableBrokersRepositoryImpl(
    private val diskCache: DiskCache?,
    private val user: User,
    private val brokerDataTransmissionService: BrokerDataTransmissionService
) : ImportableBrokersRepository {

    /**
     * subscribeOn covers the whole when result, so the cache read inside fromCallable also happens
     * off the caller's thread; the service Single is subscribed only when the cache completes
     * empty.
     */
    override fun getImportableBrokers(forceFromNetwork: Boolean): Single<List<RepositoryImportableBroker>> {
        return when (forceFromNetwork) {
            true -> getFromService()
            else -> getFromCache().switchIfEmpty(getFromService())
        }.subscribeOn(Schedulers.io())
    }

    private fun getFromService(): Single<List<RepositoryImportableBroker>> {
        val userAuthRequest = SampleUserAuthRequest(
            appId = user.appId,
            guid = user.guid
        )

        return brokerDataTransmissionService
            .getImportableBrokers(
                request = userAuthRequest,
                authToken = user.authToken
            ).map {
                // Service order is kept; displayOrder is copied but not used for sorting.
                it.brokers.map {
                    RepositoryImportableBroker(
                        displayOrder = it.displayOrder,
                        brokerId = it.brokerId,
                        brokerName = it.brokerName,
                        shortName = it.shortName,
                        color = Color.argb(
                            it.alpha,
                            it.red,
                            it.green,
                            it.blue
                        )
                    )
                }
            }.doOnSuccess {
                // This is reached only on success, so errors neither cache anything nor clear the
                // force flag; the same GenericOf descriptor is used when reading, so stored and
                // loaded lists agree.
                diskCache?.putExpirable(
                    key = getImportableBrokersKey(),
                    data = it,
                    type = GenericOf(List::class.java, RepositoryImportableBroker::class.java)
                )
                //已經更新過網路資料
                SharedPreferencesManager.getInstance().setIsForceGetBrokerListFromNetWork(false)
            }
    }

    private fun getFromCache(): Maybe<List<RepositoryImportableBroker>> {
        return Maybe.fromCallable {
            // A null lookup or an absent diskCache completes the Maybe empty, which triggers the
            // service call.
            diskCache?.getExpirable<List<RepositoryImportableBroker>>(
                key = getImportableBrokersKey(),
                type = GenericOf(List::class.java, RepositoryImportableBroker::class.java)
            )
        }
    }
    private fun getImportableBrokersKey() = CacheKey.ImportableBroker.getCacheKey()
}
