/*
 * A LiveData that delivers to an observer only values set after that observer subscribed. Each
 * observe or observeForever call wraps the observer in an EventObserver, which records its own
 * subscription time. setValue and postValue stamp the shared eventOccurredTime, and the wrapper
 * forwards a change only when that stamp is later than its own. So a value already present before
 * subscription, such as one passed to the value constructor, is not replayed.
 */
package com.privovio.community.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

/**
 * 當使用 [androidx.lifecycle.Observer] 時，可以確保只會接收到 [setValue] 後將近一次
 */
open class Event<T> : LiveData<T> {
    /**
     * Shared by every wrapper; setValue and postValue overwrite it, and it starts at construction
     * time.
     */
    private var eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)

    /**
     * Creates a LiveData initialized with the given [value].
     *
     * @param value initial value
     */
    constructor(value: T) : super(value)

    /**
     * Creates a LiveData with no value assigned to it.
     */
    constructor() : super()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val eventObserver = EventObserver(observer)
        super.observe(owner, eventObserver)
    }

    override fun observeForever(observer: Observer<in T>) {
        val eventObserver = EventObserver(observer)
        super.observeForever(eventObserver)
    }

    @MainThread
    override fun setValue(value: T) {
        // 設定事件發生時間
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.setValue(value)
    }

    override fun postValue(value: T) {
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.postValue(value)
    }

    private inner class EventObserver<T>(private val observer: Observer<T>) : Observer<T> {
        private val observedTime = Calendar.getInstance(Locale.TAIWAN)

        // 以被包裝的 observer 判斷相等，讓 removeObserver 能以原 observer 找到此包裝
        override fun equals(other: Any?): Boolean =
            observer == (if (other is Event<*>.EventObserver<*>) other.observer else other)

        override fun hashCode(): Int = observer.hashCode()

        /**
         * after is strict, so a value set in the same millisecond as subscription is dropped.
         */
        override fun onChanged(data: T) {
            // 若觀察時間早於事件發生時間，符合條件
            if (eventOccurredTime.after(observedTime)) {
                observer.onChanged(data)
            }
        }
    }
}
