/*
 * Holds the channel list screen's state and turns each channel list that the use case emits into a
 * Success state of view channels on the main thread. The state starts as Loading, and the
 * ViewModel subscribes to the channel stream once, when it is built. Follow, unfollow and paging
 * requests go straight to the use case. Every subscription is added to one CompositeDisposable,
 * which is disposed when the ViewModel is cleared.
 */
package com.privovio.chipk.screen.channellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import module.usecase.channel.ChannelListUseCase

class ChannelListViewModel(
    private val channelListUseCase: ChannelListUseCase
) : ViewModel() {

    /**
     * Lazy, but init touches it first, so it is created when the ViewModel is built and collects
     * every subscription for onCleared.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Stays Loading until the channel stream first emits.
     */
    private val _state by lazy {
        MutableLiveData<ChannelListViewState>(ChannelListViewState.Loading)
    }

    val state: LiveData<ChannelListViewState>
        get() = _state

    init {
        // Each emission replaces the whole list, so follow changes and new pages reach the screen
        // only when this stream emits again.
        channelListUseCase.channel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { channels ->
                    _state.value = ChannelListViewState.Success(channels.map { it.toViewChannel() })
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        // Ends the channel subscription and any follow, unfollow or loadMore call still running.
        disposables.dispose()
        super.onCleared()
    }

    fun followChannel(channelId: Long) {
        channelListUseCase.followChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                }
            ).addTo(disposables)
    }

    fun unfollowChannel(channelId: Long) {
        channelListUseCase.unfollowChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                }
            ).addTo(disposables)
    }

    fun loadMore() {
        // Requests FETCH_COUNT (50) more channels per call, and the state changes only through the
        // stream in init.
        channelListUseCase.loadMore(FETCH_COUNT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {

                }
            ).addTo(disposables)
    }

    /**
     * Renames channelName to name and image to avatar for the screen's Channel.
     */
    private fun module.usecase.channel.Channel.toViewChannel(): Channel {
        return Channel(
            channelId = channelId,
            name = channelName,
            avatar = image,
            isFollowed = isFollowed
        )
    }

    companion object {
        private const val FETCH_COUNT = 50
    }
}
