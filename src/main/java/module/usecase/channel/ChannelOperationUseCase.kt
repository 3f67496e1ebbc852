/*
 * Declares follow, unfollow, block and unblock operations on a channel, each returned as a
 * Completable.
 */
package module.usecase.channel

import io.reactivex.Completable

interface ChannelOperationUseCase {
    fun followChannel(channelId: Long): Completable
    fun unfollowChannel(channelId: Long): Completable
    fun blockChannel(channelId: Long): Completable
    fun unblockChannel(channelId: Long): Completable
}
