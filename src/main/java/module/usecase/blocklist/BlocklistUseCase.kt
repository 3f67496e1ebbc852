/*
 * Declares two blocklist reads returning lists of Long ids, plus block and unblock calls that emit
 * no value.
 */
package module.usecase.blocklist

import io.reactivex.Completable
import io.reactivex.Single

interface BlocklistUseCase {
    fun getChannelBlockByUser(): Single<List<Long>>
    fun getChannelBlockUser(): Single<List<Long>>
    fun blockChannel(channelId: Long): Completable
    fun unblockChannel(channelId: Long): Completable
}
