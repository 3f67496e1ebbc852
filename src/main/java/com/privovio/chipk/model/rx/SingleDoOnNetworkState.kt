/*
 * Wraps a Single so that its lifecycle is written to a LiveData as NetworkState: Loading on
 * subscribe, Loaded on success and Error on failure. The value or error still passes downstream
 * unchanged.
 */
package com.privovio.chipk.model.rx

import androidx.lifecycle.MutableLiveData
import com.privovio.chipk.model.NetworkState
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleDoOnNetworkState<T>(private val liveData: MutableLiveData<*>) : SingleTransformer<T, T> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<T>): SingleSource<T> {
        // liveData 的型別不限定，寫入狀態時視為可接受任意值
        val target = liveData as MutableLiveData<Any>
        return upstream
            .doOnSubscribe {
                // Setting LiveData.value must happen on the main thread, so all three callbacks
                // need to run there.
                target.value = NetworkState.Loading
            }
            .doOnSuccess {
                target.value = NetworkState.Loaded
            }
            .doOnError{
                target.value = NetworkState.Error
            }
    }
}
