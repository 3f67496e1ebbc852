/*
 * Reactive contract for reading the current user's channel blocklist and blocking or unblocking
 * one channel by id.
 */
package module.repository.blocklist

import io.reactivex.Completable
import io.reactivex.Single

interface ChannelBlockByUserRepository {
    /**
    // 取得"我的"黑名單
     */
    fun getBlocklist(): Single<List<Long>>

    /**
    // 封鎖頻道
     */
    fun blockChannel(channelId: Long): Completable

    /**
    // 解除封鎖頻道
     */
    fun unblockChannel(channelId: Long): Completable
}
