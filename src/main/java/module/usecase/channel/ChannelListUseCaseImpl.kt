/*
 * Keeps a growing, paged list of channels for one Following or Followed request and exposes it as
 * a shared, cached stream. The first subscription fetches the first 50 channels. loadMore appends
 * the next page, using the current list length as the skip count. followChannel and
 * unfollowChannel flip the follow flag on matching entries once the remote operation completes.
 * All writes read the processor's latest value and emit a new list, so updates build on whatever
 * is currently held.
 */
package module.usecase.channel

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import module.repository.channel.ChannelRepository

class ChannelListUseCaseImpl internal constructor(
        private val request: Request,
        private val channelRepository: ChannelRepository,
        private val channelOperationUseCase: ChannelOperationUseCase
) : ChannelListUseCase {

    private val channelProcessor: BehaviorProcessor<List<Channel>> by lazy {
        BehaviorProcessor.create<List<Channel>>()
    }

    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    // Loads the first page when subscribed and drops pending loads when cancelled
    private val channelFlowable: Flowable<List<Channel>> by lazy {
        channelProcessor
                .hide()
                .doOnSubscribe { fetchChannel(FETCH_SIZE, 0).subscribe().addTo(disposable) }
                .doOnCancel { disposable.clear() }
                .share()
                .cacheWithInitialCapacity(1)
    }

    override val channel: Flowable<List<Channel>> get() = channelFlowable

    override fun loadMore(size: Int): Completable {
        // The skip count is read when the Completable is subscribed, not when it is built. With 50
        // channels held, loadMore(20) asks for 20 channels after skipping 50; before any emission
        // it skips 0.
        return Single.fromCallable { channelProcessor.value?.size ?: 0 }
                .flatMapCompletable { fetchChannel(size, it) }
    }

    override fun followChannel(channelId: Long): Completable {
        return channelOperationUseCase.followChannel(channelId)
                .doOnComplete {
                    // Rebuilds the list, marking only entries with the matching id. If nothing has
                    // been emitted yet, an empty list is emitted.
                    channelProcessor.onNext(channelProcessor.value
                            .orEmpty()
                            .map { if (it.channelId == channelId) it.copy(isFollowed = true) else it }
                    )
                }
    }

    override fun unfollowChannel(channelId: Long): Completable {
        return channelOperationUseCase.unfollowChannel(channelId)
                .doOnComplete {
                    channelProcessor.onNext(channelProcessor.value
                            .orEmpty()
                            .map { if (it.channelId == channelId) it.copy(isFollowed = false) else it }
                    )
                }
    }

    private fun fetchChannel(fetchSize: Int, skipSize: Int): Completable {
        // Carries the request's channelId into the repository request of the same kind, adding the
        // page size and skip count.
        val repositoryRequest = when (request) {
            is Request.Following -> module.repository.channel.Request.Following(
                    request.channelId,
                    fetchSize,
                    skipSize
            )
            is Request.Followed -> module.repository.channel.Request.Followed(
                    request.channelId,
                    fetchSize,
                    skipSize
            )
        }

        return channelRepository.getChannel(repositoryRequest)
                .doOnSuccess { list -> channelProcessor.onNext(channelProcessor.value.orEmpty() + list.map { it.toUseCaseChannel() }) }
                .flatMapCompletable { Completable.complete() }
    }

    private fun module.repository.channel.Channel.toUseCaseChannel() =
            Channel(
                    channelId, channelName, description, image, fansCount, likeCount, articleCount, isFollowed, attentionCount, answersCount, level
            )

    companion object {
        private const val FETCH_SIZE = 50
    }
}
