/*
 * Serves the live room list by reading a disk cache first and making a network request only when
 * the cache yields nothing. Network results are mapped to LiveRoom and stored on disk for one
 * minute. They are also shared: callers who arrive while a request is running get the same
 * replaying Single through cacheSource, which is cleared when that request ends. Every list
 * returned by getData is then marked with the read ids kept in preferences, which readLiveRoom
 * appends to.
 */
package module.repository.live

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.talk.TalkService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import module.SharedPreferencesManager
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class LiveListRepositoryImpl(
    private val talkService: TalkService,
    private val user: User,
    private val diskCache: DiskCache?,
    private val sharedPreferencesManager: SharedPreferencesManager
) : LiveListRepository {

    // Shared in-flight network request, cleared once it finishes
    @Volatile
    private var cacheSource: Single<List<LiveRoom>>? = null

    override fun getData(): Single<List<LiveRoom>> {
        return getDataFromCache()
            .switchIfEmpty(getDataFromNetwork())
            .map {
                // For example, stored ids [3, 7] mark room 7 as read and leave room 5 unchanged; a
                // null list counts as empty.
                val readLiveRoomIds = sharedPreferencesManager.readLiveRoomNotification ?: emptyList()
                if (readLiveRoomIds.isNotEmpty()) {
                    it.map {
                        if (readLiveRoomIds.contains(it.id))
                            it.copy(isRead = true)
                        else
                            it
                    }
                } else {
                    it
                }
            }
    }

    /**
     * The id is stored only when the Completable is subscribed.
     */
    override fun readLiveRoom(id: Int): Completable {
        return Completable.fromCallable {
            sharedPreferencesManager.addReadLiveRoomNotification(id)
        }
    }

    private fun getDataFromCache(): Maybe<List<LiveRoom>> {
        // A null result, including when diskCache is null, makes the Maybe empty, so getData falls
        // through to the network.
        return Maybe.fromCallable {
            diskCache?.getExpirable(CACHE_KEY, ListOf(LiveRoom::class.java))
        }
    }

    private fun getDataFromNetwork(): Single<List<LiveRoom>> {
        // This is a lock-free fast path; the lock below checks again so that racing callers build
        // only one request.
        cacheSource?.let { return it }
        synchronized(this) {
            return cacheSource ?: talkService.getCmoneyLiveList(
                user.guid,
                user.authToken,
                user.appId
            ).map {
                it.rooms.map {
                    // Timestamps arrive in seconds, so 90 becomes 90000 ms; isRead starts false
                    // and is set later by getData.
                    LiveRoom(it.id,
                        it.title,
                        it.subtitle,
                        TimeUtils.getCalendar(TimeUnit.SECONDS.toMillis(it.createTime)),
                        it.description,
                        it.host,
                        TimeUtils.getCalendar(TimeUnit.SECONDS.toMillis(it.startTime)),
                        TimeUtils.getCalendar(TimeUnit.SECONDS.toMillis(it.endTime)),
                        it.url,
                        it.viewCount,
                        it.thumbnailUrl,
                        it.roomStatus,
                        it.hasAuth,
                        it.imageName,
                        false)
                }
            }
                .doOnSuccess {
                    diskCache?.putExpirable(
                        CACHE_KEY,
                        it,
                        ListOf(LiveRoom::class.java),
                        1,
                        TimeUnit.MINUTES
                    )
                }
                .doFinally {
                    // Runs on success, error or disposal, so the next call starts a fresh request.
                    synchronized(this@LiveListRepositoryImpl) {
                        cacheSource = null
                    }
                }
                .cache()
                .apply {
                    cacheSource = this
                }
        }
    }

    companion object {
        private val CACHE_KEY by lazy { CacheKey.LiveList.getCacheKey() }
    }
}
