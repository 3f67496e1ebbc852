/*
 * Forwards each blocklist call straight to one of two repositories, adding no mapping, caching or
 * state of its own.
 */
package module.usecase.blocklist

import io.reactivex.Completable
import io.reactivex.Single
import module.repository.blocklist.ChannelBlockByUserRepository
import module.repository.blocklist.ChannelBlockUserRepository

class BlocklistUseCaseImpl(
    private val blockByUserRepository: ChannelBlockByUserRepository,
    private val blockUserRepository: ChannelBlockUserRepository
) : BlocklistUseCase {
    override fun getChannelBlockByUser(): Single<List<Long>> = blockByUserRepository.getBlocklist()
    override fun getChannelBlockUser(): Single<List<Long>> = blockUserRepository.getBlocklist()
    /**
     * Block and unblock both go to the by-user repository; in this class the other repository is
     * only read.
     */
    override fun blockChannel(channelId: Long): Completable = blockByUserRepository.blockChannel(channelId)
    override fun unblockChannel(channelId: Long): Completable = blockByUserRepository.unblockChannel(channelId)
}
