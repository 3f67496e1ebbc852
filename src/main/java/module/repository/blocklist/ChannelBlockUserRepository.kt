/*
 * Read-only contract returning the ids of blocked channels as a Single.
 */
package module.repository.blocklist

import io.reactivex.Single

interface ChannelBlockUserRepository {
    /**
     * 取得封鎖的頻道 Id list
     */
    fun getBlocklist(): Single<List<Long>>
}
