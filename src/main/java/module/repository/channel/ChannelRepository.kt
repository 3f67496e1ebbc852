/*
 * Lists channels for a Request and follows or unfollows a channel by id, each returned as an Rx
 * stream.
 */
package module.repository.channel

import io.reactivex.Completable
import io.reactivex.Single

internal interface ChannelRepository {
    fun getChannel(request: Request): Single<List<Channel>>

    fun followChannel(channelId: Long): Completable

    fun unfollowChannel(channelId: Long): Completable
}
