/*
 * Loads the channels the user has blocked and publishes them to the screen as a list of items, and
 * unblocks a channel on request. Loading fetches the blocked channel ids, then looks up their
 * channel info through a suspending call wrapped as a Single. The results are mapped to
 * BlacklistItem and set on the LiveData on the main thread. After each unblock, the whole list is
 * reloaded. Every subscription goes into one CompositeDisposable, which is disposed when the
 * ViewModel is cleared.
 */
package com.privovio.chipk.screen.blacklist

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.getsimplechannelinfo.ChannelInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxSingle
import module.usecase.blocklist.BlocklistUseCase
import module.usecase.channel.ChannelOperationUseCase

@SuppressLint("CheckResult")
class BlacklistViewModel(
    private val blocklistUseCase: BlocklistUseCase, // 取得黑名單
    private val channelOperationUseCase: ChannelOperationUseCase, // 移除黑名單
    private val oceanWeb: OceanWeb
) : ViewModel() {

    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val _state: MutableLiveData<List<BlacklistItem>> by lazy {
        // Starts as an empty list, so observers get a value before the first load finishes.
        MutableLiveData<List<BlacklistItem>>(emptyList())
    }
    val state: LiveData<List<BlacklistItem>>
        get() = _state

    fun getBlacklist() {
        getBlockByUserChannelList()
    }

    fun unblock(channelId: Long) {
        // When the unblock completes, the list is fetched again instead of removing the item
        // locally.
        channelOperationUseCase.unblockChannel(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    getBlockByUserChannelList()
                }
            ).addTo(disposables)
    }

    private fun getBlockByUserChannelList() {
        blocklistUseCase.getChannelBlockByUser()
            .flatMap { channelIdList ->
                rxSingle {
                    // getOrThrow turns a failed lookup into an error of this Single, so onSuccess
                    // is skipped and the current list stays as it is.
                    oceanWeb.getSimpleChannelInfo(channelIdList).getOrThrow()
                }
            }.map { it.channelInfo ?: emptyList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    updateState(it)
                }
            ).addTo(disposables)
    }

    private fun updateState(
        channelInfo: List<ChannelInfo>
    ) {
        // Null fields get defaults, so a channel with a null name and image appears with empty
        // strings, and a null id becomes 0.
        _state.value = channelInfo.map {
            BlacklistItem(
                channelId = it.channelId ?: 0L,
                avatar = it.image ?: "",
                name = it.channelName ?: ""
            )
        }
    }

    override fun onCleared() {
        // Disposing stops pending loads from setting state after the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
