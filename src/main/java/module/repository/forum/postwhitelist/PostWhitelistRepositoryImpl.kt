/*
 * Answers whether the current user may post, and adds the user to the posting whitelist. The check
 * is handed to the inherited getData, with the service call, the cache key and the disk cache read
 * and write supplied by the overrides below. Adding the user goes through the ocean service. On
 * success, a true entry is written into the same per-user cache slot, so later checks see the new
 * status without waiting for the old entry to expire.
 */
package module.repository.forum.postwhitelist

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.oceanService.AddBuyAuthMemberParameter
import com.privovio.mobilebackend.oceanService.OceanService
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.cache.CacheKey
import module.repository.NoArgumentBaseRepository
import java.util.concurrent.TimeUnit

/**
 * 取得貼文白名單API
 */
class PostWhitelistRepositoryImpl(
    private val oceanService: OceanService,
    private val user: User,
    private val diskCache: DiskCache?,
    private val oceanWeb: OceanWeb
) : NoArgumentBaseRepository<RepositoryPostWhitelist>(), PostWhitelistRepository {

    override fun isInWhitelist(): Single<RepositoryPostWhitelist> {
        return getData()
    }

    override fun addToWhitelist(): Completable {
        return oceanService
            .addBuyAuthMember(AddBuyAuthMemberParameter(user.guid, user.appId), user.authToken)
            .flatMapCompletable {
                // A delivered response with successAdd false still becomes an error, so
                // doOnComplete is skipped and the cache keeps its old value.
                if (it.successAdd) {
                    Completable.complete()
                } else {
                    Completable.error(RequestFailedException())
                }
            }
            .doOnComplete {
                // Runs only after a successful add and writes under the same key that getCacheKey
                // gives the read path.
                setCachedData(getCacheKey(), RepositoryPostWhitelist(true))
            }
    }

    override fun getDataFromService(): Single<RepositoryPostWhitelist> {
        // rxSingle bridges the suspending web call into a Single, and getOrThrow turns a failed
        // result into an error of that Single.
        return rxSingle {
            oceanWeb.isInCreateArticleWhiteList().getOrThrow()
        }
            .map { response ->
                RepositoryPostWhitelist(
                    response.isInWhiteList
                        ?: throw RequestFailedException("isInWhitelist shouldn't be null")
                )
            }
    }

    override fun getCacheKey(): String {
        // The key is built from the user's guid, so different users never read each other's
        // whitelist status.
        return CacheKey.PostWhitelist.getCacheKey(user.guid)
    }

    override fun setCachedData(cacheKey: String, data: RepositoryPostWhitelist) {
        // Entries expire after 10 minutes; when diskCache is null, nothing is stored.
        diskCache?.putExpirable(cacheKey, data, RepositoryPostWhitelist::class.java, 10, TimeUnit.MINUTES)
    }

    override fun getCachedData(cacheKey: String): RepositoryPostWhitelist? {
        // A null diskCache yields null, the same result as a cache miss.
        return diskCache?.getExpirable(cacheKey, RepositoryPostWhitelist::class.java)
    }
}
