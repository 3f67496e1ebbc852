/*
 * Implements the channel repository on top of the mobile service, sending the user's guid, auth
 * token and app id with every call. getChannel picks one of two listing endpoints by Request
 * subtype. It maps each returned service channel through toRepositoryChannel. followChannel and
 * unfollowChannel turn the service's success flag into a Completable, so callers see only
 * completion or an error.
 */
package module.repository.channel

import com.privovio.chipk.internal.RequestFailedException
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.Channel as MobileChannel
import io.reactivex.Completable
import io.reactivex.Single

internal class ChannelRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
) : ChannelRepository {

    /**
     * The when is an expression without an else branch, so adding a Request subtype forces a new
     * branch here; both branches pass the same paging fields and share the mapping below.
     */
    override fun getChannel(request: Request): Single<List<Channel>> {
        return when (request) {
            is Request.Following -> {
                mobileService.getFansChannel(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    channelId = request.channelId,
                    fetchCount = request.fetchCount,
                    skipCount = request.skipCount,
                    needInfo = NeedInfo.All.value
                )
            }
            is Request.Followed -> {
                mobileService.getAttentionChannel(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    channelId = request.channelId,
                    fetchCount = request.fetchCount,
                    skipCount = request.skipCount,
                    needInfo = NeedInfo.All.value
                )
            }
        }.map { getChannelsResponse ->
            getChannelsResponse.channels.map { channel ->
                channel.toRepositoryChannel()
            }
        }
    }

    override fun followChannel(channelId: Long): Completable {
        // A response whose isSuccess is false becomes RequestFailedException; errors raised by the
        // service Single itself pass through unchanged.
        return mobileService.followChannel(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            channelId = channelId
        ).flatMapCompletable { commonResponse ->
            if (commonResponse.isSuccess) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    override fun unfollowChannel(channelId: Long): Completable {
        // Same success check as followChannel, applied to the leaveChannel response.
        return mobileService.leaveChannel(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            channelId = channelId
        ).flatMapCompletable { commonResponse ->
            if (commonResponse.isSuccess) {
                Completable.complete()
            } else {
                Completable.error(RequestFailedException())
            }
        }
    }

    /**
     * Copies fields one to one except level, which is taken from the nested
     * levelInfo.currentLevel.
     */
    private fun MobileChannel.toRepositoryChannel(): Channel {
        return Channel(
            channelId = channelId,
            channelName = channelName,
            description = description,
            image = image,
            fansCount = fansCount,
            likeCount = likeCount,
            articleCount = articleCount,
            isFollowed = isFollowed,
            attentionCount = attentionCount,
            answersCount = answersCount,
            level = levelInfo.currentLevel
        )
    }
}
