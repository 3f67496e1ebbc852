/*
 * Contract for loading live rooms and marking one as read.
 */
package module.repository.live

import io.reactivex.Completable
import io.reactivex.Single

interface LiveListRepository {
    fun getData(): Single<List<LiveRoom>>

    fun readLiveRoom(id: Int): Completable
}
