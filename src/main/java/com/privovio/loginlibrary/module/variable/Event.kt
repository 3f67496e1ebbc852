package com.privovio.loginlibrary.module.variable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.Calendar
import java.util.Locale

/**
 * 顧名思義，避免炸彈問題(每次更新UI)，
 * 在程式設計的範疇中舉例來說，登入成功後只「轉換到下一頁」 一次
 * 而不是每次更新都執行一次。
 *
 * 如果要改成執行多次，則使用MutableLiveData即可。
 * */
open class Event<T> : LiveData<T>{
    /**
     * 紀錄何時調用了LiveData.setValue()
     * */
    private var eventOccurredTime:Calendar = Calendar.getInstance(Locale.TAIWAN)

    constructor(): super()
    constructor(value: T): super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each observer is wrapped; the wrapper equals its original observer, so removeObserver
        // with the original observer matches the wrapper.
        super.observe(owner, EventObserver(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(EventObserver(observer))
    }

    override fun setValue(value: T) {
        // Stamped before super.setValue so observers dispatched synchronously see the new time.
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.setValue(value)
    }

    override fun postValue(value: T) {
        eventOccurredTime = Calendar.getInstance(Locale.TAIWAN)
        super.postValue(value)
    }

    /**
     * 包裝原始訂閱者：只有在訂閱之後發生的事件才通知原始訂閱者LiveData的數據已更改
     * */
    private inner class EventObserver<T>(private val observer: Observer<T>): Observer<T>{
        /**
         * 記錄EventObserver何時訂閱了LiveData
         * */
        private val observedTime:Calendar = Calendar.getInstance(Locale.TAIWAN)

        override fun onChanged(data: T) {
            // Only delivers values set after this observer subscribed, so a value already held
            // when observe() is called is dropped. Both times come from separate Calendar reads,
            // so a set within the same millisecond as subscribing is delivered.
            if (!eventOccurredTime.before(observedTime)){
                observer.onChanged(data)
            }
        }

        override fun equals(other: Any?): Boolean = other === this || other === observer

        override fun hashCode(): Int = observer.hashCode()
    }
}
