/*
 * Loads a channel's name and its fan and following counts once, at construction, and exposes the
 * result as LiveData. The result is observed on the main thread and mapped into a Success state
 * with two FollowTab entries. onCleared disposes the subscription.
 */
package com.privovio.chipk.screen.follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.ChannelInfoOption
import com.privovio.backend2.ocean.service.api.variable.ChannelNeedInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.rx2.rxSingle

class FollowViewModel(channelId: Long, oceanWeb: OceanWeb) : ViewModel() {
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    private val _state: MutableLiveData<FollowViewState> by lazy {
        MutableLiveData<FollowViewState>(FollowViewState.Loading)
    }
    val state: LiveData<FollowViewState>
        get() = _state

    init {
        rxSingle {
            // getOrThrow turns a failed result into an error of the Single, so only a successful
            // response reaches subscribeBy.
            oceanWeb.getMemberChannelInfo(
                channelId = channelId,
                memberInfoOption = NEED_INFO
            ).getOrThrow()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // A missing name becomes an empty string and missing counts become 0. fansCount
                // goes to the Following tab and attentionCount to the Followed tab.
                val viewState = FollowViewState.Success(
                    channelName = it.channelName.orEmpty(),
                    tabs = listOf(
                        FollowTab.Following(channelId, it.fansCount ?: 0),
                        FollowTab.Followed(channelId, it.attentionCount ?: 0)
                    )
                )
                // Setting value directly works because observeOn delivers the result on the main
                // thread.
                _state.value = viewState
            }.addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Requests the fan and attention counts; built once on first use and shared by all
         * instances.
         */
        private val NEED_INFO: ChannelNeedInfo<ChannelInfoOption.Member> by lazy {
            val info = ChannelNeedInfo<ChannelInfoOption.Member>()
            info.add(ChannelInfoOption.Member.FansCount)
            info.add(ChannelInfoOption.Member.AttentionCount)
            info
        }
    }
}
