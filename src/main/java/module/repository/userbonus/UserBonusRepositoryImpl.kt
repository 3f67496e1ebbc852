/*
 * Returns the user's bonus from the disk cache when it holds an entry, and otherwise from the
 * mobile service, writing the fetched value back to the cache. Callers that fall through to the
 * service share one request through cacheSingle. A lock-free check and a second check under
 * cacheLock make sure only one request is built. The shared Single resets cacheSingle on success
 * or error, so the next cache miss starts a new request.
 */
package module.repository.userbonus

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

internal class UserBonusRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val diskCache: DiskCache?,
) : UserBonusRepository {

    private val cacheKey = CacheKey.UserBonus.getCacheKey(user.guid)
    /**
     * Volatile so the unlocked read at the top of getBonusFromService sees a Single set by another
     * thread.
     */
    @Volatile
    private var cacheSingle: Single<RepositoryUserBonus>? = null
    private val cacheLock = Any()

    override fun getBonus(): Single<RepositoryUserBonus> {
        // The switchIfEmpty argument is evaluated here, so the shared Single is created or reused
        // on every call, but its request runs only if the cache emits nothing.
        return getBonusFromCache()
            .switchIfEmpty(getBonusFromService())
    }

    private fun getBonusFromCache(): Maybe<RepositoryUserBonus> {
        // A null result, including when diskCache is null, makes the Maybe complete empty.
        return Maybe.fromCallable {
            diskCache?.getExpirable<RepositoryUserBonus>(cacheKey)
        }
    }

    private fun getBonusFromService(): Single<RepositoryUserBonus> {
        cacheSingle?.let {
            return it
        }
        synchronized(cacheLock) {
            // Checked again under the lock so two threads that both saw null do not build two
            // requests.
            cacheSingle?.let {
                return it
            }
            // Shared request; cleared once it finishes so the next call fetches again
            val source = mobileService.getMemberBonus(user.guid, user.authToken, user.appId)
                .map {
                    RepositoryUserBonus(
                        value = it.bonus
                    )
                }
                .doOnSuccess {
                    diskCache?.putExpirable(cacheKey, it)
                }
                .doOnEvent { _,_ ->
                    cacheSingle = null
                }
                .cache()
            cacheSingle = source
            return source
        }
    }
}
