/*
 * Carries out channel operations. Follow and unfollow go to the channel repository and, on
 * success, record the new follow state in the user-modify repository. Block and unblock are handed
 * to the blocklist use case.
 */
package module.usecase.channel

import io.reactivex.Completable
import module.repository.channel.ChannelRepository
import module.repository.usermodify.UserModifyRepository
import module.usecase.blocklist.BlocklistUseCase

class ChannelOperationUseCaseImpl internal constructor(
        private val channelRepository: ChannelRepository,
        private val userModifyRepository: UserModifyRepository,
        private val blocklistUseCase: BlocklistUseCase
) : ChannelOperationUseCase {

    override fun followChannel(channelId: Long): Completable =
            channelRepository
                    .followChannel(channelId)
                    .doOnComplete { userModifyRepository.setChannelFollowState(channelId, true) }

    override fun unfollowChannel(channelId: Long): Completable =
            channelRepository.unfollowChannel(channelId)
                    .doOnComplete { userModifyRepository.setChannelFollowState(channelId, false) }

    override fun blockChannel(channelId: Long): Completable = blocklistUseCase.blockChannel(channelId)

    override fun unblockChannel(channelId: Long): Completable = blocklistUseCase.unblockChannel(channelId)
}
