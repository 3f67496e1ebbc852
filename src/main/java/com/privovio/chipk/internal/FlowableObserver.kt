/*
 * Bridges a LiveData to an RxJava Flowable. Once observeBy registers this observer with a
 * lifecycle owner, each change is pushed into a BehaviorProcessor, which replays the latest value
 * to new subscribers.
 */
package com.privovio.chipk.internal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

internal class FlowableObserver<T>(private val liveData: LiveData<T>) : Observer<T> {

    private val processor = BehaviorProcessor.create<T>()
    /**
     * hide() keeps subscribers from reaching the processor itself, and slow subscribers receive
     * only the newest pending value.
     */
    val flowable: Flowable<T> = processor.hide().onBackpressureLatest()

    override fun onChanged(t: T) {
        processor.onNext(t)
    }

    fun observeBy(owner: LifecycleOwner) {
        liveData.observe(owner, this)
    }
}
